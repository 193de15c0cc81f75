/*
 * Represents the PKCS-12 PFX top-level structure as an ASN.1 SEQUENCE in three slots: a Version
 * integer, the authSafe ContentInfo and an optional MacData. authSafe is held inside a
 * DeferredComponent, which gives access to the value both as a decoded ContentInfo and as encoded
 * bytes. decodeAuthSafe and encodeAuthSafe convert between those two forms with a Coder. Version
 * is a nested INTEGER subtype whose only named number is v3. Like AuthenticatedSafe, PFX reports
 * itself as a PDU.
 */
package com.obtevio.osspkcs.pkcs_12;

public class PFX extends com.obvivia.asn1.Sequence
{
    public PFX() 
    {
        // Only sizes the array, so slot 1 holds no DeferredComponent yet and the authSafe
        // accessors other than setAuthSafe cannot work until setAuthSafe or initComponents fills
        // it.
        mComponents = new com.obvivia.asn1.AbstractData[3];
    }

    public PFX(com.obtevio.osspkcs.pkcs_12.PFX.Version version,
               com.obtevio.osspkcs.pkcs_7.ContentInfo authSafe,
               com.obtevio.osspkcs.pkcs_12.MacData macData)
    {
        mComponents = new com.obvivia.asn1.AbstractData[3];
        setVersion(version);
        setAuthSafe(authSafe);
        setMacData(macData);
    }

    public PFX(com.obtevio.osspkcs.pkcs_12.PFX.Version version,
               com.obtevio.osspkcs.pkcs_7.ContentInfo authSafe)
    {
        // Slot 2 is left null, so macData is not set by this constructor.
        mComponents = new com.obvivia.asn1.AbstractData[3];
        setVersion(version);
        setAuthSafe(authSafe);
    }

    public void initComponents()
    {
        mComponents[0] = new Version();
        // Slot 1 gets an empty DeferredComponent, not a ContentInfo, because every authSafe
        // accessor casts this slot to DeferredComponent.
        mComponents[1] = new com.obvivia.asn1.DeferredComponent();
        mComponents[2] = new com.obtevio.osspkcs.pkcs_12.MacData();
    }

    /**
     * INTEGER subtype for the PFX version. It lists v3 as its only named number and describes that
     * set through getNamedNumbers, getFirstNumber and hasLinearNumbers.
     */
    public static class Version extends com.obvivia.asn1.INTEGER
    {

    public Version()
    {
    }

    public Version(short value)
    {
        super(value);
    }

    public Version(int value)
    {
        super(value);
    }

    public Version(long value)
    {
        super(value);
    }

    /**
     * The single named value, and the only entry in cNamedNumbers.
     */
    public static final Version v3 = new Version(3);

    private static final Version[] cNamedNumbers = { v3 
    };

    public com.obvivia.asn1.INTEGER[] getNamedNumbers()
    {
        return cNamedNumbers;
    }

    /**
     * Equals v3's value of 3. cLinearNumbers is false, and hasLinearNumbers returns the literal
     * false rather than reading that field.
     */
    protected static final long cFirstNumber = 3;

    protected static final boolean cLinearNumbers = false;

    public boolean hasLinearNumbers()
    {
        return false;
    }

    public long getFirstNumber()
    {
        return cFirstNumber;
    }


    /**
     * INTEGER tag 2, with a member list that names v3 as the value 3.
     */
    private static final com.obvivia.metadata.IntegerInfo c_typeinfo = new com.obvivia.metadata.IntegerInfo(
        /* root */
        new com.obvivia.metadata.Tags(new short[] { 2 }),
        new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "PFX$Version"), new com.obvivia.metadata.QName("builtin", "INTEGER"),
        87, null,
        null, 
        new com.obvivia.metadata.MemberList(new com.obvivia.metadata.MemberListElement[] {
        	new com.obvivia.metadata.MemberListElement("v3", 3L)
        }));
    
    public com.obvivia.metadata.TypeInfo getTypeInfo()
    {
        return c_typeinfo;
    }
    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo()
    {
        return c_typeinfo;
    }

    }

    public com.obtevio.osspkcs.pkcs_12.PFX.Version
        getVersion()
    { 
        return (com.obtevio.osspkcs.pkcs_12.PFX.Version) mComponents[0]; 
    }
    public void setVersion(com.obtevio.osspkcs.pkcs_12.PFX.Version version)
    { 
        mComponents[0] = version;
    }

    public com.obtevio.osspkcs.pkcs_7.ContentInfo
        getAuthSafe()
    { 
        // Requires slot 1 to hold a DeferredComponent; if the slot is still null, a
        // NullPointerException is thrown.
        return (com.obtevio.osspkcs.pkcs_7.ContentInfo) ((com.obvivia.asn1.DeferredComponent) mComponents[1]).getDecodedValue(); 
    }

    public byte[] getEncodedAuthSafe()
    {
        // Returns the encoded form held by the same DeferredComponent that backs getAuthSafe.
        return ((com.obvivia.asn1.DeferredComponent) mComponents[1]).getEncodedValue(); 
    }

    public void setAuthSafe(com.obtevio.osspkcs.pkcs_7.ContentInfo authSafe)
    { 
        // The first call wraps the value in a new DeferredComponent. Later calls replace the
        // decoded value inside the existing wrapper, so slot 1 keeps the same object.
        if (mComponents[1] == null) mComponents[1] = new com.obvivia.asn1.DeferredComponent(authSafe);
        else  ((com.obvivia.asn1.DeferredComponent) mComponents[1]).setDecodedValue(authSafe); 
    }

    public void decodeAuthSafe(com.obvivia.asn1.Coder coder) throws com.obvivia.asn1.DecodeNotSupportedException, com.obvivia.asn1.DecodeFailedException
    {
        ((com.obvivia.asn1.DeferredComponent) mComponents[1]).decode(coder, new com.obtevio.osspkcs.pkcs_7.ContentInfo());
    }

    public void encodeAuthSafe(com.obvivia.asn1.Coder coder) throws com.obvivia.asn1.EncodeNotSupportedException, com.obvivia.asn1.EncodeFailedException
    {
        ((com.obvivia.asn1.DeferredComponent) mComponents[1]).encode(coder);
    }

    public com.obtevio.osspkcs.pkcs_12.MacData
        getMacData()
    { 
        return (com.obtevio.osspkcs.pkcs_12.MacData) mComponents[2]; 
    }
    public void setMacData(com.obtevio.osspkcs.pkcs_12.MacData macData)
    { 
        mComponents[2] = macData;
    }
    public boolean hasMacData()
    {
        // Only macData is optional here, and this checks presence through the base bookkeeping for
        // slot 2.
        return componentIsPresent(2);
    }
    public void deleteMacData()
    {
        setComponentAbsent(2);
    }


    /**
     * authSafe is described by a DeferredComponentInfo that names ContentInfo as the deferred
     * type. The tag decoders map INTEGER tag 2 to version and SEQUENCE tag 16 to both authSafe and
     * macData.
     */
    private static final com.obvivia.metadata.SequenceInfo c_typeinfo = new com.obvivia.metadata.SequenceInfo(
        /* root */
        new com.obvivia.metadata.Tags(new short[] { 16 }),
        new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "PFX"), new com.obvivia.metadata.QName("PKCS-12", "PFX"),
        83, null,
        /* root fields */
        new com.obvivia.metadata.Fields(new com.obvivia.metadata.SequenceFieldInfo[] {
                new com.obvivia.metadata.SequenceFieldInfo(
                    new com.obvivia.metadata.TypeInfoRef(
                        new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "PFX$Version")
                    ),
                    "version",
                    0/*field number*/,
                    2, null),
                new com.obvivia.metadata.SequenceFieldInfo(
                    new com.obvivia.metadata.TypeInfoRef(
                        new com.obvivia.metadata.DeferredComponentInfo(
                            new com.obvivia.metadata.Tags(null),
                            new com.obvivia.metadata.QName("com.obvivia.asn1", "DeferredComponent"), new com.obvivia.metadata.QName("PKCS-7", "ContentInfo"),
                            595, null,
                            new com.obvivia.metadata.TypeInfoRef(
                                new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "ContentInfo")
                            ))
                    ),
                    "authSafe",
                    1/*field number*/,
                    34, null),
                new com.obvivia.metadata.SequenceFieldInfo(
                    new com.obvivia.metadata.TypeInfoRef(
                        new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "MacData")
                    ),
                    "macData",
                    2/*field number*/,
                    3, null),
            }), 0,
            /* root field member list */
            new com.obvivia.metadata.TagDecoders(new com.obvivia.metadata.TagDecoder[] {						
                                new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[] {
                                    new com.obvivia.metadata.TagDecoderElement((short)2, 0)
                                }),
                                new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[] {
                                    new com.obvivia.metadata.TagDecoderElement((short)16, 1)
                                }),
                                new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[] {
                                    new com.obvivia.metadata.TagDecoderElement((short)16, 2)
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

    /**
     * Returning true lets a PFX be encoded or decoded on its own.
     */
    public boolean isPDU()
    {
        return true;
    }

}
