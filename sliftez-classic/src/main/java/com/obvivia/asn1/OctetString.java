package com.obvivia.asn1;


/**
 * The ASN.1 OCTETSTRING type.
 * 
 */
public class OctetString extends AbstractBinary implements Sizeable {
    /**
     * 4 is the universal tag of OCTET STRING. All instances share this metadata.
     */
    private static final com.obvivia.metadata.VectorInfo c_typeinfo =
        new com.obvivia.metadata.VectorInfo
        (
          new com.obvivia.metadata.Tags(new short[]{4}), 
          new com.obvivia.metadata.QName("com.obvivia.asn1", "OctetString"), 
          new com.obvivia.metadata.QName("builtin", "OCTET STRING"), 
          0, 
          null,
          null
        );

    /**
     * Creates an ASN.1 Octet String object.
     */
    public OctetString() {
        super();
    }

    /**
     * Creates an ASN1 Octet String object and initializes it with a
     * byte array.
     * 
     * @param bits the initial byte array
     */
    public OctetString(byte[] bits) {
    	super(bits);
    }
    
    
    /**
     * Compares another OctetString object.  Compares to see if the two
     * objects represent the same value or the two objects are the same object.
     * 
     * @param other
     *              the octet string to compare
     * 
     * @return
     *              Returns TRUE if the two objects represent the same value or referencing
     *              the same object, else return FALSE.
     */
    public final boolean equalTo(OctetString other) {
        return super.doEqualTo(other);
    }
    
    
    /**
     * Compares another OctetString object.  Compares to see if the two
     * objects represent the same value or the two objects are the same object.
     * 
     * @param obj
     *              the object, of tye OctetString, to compare
     * 
     * @return
     *              Returns TRUE if the two objects represent the same value or referencing
     *              the same object, else return FALSE.
     */
    public boolean abstractEqualTo(AbstractData obj) {
        // A non-OctetString argument throws ClassCastException instead of returning false.
        return equalTo((OctetString)obj);
    }
    
    
    
    /**
     * Gets the size of the octetstring.
     */
    public final int getSize() {
        // The size is the length of the held array in bytes, so a 3-byte array gives 3. An array
        // must be held, or the length cannot be read.
        return mValue.length;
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
    public Object selectPrimitive(AbstractDataVisitor visitor) {
        // Not final, so a subclass may pass the visitor something other than this object.
        return visitor.getPrimitive(this);
    }
}
