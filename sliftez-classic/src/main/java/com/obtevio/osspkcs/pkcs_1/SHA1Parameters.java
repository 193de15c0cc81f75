package com.obtevio.osspkcs.pkcs_1;

import com.obvivia.asn1.Null;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

/**
 * This class represents the ASN.1 type <code>SHA1Parameters</code> which was
 * defined in module <code>PKCS-1</code>.
 * <pre>
 *     SHA1Parameters  ::=  NULL
 * </pre>
 **/

public class SHA1Parameters extends Null {

    /**
     * Universal tag 5 is NULL, so a value of this type carries no content. It serves as the
     * parameters of the hashFunc default.
     */
    private static final TypeInfo c_typeinfo = new TypeInfo
            (new Tags(new short[]{5}), new QName("com.obtevio.osspkcs.pkcs_1", "SHA1Parameters"),
                    new QName("PKCS-1", "SHA1Parameters"), 83, null);

    @Override
    public TypeInfo getTypeInfo() {
        return c_typeinfo;
    }

    static public TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }
}
