/*
 * Defines BAG-TYPE as a TYPE_IDENTIFIER subclass that adds no members: both constructors forward
 * to the parent, and the type info takes its fields from TYPE_IDENTIFIER.
 */
package com.obtevio.osspkcs.pkcs_12;

public class BAG_TYPE extends TYPE_IDENTIFIER
{
    public BAG_TYPE()
    {
    }

    public BAG_TYPE(com.obvivia.asn1.ObjectIdentifier id,
                    com.obvivia.asn1.ASN1Type type)
    {
        super(id, type);
    }


    /**
     * The tags are null and no field list is given locally, so this type's layout follows the
     * referenced TYPE_IDENTIFIER fields; changing that class changes this one.
     */
    private static final com.obvivia.metadata.SequenceInfo c_typeinfo = new com.obvivia.metadata.SequenceInfo(
        /* root */
        new com.obvivia.metadata.Tags(null),
        new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "BAG_TYPE"), new com.obvivia.metadata.QName("PKCS-12", "BAG-TYPE"),
        83, null,
        /* extends */
        new com.obvivia.metadata.FieldsRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "TYPE_IDENTIFIER")),
        0 /*basemask*/,
        null /*unionOpenTypeField*/,
        0 /*addedMask*/);

    public com.obvivia.metadata.TypeInfo getTypeInfo()
    {
        return c_typeinfo;
    }

    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo()
    {
        return c_typeinfo;
    }

}
