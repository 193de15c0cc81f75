package com.obvivia.metadata;

public class BMPStringPAInfo {

    /**
     * Private, so the class only holds these two constants.
     */
    private BMPStringPAInfo(){
    }

    /**
     * The PAInfo object describing the permitted alphabet of the ASN.1 BMPString type.
     */
    public static final PAInfo paInfo = new PAInfo((short) 16, 0, 65535, null, null);


    /**
     * The PermittedAlphabet object for the ASN.1 BMPString type; not set.
     */
    public static final PermittedAlphabet pa = null;
}
