package com.obvivia.asn1;


/**
 * The ASN1 NULL type.
 */
public class Null extends AbstractData {
  /**
   * 5 is the universal tag of NULL. All instances share this metadata.
   */
  private static final com.obvivia.metadata.TypeInfo c_typeinfo =
      new com.obvivia.metadata.TypeInfo(
          new com.obvivia.metadata.Tags(new short[]{5}), 
          new com.obvivia.metadata.QName("com.obvivia.asn1", "Null"), 
          new com.obvivia.metadata.QName("builtin", "NULL"), 
          0, 
          null);
	/** A convenience constant for accessing Null objects */
	public static final Null VALUE= new Null() ;

    /**
     * Creates an ASN.1 NULL object.
     */
    public Null() {}

    /**
     * Compares two Nulls. If they both reference the
     * same instance or the reference is and instance of a Null,
     * then a value of true is returned.  Otherwise,
     * return false is returned.
     * 
     * @param value 
     *          specified ASN1 objet
     *          
     * @return
     *          Returns TRUE if they reference the same instance or the
     *          specified object is an instance of Null, otherwise FALSE.
     * 
     */
    public final boolean equalTo(Null value) {
        // Every Null carries the same value, so any non-null argument is equal and only null gives
        // false.
        return value != null;
    }
    
    
    /**
     * Compares two Nulls. If they both reference the
     * same instance or the reference is and instance of a Null,
     * then a value of true is returned. Otherwise,
     * return false is returned.
     * 
     * The specified ASN1 Object must be of type Null, or
     * a ClassCastException will be thrown.
     * 
     * @param obj 
     *          specified ASN1 objet
     *          
     * @return
     *          Returns TRUE if they reference the same instance or
     *          specified object is an instance of Null, otherwise FALSE.
     */
    public final boolean abstractEqualTo(AbstractData obj) {
        // A non-Null argument throws ClassCastException rather than returning false.
        return equalTo((Null)obj);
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
