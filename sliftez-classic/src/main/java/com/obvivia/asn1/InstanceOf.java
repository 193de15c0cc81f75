package com.obvivia.asn1;


/**
 * The ASN.1 INSTANCE OF sequence, which consists of two 
 * fields: type-id and value.  The type-id is an
 * object identifier field identifying the type of the
 * value.  The value is an open type containing the
 * ASN.1 data type identified by the type-id field.
 * 
 */
public class InstanceOf extends Sequence {
  /**
   * Field order, type-id at index 0 and value at index 1, must match the mComponents slots used by
   * the accessors. The tag decoders send tag 6, which ObjectIdentifier declares, to field 0. They
   * send (short)0x8000, which equals the -32768 given for the value field, to field 1.
   */
  private static final com.obvivia.metadata.SequenceInfo c_typeinfo =
      new com.obvivia.metadata.SequenceInfo(
          new com.obvivia.metadata.Tags(new short[]{8}), 
          new com.obvivia.metadata.QName("com.obvivia.asn1", "InstanceOf"), 
          new com.obvivia.metadata.QName("builtin", "INSTANCE OF"), 
          2, 
          null,
          new com.obvivia.metadata.Fields(
              new com.obvivia.metadata.SequenceFieldInfo[] {
                new com.obvivia.metadata.SequenceFieldInfo(
                    new com.obvivia.metadata.TypeInfoRef(new com.obvivia.metadata.QName("com.obvivia.asn1", "ObjectIdentifier")),
                    "type-id", 
                    0,
                    2,
                    null),
                new com.obvivia.metadata.SequenceFieldInfo(
                    new com.obvivia.metadata.TypeInfoRef(
                        new com.obvivia.metadata.TypeInfo(
                            new com.obvivia.metadata.Tags(new short[]{-32768}),
                            new com.obvivia.metadata.QName("com.obvivia.asn1", "OpenType"),
                            new com.obvivia.metadata.QName("builtin", "OpenType"),
                            2,
                            null)),
                            "value",
                            1,
                            2,
                            null)
              }),
          0,
              new com.obvivia.metadata.TagDecoders(
                  new com.obvivia.metadata.TagDecoder[] {
                      new com.obvivia.metadata.TagDecoder(
                          new com.obvivia.metadata.TagDecoderElement[] {
                              new com.obvivia.metadata.TagDecoderElement((short)6, 0)
                          }),
                          new com.obvivia.metadata.TagDecoder(
                              new com.obvivia.metadata.TagDecoderElement[] {
                                  new com.obvivia.metadata.TagDecoderElement((short)0x8000, 1) 
                              })
                  }), 
                  0);

    /**
     * Creates an empty ASN1 InstanceOf sequence.
     */
    public InstanceOf() {
        // Both slots start null. The accessors rely on the array always having length 2.
        mComponents = new AbstractData[2];
        mComponents[0] = null;
        mComponents[1] = null;
    }

    /**
     * Creates an ASN.1 InstanceOf sequence object.  Initializes
     * each field of the sequence.
     *  
     * @param type_id
     *              the ObjectIdentifier.
     * @param value
     *              the OpenType.
     */
    public InstanceOf(ObjectIdentifier type_id, OpenType value) {
        mComponents = new AbstractData[2];
        mComponents[0] = null;
        mComponents[1] = null;
        
        // The setters run only after the array exists. Either argument may be null and is stored
        // as given.
        setType_id(type_id);
        setValue(value);
    }
    
    
    /**
     * ObjectIdentifier getter. 
     */
    public ObjectIdentifier getType_id() {
        return (ObjectIdentifier)mComponents[0];
    }

    
    /**
     * ObjectIdentifier setter.  Changes the ObjectIdentifier
     * to the data provided.
     * 
     * @param data
     *              ObjectIdentifier's data
     */
    public void setType_id(ObjectIdentifier data) {
        mComponents[0] = data;
    }

    
    /**
     * OpenType getter. 
     */
    public OpenType getValue() {
        return (OpenType)mComponents[1];
    }

    
    /**
     * OpenType setter.  Changes the OpenType
     * to the data provided.
     * 
     * @param data
     *              OpenType data
     */
    public void setValue(OpenType data) {
        mComponents[1] = data;
    }
    
    
    /**
     * For internal use only.
     */
    public void initComponents() {
        // Replaces both fields with new empty objects and discards any values already set.
        mComponents[0] = new ObjectIdentifier();
        mComponents[1] = new OpenType();
    }

    
    /* (non-Javadoc)
     * @see com.obvivia.asn1.ASN1Type#getBuiltinTypeInfo()
     */
    public final com.obvivia.metadata.TypeInfo getBuiltinTypeInfo() {
        return c_typeinfo;
    }


   /**
    * For internal use only.
    * 
    * @return
    *          TypeInfo object
    */
   public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
       return c_typeinfo;
   }
    
    
    /* (non-Javadoc)
     * @see com.obvivia.asn1.ASN1Type#getTypeInfo()
     */
    public com.obvivia.metadata.TypeInfo getTypeInfo() {
        return c_typeinfo;
    }


    /* (non-Javadoc)
     * @see com.obvivia.asn1.ASN1Type#selectPrimitive(com.obvivia.asn1.AbstractDataVisitor)
     */
    public final Object selectPrimitive(AbstractDataVisitor visitor) {
        return visitor.getPrimitive(this);
    }

}
