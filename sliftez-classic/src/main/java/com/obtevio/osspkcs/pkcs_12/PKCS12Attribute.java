/*
 * Models the PKCS #12 attribute as a two-slot SEQUENCE whose metadata tells the ASN.1 runtime how
 * to encode and decode it. The default constructor only allocates the slot array. initComponents
 * fills slot 0 with an empty object identifier and slot 1 with an empty AttrValues, and the
 * getters cast those slots back. The nested AttrValues is a SET OF whose elements are made as open
 * types, so each value's encoding stays undecoded. Each class gives the runtime one static
 * type-info table, and its instance and static getters both return that table.
 */
package com.obtevio.osspkcs.pkcs_12;

/**
 * SEQUENCE { attrId OBJECT IDENTIFIER, attrValues SET OF open type }. Slot 0 holds attrId and
 * slot 1 holds attrValues.
 */
public class PKCS12Attribute extends com.obvivia.asn1.Sequence
{
    public PKCS12Attribute() 
    {
        // Slots stay null until initComponents runs or a caller assigns them, so the getters
        // return null before then.
        mComponents = new com.obvivia.asn1.AbstractData[2];
    }

    public void initComponents()
    {
        mComponents[0] = new com.obvivia.asn1.ObjectIdentifier();
        // The nested class is used rather than a plain SetOf so that its createInstance and type
        // info apply to the elements of this field.
        mComponents[1] = new AttrValues();
    }

    public com.obvivia.asn1.ObjectIdentifier
        getAttrId()
    { 
        return (com.obvivia.asn1.ObjectIdentifier) mComponents[0]; 
    }

    /**
     * attrValues is required, so unlike SafeBag's bagAttributes it has no presence test.
     */
    public com.obtevio.osspkcs.pkcs_12.PKCS12Attribute.AttrValues
        getAttrValues()
    { 
        return (com.obtevio.osspkcs.pkcs_12.PKCS12Attribute.AttrValues) mComponents[1]; 
    }

    /**
     * SET OF open type, universal tag 17. Each element keeps the encoding of one value; attrId
     * tells how to decode it, e.g. as FriendlyName_WITH_SYNTAX.
     */
    public static class AttrValues extends com.obvivia.asn1.SetOf
    {
        public AttrValues()
        {
        }

        synchronized public com.obvivia.asn1.OpenType get(int atIndex)
        {
            return (com.obvivia.asn1.OpenType) super.getElement(atIndex);
        }

        /**
         * This is the factory for the set's elements: returning OpenType keeps each element's
         * encoding as it is until attrId picks a type for it.
         */
        public com.obvivia.asn1.AbstractData createInstance()
        {
            return new com.obvivia.asn1.OpenType();
        }

        /**
         * The element reference names OpenType by package and class, matching createInstance; if
         * one changed without the other, the metadata and the factory would name different element
         * types.
         */
        private static final com.obvivia.metadata.ContainerInfo c_typeinfo = new com.obvivia.metadata.ContainerInfo(
            /* root */
            new com.obvivia.metadata.Tags(new short[] { 17 }),
            new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "PKCS12Attribute$AttrValues"), new com.obvivia.metadata.QName("builtin", "SET OF"),
            83, null,
            null,
            /* element type info ref */
            new com.obvivia.metadata.TypeInfoRef(new com.obvivia.metadata.QName("com.obvivia.asn1", "OpenType")));

        public com.obvivia.metadata.TypeInfo getTypeInfo()
        {
            return c_typeinfo;
        }
        public static com.obvivia.metadata.TypeInfo getStaticTypeInfo()
        {
            return c_typeinfo;
        }

    }


    /**
     * Fields are recognised by tag: 6 for attrId and 17 for attrValues.
     */
    private static final com.obvivia.metadata.SequenceInfo c_typeinfo = new com.obvivia.metadata.SequenceInfo(
        /* root */
        new com.obvivia.metadata.Tags(new short[] { 16 }),
        new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "PKCS12Attribute"), new com.obvivia.metadata.QName("PKCS-12", "PKCS12Attribute"),
        83, null,
        /* root fields */
        new com.obvivia.metadata.Fields(new com.obvivia.metadata.SequenceFieldInfo[] {
                new com.obvivia.metadata.SequenceFieldInfo(
                    new com.obvivia.metadata.TypeInfoRef(
                        new com.obvivia.metadata.QName("com.obvivia.asn1", "ObjectIdentifier")
                    ),
                    "attrId",
                    0/*field number*/,
                    2, null),
                new com.obvivia.metadata.SequenceFieldInfo(
                    new com.obvivia.metadata.TypeInfoRef(
                        new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "PKCS12Attribute$AttrValues")
                    ),
                    "attrValues",
                    1/*field number*/,
                    2, null),
            }), 0,
            /* root field member list */
            new com.obvivia.metadata.TagDecoders(new com.obvivia.metadata.TagDecoder[] {						
                                new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[] {
                                    new com.obvivia.metadata.TagDecoderElement((short)6, 0)
                                }),
                                new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[] {
                                    new com.obvivia.metadata.TagDecoderElement((short)17, 1)
                                })
                            }),
            0/*exstart*/);
    
    /**
     * The instance getter and the static getter return the same table, so code with or without an
     * instance sees the same metadata.
     */
    public com.obvivia.metadata.TypeInfo getTypeInfo()
    {
        return c_typeinfo;
    }
    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo()
    {
        return c_typeinfo;
    }

}
