/*
 * Holds an ASN.1 REAL as a Java double in mValue, set by the constructors or by the setValue
 * overloads (double, widened float or parsed text). It is read back through doubleValue,
 * floatValue and decimalValue. Comparisons with another Real are done here, while those with
 * DecimalReal and MixedReal go to AbstractReal helpers.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

public class Real extends AbstractReal
{
	public static final Real PLUS_INFINITY = new Real(Double.POSITIVE_INFINITY);
	public static final Real MINUS_INFINITY = new Real(Double.NEGATIVE_INFINITY);

	public Real()
	{
	}

	public Real(double d)
	{
		mValue = d;
	}

	/**
	 * A float is widened exactly, so 0.1f is stored as 0.10000000149011612, not 0.1.
	 */
	public Real(float f)
	{
		mValue = (double) f;
	}

	public final int compareTo(DecimalReal other)
	{
		return super.binaryCompareToDecimal(this, other);
	}

	public final int compareTo(MixedReal other)
	{
		return super.binaryCompareToMixed(this, other);
	}

	public final int compareTo(Real other)
	{
		// A null argument throws instead of being ordered; otherwise the order comes from
		// AbstractReal.compareDoubles.
		if (other == null)
		{
			throw new NullPointerException();
		}

		return super.compareDoubles(mValue, other.mValue);
	}

	public final String decimalValue()
	{
		// Double.toString gives forms such as "1.0E10" for 1e10 and "Infinity" for positive
		// infinity.
		return Double.toString(mValue);
	}

	public final double doubleValue()
	{
		return mValue;
	}

	public final boolean equalTo(DecimalReal other)
	{
		return super.binaryEqualToDecimal(this, other);
	}

	public final boolean equalTo(MixedReal other)
	{
		return super.binaryEqualToMixed(this, other);
	}

	public final boolean equalTo(Real other)
	{
		// The same instance is equal and null never is; otherwise plain == decides, so two Reals
		// holding NaN are unequal while 0.0 equals -0.0.
		if (this == other || other == null)
		{
			return this == other;
		}

		return (mValue == other.mValue);
	}

	public final float floatValue()
	{
		return (float) mValue;
	}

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

	public final Object selectPrimitive(AbstractDataVisitor visitor)
	{
		return visitor.getPrimitive(this);
	}

	public final void setValue(double d)
	{
		mValue = d;
	}

	public final void setValue(float f)
	{
		mValue = (double) f;
	}

	public final void setValue(String s)
	{
		try
		{
			mValue = Double.valueOf(s).doubleValue();
		}
		catch (NumberFormatException nfe)
		{
			// On a parse failure, text matching the string form of either infinity constant still
			// yields that infinity, and any other text rethrows the original exception; a null s
			// throws NullPointerException from Double.valueOf, which this catch does not take.
			if (s.equals(PLUS_INFINITY.decimalValue()))
			{
				mValue = Double.POSITIVE_INFINITY;
			}
			else if (s.equals(MINUS_INFINITY.decimalValue()))
			{
				mValue = Double.NEGATIVE_INFINITY;
			}
			else
			{
				throw nfe;
			}
		}
	}

	protected double mValue;

	private static final TypeInfo c_typeinfo = new TypeInfo(
		new Tags(new short[]{ 9 }),
		new QName("com.obvivia.asn1", "Real"),
		new QName("builtin", "REAL"),
		0,
		null
		);
}
