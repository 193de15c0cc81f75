/*
 * Represents PKCS-12 MacData as an ASN.1 SEQUENCE in three slots of mComponents: the mac
 * DigestInfo, the macSalt octet string and the iterations INTEGER. Iterations has a default value
 * of 1. getIterations falls back to that default when hasIterations reports slot 2 absent, and
 * presence is tracked through the base componentIsPresent and setComponentAbsent calls on slot 2.
 * The two-argument constructor leaves slot 2 null, so iterations is left to that default handling.
 */
package com.obtevio.osspkcs.pkcs_12;

public class MacData extends com.obvivia.asn1.Sequence
{
    public MacData() 
    {
        // Only sizes the array; all three slots stay null until initComponents or the setters fill
        // them.
        mComponents = new com.obvivia.asn1.AbstractData[3];
    }

    public MacData(com.obtevio.osspkcs.pkcs_7.DigestInfo mac,
                   com.obvivia.asn1.OctetString macSalt,
                   com.obvivia.asn1.INTEGER iterations)
    {
        mComponents = new com.obvivia.asn1.AbstractData[3];
        setMac(mac);
        setMacSalt(macSalt);
        setIterations(iterations);
    }

    /**
     * Wraps the long in a new INTEGER and delegates to the three-argument constructor.
     */
    public MacData(com.obtevio.osspkcs.pkcs_7.DigestInfo mac,
                   com.obvivia.asn1.OctetString macSalt,
                   long iterations)
    {
        this(mac,
             macSalt,
             new com.obvivia.asn1.INTEGER(iterations));
    }

    /**
     * The array is freshly allocated and setIterations is not called, so slot 2 stays null.
     */
    public MacData(com.obtevio.osspkcs.pkcs_7.DigestInfo mac,
                   com.obvivia.asn1.OctetString macSalt)
    {
        mComponents = new com.obvivia.asn1.AbstractData[3];
        setMac(mac);
        setMacSalt(macSalt);
    }

    public void initComponents()
    {
        // Puts empty values in all three slots, including iterations, so the slot is filled rather
        // than absent.
        mComponents[0] = new com.obtevio.osspkcs.pkcs_7.DigestInfo();
        mComponents[1] = new com.obvivia.asn1.OctetString();
        mComponents[2] = new com.obvivia.asn1.INTEGER();
    }


    /**
     * This one shared object supplies the default to getIterations, setIterationsToDefault and the
     * field metadata.
     */
    public final static com.obvivia.asn1.INTEGER iterations__default = new com.obvivia.asn1.INTEGER(1);

    public com.obtevio.osspkcs.pkcs_7.DigestInfo
        getMac()
    {
        return (com.obtevio.osspkcs.pkcs_7.DigestInfo) mComponents[0];
    }
    public void setMac(com.obtevio.osspkcs.pkcs_7.DigestInfo mac)
    { 
        mComponents[0] = mac;
    }

    public com.obvivia.asn1.OctetString
        getMacSalt()
    { 
        return (com.obvivia.asn1.OctetString) mComponents[1]; 
    }
    public void setMacSalt(com.obvivia.asn1.OctetString macSalt)
    { 
        mComponents[1] = macSalt;
    }

    public long getIterations()
    {
        // Example: after setIterations(2048) this returns 2048; if slot 2 is reported absent, it
        // returns 1 from iterations__default.
        if (hasIterations())
            return ((com.obvivia.asn1.INTEGER) mComponents[2]).longValue();
        else
            return iterations__default.longValue();
    }
    public void setIterations(long iterations)
    {
        // Each call wraps the value in a new INTEGER.
        setIterations(new com.obvivia.asn1.INTEGER(iterations));
    }
    public void setIterations(com.obvivia.asn1.INTEGER iterations)
    { 
        mComponents[2] = iterations;
    }
    public void setIterationsToDefault()
    {
        // Stores the shared default object itself in slot 2, not a copy.
        setIterations(iterations__default);
    }
    public boolean hasDefaultIterations()
    {
        // Returns true with no condition, because the iterations field declares a default.
        return true;
    }
    public boolean hasIterations()
    {
        // Presence is judged by the base bookkeeping for slot 2, which getIterations relies on.
        return componentIsPresent(2);
    }
    public void deleteIterations()
    {
        setComponentAbsent(2);
    }


    /**
     * Only field 2 is given a default object, iterations__default. The tag decoders map SEQUENCE
     * tag 16 to mac, OCTET STRING tag 4 to macSalt and INTEGER tag 2 to iterations.
     */
    private static final com.obvivia.metadata.SequenceInfo c_typeinfo = new com.obvivia.metadata.SequenceInfo(
        /* root */
        new com.obvivia.metadata.Tags(new short[] { 16 }),
        new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "MacData"), new com.obvivia.metadata.QName("PKCS-12", "MacData"),
        83, null,
        /* root fields */
        new com.obvivia.metadata.Fields(new com.obvivia.metadata.SequenceFieldInfo[] {
                new com.obvivia.metadata.SequenceFieldInfo(
                    new com.obvivia.metadata.TypeInfoRef(
                        new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "DigestInfo")
                    ),
                    "mac",
                    0/*field number*/,
                    2, null),
                new com.obvivia.metadata.SequenceFieldInfo(
                    new com.obvivia.metadata.TypeInfoRef(
                        new com.obvivia.metadata.QName("com.obvivia.asn1", "OctetString")
                    ),
                    "macSalt",
                    1/*field number*/,
                    2, null),
                new com.obvivia.metadata.SequenceFieldInfo(
                    new com.obvivia.metadata.TypeInfoRef(
                        new com.obvivia.metadata.QName("com.obvivia.asn1", "INTEGER")
                    ),
                    "iterations",
                    2/*field number*/,
                    3,
                    iterations__default),
            }), 0,
            /* root field member list */
            new com.obvivia.metadata.TagDecoders(new com.obvivia.metadata.TagDecoder[] {						
                                new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[] {
                                    new com.obvivia.metadata.TagDecoderElement((short)16, 0)
                                }),
                                new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[] {
                                    new com.obvivia.metadata.TagDecoderElement((short)4, 1)
                                }),
                                new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[] {
                                    new com.obvivia.metadata.TagDecoderElement((short)2, 2)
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
