package com.obtevio.osspkcs.pkcs_12;

/**
 * SEQUENCE { bagId OBJECT IDENTIFIER, bagValue [0] EXPLICIT open type, bagAttributes SET OF
 * PKCS12Attribute OPTIONAL }. Slots 0 to 2 follow that order.
 */
public class SafeBag extends com.obvivia.asn1.Sequence
{
    public SafeBag() 
    {
        mComponents = new com.obvivia.asn1.AbstractData[3];
    }

    public void initComponents()
    {
        mComponents[0] = new com.obvivia.asn1.ObjectIdentifier();
        mComponents[1] = new com.obvivia.asn1.OpenType();
        mComponents[2] = new BagAttributes();
    }

    public com.obvivia.asn1.ObjectIdentifier
        getBagId()
    { 
        return (com.obvivia.asn1.ObjectIdentifier) mComponents[0]; 
    }

    /**
     * The open type keeps the encoding of the value inside the [0] tag; the bag type named by
     * bagId tells how to decode it.
     */
    public com.obvivia.asn1.OpenType
        getBagValue()
    { 
        return (com.obvivia.asn1.OpenType) mComponents[1]; 
    }

    public com.obtevio.osspkcs.pkcs_12.SafeBag.BagAttributes
        getBagAttributes()
    { 
        return (com.obtevio.osspkcs.pkcs_12.SafeBag.BagAttributes) mComponents[2]; 
    }
    /**
     * bagAttributes is OPTIONAL. A bag without attributes reports false here.
     */
    public boolean hasBagAttributes()
    {
        return componentIsPresent(2);
    }

    /**
     * SET OF PKCS12Attribute, universal tag 17.
     */
    public static class BagAttributes extends com.obvivia.asn1.SetOf
    {
        public BagAttributes()
        {
        }

        synchronized public com.obtevio.osspkcs.pkcs_12.PKCS12Attribute get(int atIndex)
        {
            return (com.obtevio.osspkcs.pkcs_12.PKCS12Attribute) super.getElement(atIndex);
        }

        public com.obvivia.asn1.AbstractData createInstance()
        {
            return new com.obtevio.osspkcs.pkcs_12.PKCS12Attribute();
        }

        private static final com.obvivia.metadata.ContainerInfo c_typeinfo = new com.obvivia.metadata.ContainerInfo(
            /* root */
            new com.obvivia.metadata.Tags(new short[] { 17 }),
            new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "SafeBag$BagAttributes"), new com.obvivia.metadata.QName("builtin", "SET OF"),
            83, null,
            null,
            /* element type info ref */
            new com.obvivia.metadata.TypeInfoRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "PKCS12Attribute")));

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
     * Fields are recognised by tag: 6 for bagId, the context tag [0] (-32768) for bagValue and 17
     * for bagAttributes. bagValue carries [0] as its one tag, the explicit wrapper around the
     * encoding the open type keeps.
     */
    private static final com.obvivia.metadata.SequenceInfo c_typeinfo = new com.obvivia.metadata.SequenceInfo(
        /* root */
        new com.obvivia.metadata.Tags(new short[] { 16 }),
        new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "SafeBag"), new com.obvivia.metadata.QName("PKCS-12", "SafeBag"),
        83, null,
        /* root fields */
        new com.obvivia.metadata.Fields(new com.obvivia.metadata.SequenceFieldInfo[] {
                new com.obvivia.metadata.SequenceFieldInfo(
                    new com.obvivia.metadata.TypeInfoRef(
                        new com.obvivia.metadata.QName("com.obvivia.asn1", "ObjectIdentifier")
                    ),
                    "bagId",
                    0/*field number*/,
                    2, null),
                new com.obvivia.metadata.SequenceFieldInfo(
                    new com.obvivia.metadata.TypeInfoRef(
                        new com.obvivia.metadata.OpenTypeInfo(
                            new com.obvivia.metadata.Tags(new short[] { -32768 }),
                            new com.obvivia.metadata.QName("com.obvivia.asn1", "OpenType"), new com.obvivia.metadata.QName("builtin", "OpenType"),
                            83, null, null)
                    ),
                    "bagValue",
                    1/*field number*/,
                    2, null),
                new com.obvivia.metadata.SequenceFieldInfo(
                    new com.obvivia.metadata.TypeInfoRef(
                        new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "SafeBag$BagAttributes")
                    ),
                    "bagAttributes",
                    2/*field number*/,
                    3, null),
            }), 0,
            /* root field member list */
            new com.obvivia.metadata.TagDecoders(new com.obvivia.metadata.TagDecoder[] {						
                                new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[] {
                                    new com.obvivia.metadata.TagDecoderElement((short)6, 0)
                                }),
                                new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[] {
                                    new com.obvivia.metadata.TagDecoderElement((short)-32768, 1)
                                }),
                                new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[] {
                                    new com.obvivia.metadata.TagDecoderElement((short)17, 2)
                                })
                            }),
            0/*exstart*/);
    
    public com.obvivia.metadata.TypeInfo getTypeInfo()
    {
        return c_typeinfo;
    }
    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo()
    {
        return c_typeinfo;
    }

}
