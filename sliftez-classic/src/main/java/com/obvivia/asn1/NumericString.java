package com.obvivia.asn1;

/**
 * The NumericString ASN1 type with support for Per-visible characteristics.
 * 
 */
public class NumericString extends AbstractString16 {
  /**
   * 18 is the universal tag of NumericString. The last argument attaches its permitted-alphabet
   * data, shared by all instances.
   */
  private static final com.obvivia.metadata.KMCStringInfo c_typeinfo =
      new com.obvivia.metadata.KMCStringInfo(
          new com.obvivia.metadata.Tags(new short[]{18}), 
          new com.obvivia.metadata.QName("com.obvivia.asn1", "NumericString"), 
          new com.obvivia.metadata.QName("builtin", "NumericString"), 
          0, 
          null,
          null,
          com.obvivia.metadata.NumericStringPAInfo.paInfo);
    
    /**
     * Creates an empty ASN1 NumericString object. This
     * object represents a null string.
     */
    public NumericString() {
    	super();
    }
    
    
    /**
     * Creates a ASN1 NumericString object and initializes it with a
     * Java String.
     * 
     * @param str   the str used to initialize the NumericString.
     */
    public NumericString(String str) {
    	super();
    	
        // The value is set only once the superclass constructor has run.
        super.setValue(str);
    }

    
    /**
     * Creates a ASN1 NumericString object and initializes it with a
     * Java character array.
     * 
     * @param chars   the chars used to initialize the NumericString.
     */
    public NumericString(char[] chars) {
    	super();
    	
        super.setValue(chars);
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
        // Not final, so a subclass can report its own metadata while getBuiltinTypeInfo still
        // reports NumericString.
        return c_typeinfo;
    }


    /* (non-Javadoc)
     * @see com.obvivia.asn1.ASN1Type#selectPrimitive(com.obvivia.asn1.AbstractDataVisitor)
     */
    public final Object selectPrimitive(AbstractDataVisitor visitor) {
        return visitor.getPrimitive(this);
    }
}
