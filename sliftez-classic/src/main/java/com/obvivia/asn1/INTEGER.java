package com.obvivia.asn1;


/**
 * The ASN.1 INTEGER type.  The value is held as a long Java type.
 * 
 */
public class INTEGER extends AbstractData implements Comparable {
    /**
     * Shared metadata for every INTEGER. 2 is the universal tag of INTEGER, and the remaining
     * arguments are left null.
     */
    private static final com.obvivia.metadata.IntegerInfo c_typeinfo =
        new com.obvivia.metadata.IntegerInfo
        (
            new com.obvivia.metadata.Tags(new short[]{2}), 
            new com.obvivia.metadata.QName("com.obvivia.asn1", "INTEGER"), 
            new com.obvivia.metadata.QName("builtin", "INTEGER"), 
            0, 
            null,
            null,
            null
        );

    // Contains the underlying integer value of the ASN.1 integer.
    protected long mValue;

    /**
     * Creates an ASN.1 integer object and initializes it with the long int provided.
     * 
     * @param      value  the ASN.1 integer.
     */
    public INTEGER(long value) {
        mValue = value;
    }

    /**
     * Creates an ASN.1 integer object and initializes it with the short int provided.
     * 
     * @param      value  the ASN.1 integer.
     */
    public INTEGER(short value) {
        mValue = value;
    }

    /**
     * Creates an ASN.1 integer object and initializes it with the integer provided.
     * 
     * @param      value  the ASN.1 integer.
     */
    public INTEGER(int value) {
        mValue = value;
    }
    
    
    /**
     * Creates an ASN.1 integer object.
     */
    public INTEGER() {

    }

    /**
     * Sets the underlying integer value of the ASN.1 integer to a long int.
     */
    public final void setValue(long n) {
        mValue = n;
    }

    /**
     * Sets the underlying integer value of the ASN.1 integer to a short int.
     */
    public final void setValue(short n) {
        mValue = n;
    }

    /**
     * Sets the underlying integer value of the ASN.1 integer to a int int.
     */
    public final void setValue(int n) {
        mValue = n;
    }

    /**
     * Returns the underlying long value of the ASN.1 integer. 
     */
    public final long longValue() {
        return mValue;
    }

    /**
     * Returns the underlying short value of the ASN.1 integer. 
     */
    public final short shortValue() {
        // The narrowing cast keeps only the low 16 bits, so 70000 comes back as 4464 and values
        // outside the short range change.
        return (short) mValue;
    }

    /**
     * Returns the underlying int value of the ASN.1 integer. 
     */
    public final int intValue() {
        // Keeps only the low 32 bits, so 4294967297 (2^32 + 1) comes back as 1.
        return (int) mValue;
    }
    
    
    /**
     * Compares this integer to another specified by an integer.  Returns if
     * the two objects are the same object or they reference the same integer value.
     * 
     * @param value
     *              specified integer
     * @return
     *              Returns TRUE if the two objects reference the same integer value,
     *              otherwise returns FALSE.
     */
    public final boolean equalTo(INTEGER value) {
        // If two references point to the same object they 
        // automatically equal one another.
        if(this == value)
            return true;

        if(value == null)
            return false;

        // Equality is by value only, so two distinct objects both holding 5 are equal. A null
        // argument gives false.
        return mValue == value.mValue;
    }
    
    
    /**
     * Compares this integer to another specified by an integer.  Returns zero if
     * the two objects are the same object or they reference the same integer value.
     * Returns -1 if this integer is less than the specified integer and 
     * 1 if this integer is greater than the specified integer.
     * 
     * @param value
     *              specified integer
     * @return
     *              0 if the two objects reference the same integer value.
     *              -1 if this integer is less than the specified integer.
     *              1 if this integer is greater than the specified integer.
     */
    public final int compareTo(INTEGER value) {
        // If two references point to the same object they 
        // automatically equal one another.
        if(this == value)
           return 0; 

        // value must not be null here: reading value.mValue then throws NullPointerException,
        // whereas equalTo returns false for null.
        if(mValue < value.mValue) {
           return -1;
        }
           
        // Only -1, 0 or 1 is returned, never a difference, so no long subtraction can overflow.
        return mValue > value.mValue ? 1 : 0;
    }
    
    
    /**
     * Compares this integer to another specified by an object.  Returns if
     * the two objects are the same object or they reference the same integer value.
     * 
     * A ClassCastException exception will be thrown if the two objects are not 
     * both of type INTEGER.
     * 
     * @param obj
     *              specified integer
     * @return
     *              Returns TRUE if the two objects reference the same integer value,
     *              otherwise returns FALSE.
     */
    public final boolean abstractEqualTo(AbstractData obj) {
       // A non-INTEGER argument throws ClassCastException. A null argument reaches equalTo and
       // gives false.
       return equalTo((INTEGER)obj);
    }
   

    /**
     * Compares this integer to another specified by an object.  Returns zero if
     * the two objects are the same object or they reference the same integer value.
     * Returns -1 if this integer is less than the specified integer and 
     * 1 if this integer is greater than the specified integer.
     * 
     * A NullPointerException exception will be thrown if the specified
     * object is null.
     * 
     * A ClassCastException exception will be thrown if the two objects are not 
     * both of type INTEGER.
     * 
     * @param obj
     *              specified integer
     * @return
     *              0 if the two objects reference the same integer value.
     *              -1 if this integer is less than the specified integer.
     *              1 if this integer is greater than the specified integer.
     */
    public final int abstractCompareTo(AbstractData obj) {
        // If two references point to the same object they 
        // automatically equal one another.
        if(this == obj)
            return 0;
        
        // Null is rejected explicitly here, while abstractEqualTo lets null through.
        if(obj == null)
            throw new NullPointerException();
       
        return compareTo((INTEGER)obj);
    }

    
    /**
     * Returns an integer hash code for an ASN.1 Integer object.
     */
    public int hashCode() {
        // Values that are equal under equalTo get equal hashes. Values differing only in the upper
        // 32 bits, such as 1 and 4294967297, share a hash.
        return (int) mValue;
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
    public final Object selectPrimitive(AbstractDataVisitor visitor) {
        return visitor.getPrimitive(this);
    }

}
