/*
 * Represents the PKCS-12 CRLBag as an ASN.1 SEQUENCE whose two fields sit in the inherited
 * mComponents array: slot 0 holds the crlId object identifier and slot 1 holds the crlValue open
 * type. The getters and setters read and write those slots directly, with no checks and no
 * copying. The type info ties the two fields together through a component relation against
 * PKCS_12.cRLTypes, so the identifier in slot 0 determines which type the open value in slot 1 is
 * matched against.
 */
package com.obtevio.osspkcs.pkcs_12;

public class CRLBag extends com.obvivia.asn1.Sequence
{
    public CRLBag() 
    {
        // Only sizes the array; both slots stay null until initComponents or the setters fill
        // them.
        mComponents = new com.obvivia.asn1.AbstractData[2];
    }

    public CRLBag(com.obvivia.asn1.ObjectIdentifier crlId,
                   com.obvivia.asn1.OpenType crlValue)
    {
        // The array must exist before the setters run, because they write into it by index.
        mComponents = new com.obvivia.asn1.AbstractData[2];
        setCrlId(crlId);
        setCrlValue(crlValue);
    }

    public void initComponents()
    {
        // Fills both slots with empty values, replacing anything already stored there.
        mComponents[0] = new com.obvivia.asn1.ObjectIdentifier();
        mComponents[1] = new com.obvivia.asn1.OpenType();
    }

    public com.obvivia.asn1.ObjectIdentifier
        getCrlId()
    { 
        // The cast passes a null slot through unchanged, so this returns null before anything is
        // set.
        return (com.obvivia.asn1.ObjectIdentifier) mComponents[0]; 
    }
    public void setCrlId(com.obvivia.asn1.ObjectIdentifier crlId)
    { 
        // The given object is stored as is, so later changes made through the caller's reference
        // show up in this bag.
        mComponents[0] = crlId;
    }

    public com.obvivia.asn1.OpenType
        getCrlValue()
    { 
        return (com.obvivia.asn1.OpenType) mComponents[1]; 
    }
    public void setCrlValue(com.obvivia.asn1.OpenType crlValue)
    { 
        mComponents[1] = crlValue;
    }


    /**
     * Tag 16 is the SEQUENCE tag, and crlId carries the OBJECT IDENTIFIER tag 6. The
     * ComponentRelation points at field 0 of CRLBag, which is how crlId selects the entry in
     * cRLTypes used to interpret crlValue. The tag decoders send tag 6 to field 0 and the open
     * type's entry to field 1.
     */
    private static final com.obvivia.metadata.SequenceInfo c_typeinfo = new com.obvivia.metadata.SequenceInfo(
        /* root */
        new com.obvivia.metadata.Tags(new short[] { 16 }),
        new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "CRLBag"), new com.obvivia.metadata.QName("PKCS-12", "CRLBag"),
        595, null,
        /* root fields */
        new com.obvivia.metadata.Fields(new com.obvivia.metadata.SequenceFieldInfo[] {
                new com.obvivia.metadata.SequenceFieldInfo(
                    new com.obvivia.metadata.TypeInfoRef(
                        new com.obvivia.metadata.VectorInfo(
                            new com.obvivia.metadata.Tags(new short[] { 6 }),
                            new com.obvivia.metadata.QName("com.obvivia.asn1", "ObjectIdentifier"), new com.obvivia.metadata.QName("builtin", "OBJECT IDENTIFIER"),
                            83, null, null)
                    ),
                    "crlId",
                    0/*field number*/,
                    274, null),
                new com.obvivia.metadata.SequenceFieldInfo(
                    new com.obvivia.metadata.TypeInfoRef(
                        new com.obvivia.metadata.OpenTypeInfo(
                            new com.obvivia.metadata.Tags(new short[] { -32768 }),
                            new com.obvivia.metadata.QName("com.obvivia.asn1", "OpenType"), new com.obvivia.metadata.QName("builtin", "OpenType"),
                            83, null,
                            new com.obvivia.metadata.ComponentRelationConstraint(
                                new com.obvivia.metadata.TableConstraint(PKCS_12.cRLTypes, 1),
                                new com.obvivia.metadata.ComponentRelations(new com.obvivia.metadata.ComponentRelation[] {
                                    new com.obvivia.metadata.ComponentRelation(0, new com.obvivia.metadata.FieldInfoRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "CRLBag"), 0), 1)
                                }))
                            )),
                    "crlValue",
                    1/*field number*/,
                    2, null),
            }), 0,
            /* root field member list */
            new com.obvivia.metadata.TagDecoders(new com.obvivia.metadata.TagDecoder[] {						
                                new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[] {
                                    new com.obvivia.metadata.TagDecoderElement((short)6, 0)
                                }),
                                new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[] {
                                    new com.obvivia.metadata.TagDecoderElement((short)-32768, 1)
                                })
                            }),
            0/*exstart*/);
    
    /**
     * Instance and static forms return the same shared metadata object.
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
