package com.obvivia.asn1;

import com.obvivia.metadata.BitStringInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.BitTool;

/**
 * The BitString class contains methods for manipulating ASN.1 BIT STRING values. 
 * BIT STRINGs are collections of individual bits and may be of arbitrary length.  
 * BIT STRINGs of length n are addressed from 0 to n-1, with bit 0 considered to 
 * be the first, most significant, bit.
 * 
 */

public class BitString extends AbstractBinary implements Sizeable
{   private static final BitStringInfo c_typeinfo = new BitStringInfo(
			new Tags(new short [] { 3 }),
			new QName("com.obvivia.asn1", "BitString"), 
			new QName("builtin", "BIT STRING"),
			0, null, null, null);

    /**
     * Number of bits that belong to the value; it can differ from mValue.length * 8, and getSize,
     * getSignificantBits and equalTo use this count, not the array length.
     */
    protected int mSignificantBits = 0;

    /**
     * BitString default constructor
     */

    public BitString()
    {
    }

	/**
	 * BitString constructor -- creates a BitString from a byte array.  Length of the 
	 * array is assumed to be the length of the BIT STRING -- i.e., all bits in
	 * the byte array are assumed to be significant.
	 *
	 * @param bytes hex byte array to contain BIT STRING value
	 */
	public BitString(byte[] bytes)
	{
        super(bytes);
		// Every bit of the array counts, e.g. a 3-byte array gives 24 significant bits;
		// bytes.length means a null array cannot get past this line.
		mSignificantBits = bytes.length * 8;
	}

 	/**
	 * BitString constructor -- creates a BitString from a byte array and
	 * a count representing the number of significant bits in the array.
	 * 
	 * @param bytes hex byte array to contain BIT STRING value
	 * @param numBits number of significant bits in the byte array
	 */
 
     public BitString(byte[] bytes, int numBits)
    {
        // Stores the array reference as given without calling the superclass constructor; numBits
        // is not checked against the array, e.g. 2 bytes with numBits 12 leaves the last 4 bits as
        // padding.
        mValue = bytes;
        mSignificantBits = numBits;

    }
	
    /**
     * The cast throws ClassCastException when obj is not a BitString.
     */
    public boolean abstractEqualTo(AbstractData obj)
    {
		return equalTo((BitString)obj);
    }

    /**
     * Changes only the byte array; mSignificantBits stays the same, so clearing a bit never
     * shortens the value.
     */
    public final void clearBit(int bitNumber)
    {
        BitTool.clearBit(bitNumber, mValue);
    }

    /**
     * Tests for equality between two BitStrings.
     * 
     * @param obj BitString to check for equality.
     */

    public final boolean equalTo(BitString obj)
    {
        int mysb;

        BitStringInfo myinfo = (BitStringInfo)getTypeInfo();
        BitStringInfo objinfo = (BitStringInfo)obj.getTypeInfo();

        // Length rules: when both types have named bits, the longer count is compared. When only
        // one side has named bits, its extra bits must all be zero and only the other side's
        // length is compared. Otherwise the counts must match exactly.
        if (myinfo.hasNamedBits() && objinfo.hasNamedBits())
        {
            // For named-bit types getBit reads offsets past the stored bytes as false, so a 3-bit
            // and a 5-bit value compare over 5 bits with the shorter one padded by zeros.
            mysb = (mSignificantBits < obj.mSignificantBits ? obj.mSignificantBits : mSignificantBits);
        }
        else
        {
            if (myinfo.hasNamedBits() && !objinfo.hasNamedBits())
            {
                // check this bitstring for set bits beyond length of other one
                if (mSignificantBits > obj.mSignificantBits)
                {
                    for (int i = obj.mSignificantBits; i < mSignificantBits; i++)
                    {
                        if (getBit(i))
                            return false;
                    }
                }
                mysb = obj.mSignificantBits;
            }
            else
            {
                if (!myinfo.hasNamedBits() && objinfo.hasNamedBits())
                {
                    // check other bitstring for set bits beyond length of this one
                    if (mSignificantBits < obj.mSignificantBits)
                    {
                        for (int i = mSignificantBits; i < obj.mSignificantBits; i++)
                        {
                            if (obj.getBit(i))
                                return false;
                        }
                    }
                    mysb = mSignificantBits;
                }
                else
                {
                    // significant bits of both *must* be the same
                    if (mSignificantBits != obj.mSignificantBits)
                        return false;
                    mysb = mSignificantBits;
                }
            }
        }

        // Bits are compared from bit 0 upward; a count of 0 makes two empty strings equal.
        for (int i = 0; i < mysb; i++)
        {
            if (getBit(i) != obj.getBit(i))
                return false;
        }
    
        return (true);
    }

    /**
     * Gets the value of a bit at the specified offset in the underlying data byte array
     *
     * @param bitOffset  zero-based offset of bit to be read.
     */

    public final boolean getBit(int bitOffset)
    {
		BitStringInfo info = (BitStringInfo)getTypeInfo();

		// With named bits, an offset past the stored bytes reads as 0 instead of reaching BitTool,
		// e.g. offset 16 on a 2-byte array; without named bits every offset goes to BitTool.
		if (info.hasNamedBits() && (bitOffset >= mValue.length * 8))
			return false;

        return (BitTool.getBit(bitOffset, mValue));
    }

    /**
     * Gets a reference to the builtin type information for the BitString type
 	 *
  	 * @return a TypeInfo object containing the type information.
     */

	public final TypeInfo getBuiltinTypeInfo()
    {
        return c_typeinfo;
    }

    /**
     * Gets the number of bits assumed to be "significant" in this BitString
     * being maintained as general metadata.  It is not maintained nor derived
     * from the defining ASN.1 module or information object specification.
     * This attribute may optionally be set by the application to indicate
     * the significant number of bits in a bit string for constraint checking.
     * Strictly speaking, "don't cares at the end of the BIT STRING value are 
     * not part of the abstract value of the bitstring, and there are no 
     * encoding rules that xfer information about padding bits from one end to
     * the other.  Users of ASN.1 should avoid defining BIT STRING with 
     * "don't cares" at the end or make other arrangements to capture this kind
     * of information within the defining ASN.1 type..
     */

    final public int getSignificantBits()
    {
        return (mSignificantBits);
    }

    /**
     * The size is the significant-bit count, not the byte count, so size checks see 12 for a
     * 2-byte value holding 12 bits.
     */
    final public int getSize()
    {
        return mSignificantBits;
    }
    
    public static TypeInfo getStaticTypeInfo()
    {
        return c_typeinfo;
    }

	public TypeInfo getTypeInfo()
    {
        return c_typeinfo;
    }


    public Object selectPrimitive(AbstractDataVisitor adv)
    {
        return adv.getPrimitive(this);
    }

	
	/**
     * Sets the value of a bit at the specified offset in the underlying data byte array
     *
     * @param bitOffset  zero-based offset of bit to be set.
	 */
    final public void setBit(int bitOffset)
    {
        // Only the byte array changes; setting a bit past mSignificantBits does not lengthen the
        // value.
        BitTool.setBit(bitOffset, mValue);
    }

    /**
     * Sets the number of bits assumed to be "significant" in this BitString
     * being maintained as general metadata.  It is not maintained nor derived
     * from the defining ASN.1 module or information object specification.
     * This attribute may optionally be set by the application to indicate
     * the significant number of bits in a bit string for constraint checking.
     * Strictly speaking, "don't cares at the end of the BIT STRING value are 
     * not part of the abstract value of the bitstring, and there are no 
     * encoding rules that xfer information about padding bits from one end to
     * the other.  Users of ASN.1 should avoid defining BIT STRING with 
     * "don't cares" at the end or make other arrangements to capture this kind
     * of information within the defining ASN.1 type..
	 *
     * @param sb -- number of bits assumed to be "significant" in this BitString.
     */
     
    final public void setSignificantBits(int sb)
    {
        // Stored unchecked; no range test against the array length or against negative values.
        mSignificantBits = sb;
    }

    final public void setValue(byte[] bytes)
    {
        super.setValue(bytes);
        // Replaces any count set earlier with the full array length, e.g. 4 bytes gives 32.
        mSignificantBits = bytes.length * 8;
    }

    public final void setValue(byte[] bytes, int significantBits)
    {
        super.setValue(bytes);
        // The count is kept as given and is not checked against bytes.length * 8.
        mSignificantBits = significantBits;
    }

    final public String toHexString()
    {
        return (null);
    }
}
