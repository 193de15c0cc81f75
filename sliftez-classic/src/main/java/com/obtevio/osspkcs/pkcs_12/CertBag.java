/*
 * Represents the PKCS-12 CertBag as an ASN.1 SEQUENCE held in two slots of the inherited
 * mComponents array: slot 0 holds the certId object identifier and slot 1 holds the certValue open
 * type. The accessors read and write those slots with no validation or copying. A component
 * relation in the type info links certValue to certId through PKCS_12.certTypes, so the identifier
 * in slot 0 governs how the open value in slot 1 is interpreted.
 */
package com.obtevio.osspkcs.pkcs_12;

public class CertBag extends com.obvivia.asn1.Sequence
{
    public CertBag() 
    {
        // Only allocates the two-slot array; both components remain null until initComponents or
        // the setters run.
        mComponents = new com.obvivia.asn1.AbstractData[2];
    }

    public CertBag(com.obvivia.asn1.ObjectIdentifier certId,
                   com.obvivia.asn1.OpenType certValue)
    {
        // The array is created first because the setters below index into it.
        mComponents = new com.obvivia.asn1.AbstractData[2];
        setCertId(certId);
        setCertValue(certValue);
    }

    public void initComponents()
    {
        // Puts fresh, empty values into both slots, overwriting any current contents.
        mComponents[0] = new com.obvivia.asn1.ObjectIdentifier();
        mComponents[1] = new com.obvivia.asn1.OpenType();
    }

    public com.obvivia.asn1.ObjectIdentifier
        getCertId()
    { 
        // If slot 0 was never filled, the cast yields null instead of failing.
        return (com.obvivia.asn1.ObjectIdentifier) mComponents[0]; 
    }
    public void setCertId(com.obvivia.asn1.ObjectIdentifier certId)
    { 
        // The argument is stored by reference, not copied.
        mComponents[0] = certId;
    }

    public com.obvivia.asn1.OpenType
        getCertValue()
    { 
        return (com.obvivia.asn1.OpenType) mComponents[1]; 
    }
    public void setCertValue(com.obvivia.asn1.OpenType certValue)
    { 
        mComponents[1] = certValue;
    }


    /**
     * Tag 16 marks the SEQUENCE and tag 6 marks the certId OBJECT IDENTIFIER. The
     * ComponentRelation refers to field 0 of CertBag, which makes certId the key looked up in
     * certTypes when handling certValue. The tag decoders route tag 6 to field 0 and the open
     * type's entry to field 1.
     */
    private static final com.obvivia.metadata.SequenceInfo c_typeinfo = new com.obvivia.metadata.SequenceInfo(
        /* root */
        new com.obvivia.metadata.Tags(new short[] { 16 }),
        new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "CertBag"), new com.obvivia.metadata.QName("PKCS-12", "CertBag"),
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
                    "certId",
                    0/*field number*/,
                    274, null),
                new com.obvivia.metadata.SequenceFieldInfo(
                    new com.obvivia.metadata.TypeInfoRef(
                        new com.obvivia.metadata.OpenTypeInfo(
                            new com.obvivia.metadata.Tags(new short[] { -32768 }),
                            new com.obvivia.metadata.QName("com.obvivia.asn1", "OpenType"), new com.obvivia.metadata.QName("builtin", "OpenType"),
                            83, null,
                            new com.obvivia.metadata.ComponentRelationConstraint(
                                new com.obvivia.metadata.TableConstraint(PKCS_12.certTypes, 1),
                                new com.obvivia.metadata.ComponentRelations(new com.obvivia.metadata.ComponentRelation[] {
                                    new com.obvivia.metadata.ComponentRelation(0, new com.obvivia.metadata.FieldInfoRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "CertBag"), 0), 1)
                                }))
                            )),
                    "certValue",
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
     * Both methods hand back the single static metadata instance.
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
