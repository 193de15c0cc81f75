package com.obvivia.asn1;

/**
 * The ASN1 ObjectIdentifier type.
 */
public class ObjectIdentifier extends AbstractObjectIdentifier {
  /**
   * 6 is the universal tag of OBJECT IDENTIFIER. It is the same tag that InstanceOf routes to its
   * type-id field.
   */
  private static final com.obvivia.metadata.VectorInfo c_typeinfo =
      new com.obvivia.metadata.VectorInfo(
          new com.obvivia.metadata.Tags(new short[]{6}), 
          new com.obvivia.metadata.QName("com.obvivia.asn1", "ObjectIdentifier"), 
          new com.obvivia.metadata.QName("builtin", "OBJECT IDENTIFIER"), 
          0, 
          null,
          null);

    /**
     * Default constructor.
     */
    public ObjectIdentifier() {
    	super();
    }
    
    
    /**
     * Creates an ASN.1 object identifier object and initializes it with a
     * string holding the object identifier in dotted format.
     * 
     * @param       str
     *                  the value of the string
     * 
     * @throws      BadObjectIdentifierException
     */
    public ObjectIdentifier(String str) throws BadObjectIdentifierException {
    	super(str, false);
    }
    
    /**
     * Creates an ASN.1 object identifier object and initializes it with a reference 
     * to a byte array.
     * 
     * @param bytes the byte array to reference
     */
    public ObjectIdentifier(byte[] bytes) {
    	super(bytes);
    }
    
    /**
     * Compares an ObjectIdentifier with this ObjectIdentifier.  If they represent the same
     * value, they will be considered equal.
     * 
     * @param   value  the other ObjectIdentifier
     * 
     * @return  TRUE if the two objects represent the same value.
     *          FALSE otherwise
     */
    public final boolean equalTo(ObjectIdentifier value) {
	    // A null argument gives false before any byte comparison runs.
	    if(value == null)
	        return false;

        return AbstractBinary.compareByteArrays(this, mValue, value, value.mValue);
    }
    
    
    /**
     * Narrows to equalTo. A non-ObjectIdentifier argument throws ClassCastException instead of
     * returning false.
     */
    public final boolean abstractEqualTo(AbstractData obj)
    {
        return equalTo((ObjectIdentifier) obj);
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
