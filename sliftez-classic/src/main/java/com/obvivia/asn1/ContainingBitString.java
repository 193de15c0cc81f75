package com.obvivia.asn1;

import com.obvivia.metadata.ContainingBitStringInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

/**
 * The ContainingBitString class contains methods for manipulating ASN.1 BIT STRING 
 * values that hold other ASN.1 values.
 * 
 */

public class ContainingBitString extends BitString
{
	private static final ContainingBitStringInfo c_typeinfo = new ContainingBitStringInfo(
			new Tags(new short [] { 3 }),
			new QName("com.obvivia.asn1", "ContainingBitString"), 
			new QName("builtin", "BIT STRING"),
			0, null, null, null, null, null);

    /**
     * setDecodedValue clears the byte form, so an instance normally holds either bytes or a
     * decoded value, not both.
     */
    protected AbstractData mDecodedValue = null;

    /**
     * ContainingBitString default constructor
     */
    public ContainingBitString()
    {
    }

    /**
     * ContainingBitString constructor defines the ContainingBitString instance with
     * an initial decoded value.
	 *
 	 * @param decodedValue AbstractData instance representing the underlying ASN.1 value.
     */
    public ContainingBitString(AbstractData decodedValue)
    {
        setDecodedValue(decodedValue);
    }

	/**
	 * ContainingBitString constructor -- creates a ContainingBitString from a byte array.  Length of the 
	 * array is assumed to be the length of the BIT STRING -- i.e., all bits in
	 * the byte array are assumed to be significant.
	 *
	 * @param bytes hex byte array to contain BIT STRING value
	 */

	public ContainingBitString(byte[] bytes)
	{
		super(bytes);
		mSignificantBits = bytes.length * 8;
	}

 	/**
	 * ContainingBitString constructor -- creates a ContainingBitString from a byte array and
	 * a count representing the number of significant bits in the array.
	 * 
	 * @param bytes hex byte array to contain BIT STRING value
	 * @param numBits number of significant bits in the byte array
 	 */
    public ContainingBitString(byte[] bytes, int numBits)
    {
        super(bytes, numBits);
    }

    /**
     * Tests for equality between two ContainingBitString objects.
     *
     * @param obj ContainingBitString object to test for equivalence to this ContainingBitString object.
     *
     * @return  true if the other object is identical to this object, otherwise false.
     */
    public final boolean abstractEqualTo(AbstractData obj)
    {
        return equalTo((ContainingBitString)obj);
    }

    public Object clone()
    {
		// Deep copy: the decoded value is cloned along with the superclass state.
		ContainingBitString newobj = (ContainingBitString)super.clone();
		
		if (mDecodedValue != null)
			newobj.mDecodedValue = (AbstractData)mDecodedValue.clone();
		return newobj;
    }
    
    /**
     * @param obj ContainingBitString object to compare with
     * @return boolean
     */
    public final boolean equalTo(ContainingBitString obj)
    {
        // When both sides have bytes, only the bits are compared and decoded values are ignored.
        // When both lack bytes, the decoded values are compared. Bytes on one side only means
        // unequal, even if they encode the same value.
        if (mValue != null && obj.mValue != null)
            return (super.equalTo(obj));
        
        if (mValue == null && obj.mValue == null)
        {
            if (mDecodedValue != null && obj.mDecodedValue != null)
                return (mDecodedValue.abstractEqualTo(obj.mDecodedValue));
            // Two instances with neither bytes nor a decoded value compare as unequal.
            return (false);
        }
        return(false);
    }
    
	/**
     * Gets a reference to the contained value type of this ContainingBitString 
	 *
 	 * @return a AbstractData object representing the underlying decoded value
	 */
    public final AbstractData getDecodedValue()
    {
        return (mDecodedValue);
    }
    
    public static TypeInfo getStaticTypeInfo()
    {
        return c_typeinfo;
    }

	public TypeInfo getTypeInfo()
    {
        return c_typeinfo;
    }

    public final Object selectPrimitive(AbstractDataVisitor adv)
    {
        return adv.getPrimitive(this);
    }

    public final void setDecodedValue(AbstractData decodedValue)
    {
        // Drops the byte form and zeroes the count, so after this getSize returns 0 and the
        // decoded value is the only content.
        mValue = null;
        mSignificantBits = 0;
        mDecodedValue = decodedValue;
    }
}
