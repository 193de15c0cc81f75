/*
 * Models the PKCS #12 password-based encryption parameters as a two-slot SEQUENCE for the ASN.1
 * runtime. The default constructor allocates the slots, initComponents fills them with an empty
 * OctetString and an empty INTEGER, and the getters read them back. getIterations converts the
 * INTEGER to a long instead of returning the component itself. A static type-info table gives the
 * runtime the SEQUENCE tag and the order and types of the fields.
 */
package com.obtevio.osspkcs.pkcs_12;

/**
 * SEQUENCE { salt OCTET STRING, iterations INTEGER }, the parameters of the PKCS #12 password
 * based encryption algorithms. Slots 0 and 1 follow that order.
 */
public class PKCS12PbeParams extends com.obvivia.asn1.Sequence
{
    public PKCS12PbeParams() 
    {
        // Slots are null until initComponents runs, so before then getSalt returns null and
        // getIterations throws NullPointerException.
        mComponents = new com.obvivia.asn1.AbstractData[2];
    }

    public void initComponents()
    {
        mComponents[0] = new com.obvivia.asn1.OctetString();
        mComponents[1] = new com.obvivia.asn1.INTEGER();
    }

    public com.obvivia.asn1.OctetString
        getSalt()
    { 
        return (com.obvivia.asn1.OctetString) mComponents[0]; 
    }

    public long getIterations()
    {
        // For an encoded count of 2048 this returns 2048L; callers get a primitive, not the
        // INTEGER object, so they cannot change the stored count through it.
        return ((com.obvivia.asn1.INTEGER) mComponents[1]).longValue();
    }


    /**
     * Fields are recognised by tag: 4 for salt and 2 for iterations.
     */
    private static final com.obvivia.metadata.SequenceInfo c_typeinfo = new com.obvivia.metadata.SequenceInfo(
        /* root */
        new com.obvivia.metadata.Tags(new short[] { 16 }),
        new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "PKCS12PbeParams"), new com.obvivia.metadata.QName("PKCS-12", "PKCS12PbeParams"),
        83, null,
        /* root fields */
        new com.obvivia.metadata.Fields(new com.obvivia.metadata.SequenceFieldInfo[] {
                new com.obvivia.metadata.SequenceFieldInfo(
                    new com.obvivia.metadata.TypeInfoRef(
                        new com.obvivia.metadata.QName("com.obvivia.asn1", "OctetString")
                    ),
                    "salt",
                    0/*field number*/,
                    2, null),
                new com.obvivia.metadata.SequenceFieldInfo(
                    new com.obvivia.metadata.TypeInfoRef(
                        new com.obvivia.metadata.QName("com.obvivia.asn1", "INTEGER")
                    ),
                    "iterations",
                    1/*field number*/,
                    2, null),
            }), 0,
            /* root field member list */
            new com.obvivia.metadata.TagDecoders(new com.obvivia.metadata.TagDecoder[] {						
                                new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[] {
                                    new com.obvivia.metadata.TagDecoderElement((short)4, 0)
                                }),
                                new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[] {
                                    new com.obvivia.metadata.TagDecoderElement((short)2, 1)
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
