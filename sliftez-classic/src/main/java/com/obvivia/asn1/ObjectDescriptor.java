package com.obvivia.asn1;

/**
 * The ObjectDescriptor ASN.1 type.
 * 
 */
public class ObjectDescriptor extends AbstractString16 {
    /**
     * 7 is the universal tag of ObjectDescriptor. Unlike IA5String and NumericString, no
     * permitted-alphabet data is attached.
     */
    private static final com.obvivia.metadata.VectorInfo c_typeinfo =
        new com.obvivia.metadata.VectorInfo(
            new com.obvivia.metadata.Tags(new short[]{7}), 
            new com.obvivia.metadata.QName("com.obvivia.asn1", "ObjectDescriptor"), 
            new com.obvivia.metadata.QName("builtin", "ObjectDescriptor"), 
            0, 
            null,
            null);
  /**
     * Creates an empty ASN1 ObjectDescriptor object. This
     * object represents a null string.
     */
    public ObjectDescriptor() {
    	super();
    }
    
    
    /**
     * Creates a ASN1 ObjectDescriptor object and initializes it with a
     * Java String.
     * 
     * @param str   the str used to initialize the ObjectDescriptor.
     */
    public ObjectDescriptor(String str) {
    	super();
    	
        super.setValue(str);
    }

    
    /**
     * Creates a ASN1 ObjectDescriptor object and initializes it with a
     * Java character array.
     * 
     * @param chars   the chars used to initialize the ObjectDescriptor.
     */
    public ObjectDescriptor(char[] chars) {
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
        return c_typeinfo;
    }


    /* (non-Javadoc)
     * @see com.obvivia.asn1.ASN1Type#Object selectPrimitive(com.obvivia.asn1.AbstractDataVisitor)
     */
    public Object selectPrimitive(AbstractDataVisitor visitor) {
        // Unlike the neighbouring string types this is not final, so a subclass may hand the
        // visitor something else.
        return visitor.getPrimitive(this);
    }
}
