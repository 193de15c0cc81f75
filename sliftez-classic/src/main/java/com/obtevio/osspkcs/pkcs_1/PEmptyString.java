package com.obtevio.osspkcs.pkcs_1;

import com.obvivia.asn1.OctetString;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.VectorInfo;

/**
 * This class represents the ASN.1 type <code>PEmptyString</code> which was
 * defined in module <code>PKCS-1</code>.
 * <pre>
 *     PEmptyString  ::=  OCTET STRING (SIZE(0))
 * </pre>
 **/

public class PEmptyString extends OctetString {

    public PEmptyString(byte[] value) {
        super(value);
    }

    /**
     * Universal tag 4 is OCTET STRING. It serves, empty, as the parameters of the pSourceFunc
     * default.
     */
    private static final VectorInfo c_typeinfo = new VectorInfo
            (new Tags(new short[]{4}), new QName("com.obtevio.osspkcs.pkcs_1", "PEmptyString"),
                    new QName("PKCS-1", "PEmptyString"), 83, null, null);

    @Override
    public TypeInfo getTypeInfo() {
        return c_typeinfo;
    }

    static public TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }
}
