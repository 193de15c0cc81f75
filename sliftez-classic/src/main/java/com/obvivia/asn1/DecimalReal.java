package com.obvivia.asn1;

import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

/**
 * The DecimalReal class contains methods for manipulating ASN.1 REAL values 
 * in decimal notation.
 * 
 */

public class DecimalReal extends AbstractReal
{
    /**
     * Hold the strings Double.toString gives for the infinities, "Infinity" and "-Infinity";
     * equalTo and doubleValue test against these instances.
     */
    final public static DecimalReal PLUS_INFINITY = new DecimalReal(Double.toString(Double.POSITIVE_INFINITY));
    final public static DecimalReal MINUS_INFINITY = new DecimalReal(Double.toString(Double.NEGATIVE_INFINITY));
    
	private static final TypeInfo c_typeinfo = new TypeInfo(
			new Tags(new short [] { 9 }),
			new QName("com.obvivia.asn1", "DecimalReal"), 
			new QName("builtin", "REAL"),
			0, null);

	/**
     * When assigned a value, this attribute holds the REAL value in
     * a decimal notation.
     *
     */

    protected String mValue;


    /**
     * DecimalReal default constructor -- creates an uninitalized DecimalReal string.
     */

    public DecimalReal()
    {
    }

    /**
     * REAL constructor defines the DecimalReal instance and assigns an 
     * initial value.
     *
     * @param value 64-bit double containing REAL value.
     */

    public DecimalReal(double value)
    {
        mValue = Double.toString(value);
    }

    /**
     * REAL constructor defines the DecimalReal instance and assigns an 
     * initial value.
     *
     * @param value 32-bit float containing REAL value.
      */

    public DecimalReal(float value)
    {
        mValue = Float.toString(value);
    }

    public DecimalReal(String value)
        {
        // Stored unchecked; text that does not parse makes doubleValue return NaN.
        mValue = value;
    }

    public Object clone()
    {
        DecimalReal newobj = (DecimalReal)super.clone();
        // The copy gets its own String built from the characters.
        if (mValue != null)
            newobj.mValue = new String(mValue.toCharArray());
        return newobj;
    }

    /**
     * Compares one DecimalReal to another.  Returns less than/equal/greater than
     * values of -1, 0, 1.
	 *
	 * @param real -- DecimalReal value to be compared.
	 *
	 * @return less than (-1), equal to (0), or greater than (1) comparison result.
     */
    public final int compareTo(DecimalReal real)
    {
		// A null argument throws. A null value sorts before any set value, and two null values are
		// equal.
		if (real == null)
			throw new NullPointerException();

		if (this == real || (mValue == null && real.mValue == null))
			return (0);

		if (mValue == null)
			return (-1);

		if (real.mValue == null)
			return (1);

		int cmp = mValue.equals(real.mValue) ? 0 : compareDoubles(doubleValue(), real.doubleValue());

		if (cmp == 0)
			return (0);
		// This reduces the result to -1, 0 or 1.
		return (cmp < 0 ? -1 : 1);
    }

    /**
     * Compares a DecimalReal to a MixedReal.  Returns less than/equal/greater than
     * values of -1, 0, 1.
     *
     * @param real -- MixedReal value to be compared.
     *
     * @return less than (-1), equal to (0), or greater than (1) comparison result.
    */

    final public int compareTo(MixedReal real)
    {
        return (super.decimalCompareToMixed(this, real));
    }

    final public int compareTo(Real real)
    {
        // reflect the value to match the order of the args
        int ret = super.binaryCompareToDecimal(real, this);

        // reset the value to the desired comparison
        if (ret == 0)
            ret = 0;
        else
        {
            // The helper compares with the Real first, so its sign is flipped, e.g. a positive
            // result, meaning the Real is greater, becomes -1.
            if (ret > 0)
                ret = -1;
            else
                ret = 1;
        }
        return (ret);
    }

	/**
     * Gets a reference to the String object holding the decimal value of the REAL 
	 *
 	 * @return a String object containing the decimal value relevant to this object.
     */
    final public String decimalValue()
    {
        return (mValue);
    }

	/**
     * Deletes (sets to null) the underlying String object containing the decimal value.
	*/

	public void delete()
	{
		mValue = null;
	}

	/**
     * Converts the contained decimal value to double.  If the value cannot be parsed,
	 * returns positive or negative infinity when this equals the matching constant,
	 * otherwise NaN.
	 */

	final public double doubleValue()
	{
		try
		{
			// A null value is not caught here, because Double.valueOf throws NullPointerException
			// rather than NumberFormatException.
			double d = Double.valueOf(mValue).doubleValue();
			return (d);
		}
		catch (NumberFormatException e)
		{
			// equalTo returns before calling doubleValue when its argument is one of the
			// constants, so this fallback cannot recurse.
			if (equalTo(PLUS_INFINITY))
				return (Double.POSITIVE_INFINITY);
			if (equalTo(MINUS_INFINITY))
				return (Double.NEGATIVE_INFINITY);
			return (Double.NaN);
		}
	}

    /**
     * Tests for equality between two DecimalRealss.
     *
     * @param obj DecimalReal to check for equality.
     *
     * @return true if this Real is equal value to the argument; false otherwise.
     */

    public final boolean equalTo(DecimalReal obj)
    {
        if (this == obj || obj == null)
            return (this == obj);

        if (mValue != null && obj.mValue != null)
        {
            // Identical text is equal without parsing; otherwise values compare numerically, e.g.
            // "1.0" equals "1".
            if ( mValue.equals( obj.mValue))
                return true;

            // Without this early return, equalTo and doubleValue would call each other endlessly
            // when the text fails to parse.
            if ((obj == PLUS_INFINITY) || (obj == MINUS_INFINITY))
                return false;
            // Two different unparseable strings both give NaN, and NaN == NaN is false.
            return (doubleValue() == obj.doubleValue());
        }
        // Equal only when both values are null.
        return (mValue == obj.mValue);
    }

    /**
     * Tests for equality between a DecimalReal and a MixedReal.
     *
     * @param value MixedReal value to test.
     *
     * @return true if this Real and the argument MixedReal is equal value; false otherwise.
     */

    final public boolean equalTo(MixedReal value)
    {
        return (super.decimalEqualToMixed(this, value));
    }

    final public boolean equalTo(Real obj)
    {
        return (super.binaryEqualToDecimal(obj, this));
    }

    /**
     * Converts the contained decimal value to float.
	 *
	 * @return Floating point value of underlying core string presentation of Real number.
     */

    final public float floatValue()
    {
        // Narrowing to float turns doubles beyond float range into infinity and loses precision.
        float f = (float)doubleValue();
		return (f);
    }

	/**
	 * Gets a reference to the builtin type information for the REAL type
 	 *
  	 * @return a TypeInfo object containing the type information.
	 */

	public final TypeInfo getBuiltinTypeInfo()
    {
        return c_typeinfo;
    }

	public static TypeInfo getStaticTypeInfo()
    {
        return c_typeinfo;
    }

	public TypeInfo getTypeInfo()
    {
        return c_typeinfo;
    }

    final public Object selectPrimitive(AbstractDataVisitor adv)
    {
        return adv.getPrimitive(this);
    }

    /**
     * Assigns a 64-bit double to the DecimalReal instance.
     *
     * @param value 64-bit double REAL value to be assigned.
     */

    final public void setValue(double value)
    {
        mValue = Double.toString(value);
    }

	/**
     * Assigns a 32-bit float to the DecimalReal instance.
     *
     * @param value 32-bit float REAL value to be assigned.
     */

    final public void setValue(float value)
    {
        mValue = Float.toString(value);
    }

    /**
     * Assigns a decimal value to the DecimalReal instance.
     *
     * @param value String containing REAL value in decimal form.
     */

    final public void setValue(String value)
    {
        mValue = value;
    }
}
