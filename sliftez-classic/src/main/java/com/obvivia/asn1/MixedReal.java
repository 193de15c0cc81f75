package com.obvivia.asn1;


/**
 * A class that represents the ASN1 REAL type. Internally,
 * either a Real or DecimalReal will be used to represent a
 * MixedReal data.  A Real will be used to represent a
 * float or double.  A DecimalReal will be used to represent a
 * string.
 * 
 */
public class MixedReal extends AbstractReal {
  /**
   * 9 is the universal tag of REAL. This metadata is reported whether a Real or a DecimalReal is
   * held.
   */
  private static final com.obvivia.metadata.TypeInfo c_typeinfo =
      new com.obvivia.metadata.TypeInfo(
          new com.obvivia.metadata.Tags(new short[]{9}), 
          new com.obvivia.metadata.QName("com.obvivia.asn1", "MixedReal"), 
          new com.obvivia.metadata.QName("builtin", "REAL"), 
          0, 
          null);
    // Contains either a Real or DecimalReal
    protected AbstractReal mValue;

    /**
     * Default constructor.
     */
    public MixedReal() {

    }

    /**
     * Constructs a binary REAL.
     * 
     * @param       value   The floating point value of the REAL.
     *
     */
    public MixedReal(double value) {
        // A double or float always becomes a Real, and a string always becomes a DecimalReal. Each
        // setValue follows the same rule and replaces the previous value.
        mValue = new Real(value);
    }

     /**
      * Constructs a binary REAL.
      * 
      * @param       value   The floating point value of the REAL.
      *
      */
    public MixedReal(float value) {
        mValue = new Real(value);
    }

    /**
     * Constructs a decimal REAL.
     * 
     * @param       value The decimal value of the REAL.
     */
    public MixedReal(String value) {
        mValue = new DecimalReal(value);
    }

    /**
     * Sets the value of a binary real.
     * 
     * @param d The floating point value of the REAL.
     */
    public final void setValue(double d) {
        mValue = new Real(d);
    }

    /**
     * Sets the value of a binary real.
     * 
     * @param f The floating point value of the REAL.
     */
    public final void setValue(float f) {
        mValue = new Real(f);
    }

    /**
     * Sets the value of a decimal real.
     * 
     * @param s The decimal value of the REAL.
     */
    public final void setValue(String s) {
        mValue = new DecimalReal(s);
    }

    /**
     * Returns the string value of the decimal real.
     */
    public final String decimalValue() {
        // Since this class should only contain a Real or DecimalReal,
        // it safe to assume either value will contain data that
        // supports a decimal string representation. 
        return mValue.decimalValue();   
    }

    /**
     * Returns the floating point value of a binary real.
     */
    public final double doubleValue() {
        // Since this class should only contain a Real or DecimalReal,
        // it safe to assume either value will contain data that
        // supports a floating point value. 
        return mValue.doubleValue();
    }

    /**
     * Returns the floating point value of a binary real.
     */
    public final float floatValue() {
        // Since this class should only contain a Real or DecimalReal,
        // it safe to assume either value will contain data that
        // supports a floating point value. 
        return mValue.floatValue();
    }
    
    
    /**
     * Compares another MixedReal object.  Compares to see if the two
     * objects represent the same value or the two objects are the same object.
     * 
     * @param other
     *              the mixed real to compare
     * 
     * @return
     *              Returns TRUE if the two objects represent the same value or referencing
     *              the same object, else return FALSE.
     */
    public final boolean equalTo(MixedReal other) {
        // Dispatch follows the held kind: a Real is compared as binary, and anything else as
        // decimal.
        if(mValue instanceof Real)
            return super.binaryEqualToMixed((Real)mValue, other);        
        
        return super.decimalEqualToMixed((DecimalReal)mValue, other);
    }
    
    
    /**
     * Compares another Real object.  Compares to see if the two
     * objects represent the same value or the two objects are the same object.
     * 
     * @param other
     *              the real to compare
     * 
     * @return
     *              Returns TRUE if the two objects represent the same value or referencing
     *              the same object, else return FALSE.
     */
    public final boolean equalTo(Real other) {
        return super.binaryEqualToMixed(other, this);
    }
    
    
    /**
     * Compares another DecimalReal object.  Compares to see if the two
     * objects represent the same value or the two objects are the same object.
     * 
     * @param other
     *              the decimal real to compare
     * 
     * @return
     *              Returns TRUE if the two objects represent the same value or referencing
     *              the same object, else return FALSE.
     */
    public final boolean equalTo(DecimalReal other) {
        return super.decimalEqualToMixed(other, this);
    }
    
    
    /**
     * Compares another MixedReal object.  Compares to see if the two
     * objects represent the same value or the two objects are the same object.
     * 
     * @param other
     *              the mixed real to compare
     * 
     * @return
     *              0   - if two objects are equal
     *              -1  - if instance is less than 'other'
     *              1   - if instance is greater than 'other'
     */
    public final int compareTo(MixedReal other) {
        // A null argument throws. A MixedReal with no value is allowed and sorts lowest.
        if(other == null)
            throw new NullPointerException();
        
        // If two references point to the same object they 
        // automatically must equal one another.  This includes
        // if the two references are both null.
        if(this == other || (mValue == null && other.mValue == null))
            return 0;
        
        // If a reference does not have contain a value, then
        // they automatically are considered to be the lowest value.
        if(mValue == null)
            return -1;
        
        // For example, unset against 1.5 gives -1, 1.5 against unset gives 1, and two unset values
        // give 0.
        if(other.mValue == null)
            return 1;
        
        if(mValue instanceof Real)
            return super.binaryCompareToMixed((Real)mValue, other);
        
        return super.decimalCompareToMixed((DecimalReal)mValue, other);
    }
    
    
    /**
     * Compares another Real object.  Compares to see it the instance real is less than,
     * greater than or equal to the 'other' real.  A -1 is returned if
     * the instance is less than 'other', a 1 if the instance is greater
     * than 'other', and 0 if the two objects represent the same value.
     * 
     * @param other
     *              the real to compare
     * 
     * @return
     *              0   - if two objects are equal
     *              -1  - if instance is less than 'other'
     *              1   - if instance is greater than 'other'
     */
    public final int compareTo(Real other) {
        // The helper compares other against this, so its sign is reversed. With other 1.0 and this
        // 2.0, comp is -1 and 1 is returned.
        int comp = super.binaryCompareToMixed(other, this);
        return (comp == 0) ? 0 : (comp > 0) ? -1 : 1;
    }
    
    
    /**
     * Compares another DecimalReal object.  Compares to see it the instance real is less than,
     * greater than or equal to the 'other' real.  A -1 is returned if
     * the instance is less than 'other', a 1 if the instance is greater
     * than 'other', and 0 if the two objects represent the same value.
     * 
     * @param other
     *              the decimal real to compare
     * 
     * @return
     *              0   - if two objects are equal
     *              -1  - if instance is less than 'other'
     *              1   - if instance is greater than 'other'
     */
    public final int compareTo(DecimalReal other) {
        // Same sign reversal as compareTo(Real), for a decimal argument.
        int comp = super.decimalCompareToMixed(other, this);
        return (comp == 0) ? 0 : (comp > 0) ? -1 : 1;
    }
    
    
    /**
     * Sets the referenced element to null.
     */
    public void delete() {
        // The held value is deleted before the reference is dropped. An unset value is left alone.
        if(mValue != null) {
            mValue.delete();
            mValue = null;
        }
    }
    
    
    /**
     * Clones a MixedReal.
     */
    public Object clone() {
        // The held Real or DecimalReal is cloned, so the copy and the original do not share it.
        MixedReal copy = (MixedReal)super.clone();
        if (mValue != null)
            copy.mValue = (AbstractReal)mValue.clone();
        
        return copy;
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
        // With a value set, the visitor sees the held Real or DecimalReal rather than this
        // MixedReal.
        if(mValue != null)
            return mValue.selectPrimitive(visitor);
        
        // No value is set, so the visitor gets this object itself.
        return visitor.getPrimitive(this);
    }
}
