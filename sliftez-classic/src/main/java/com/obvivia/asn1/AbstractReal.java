package com.obvivia.asn1;

/**
 * The abstract base class from which the runtime classes supporting
 * ASN.1 REAL types are derived.
 */
public abstract class AbstractReal extends AbstractData implements Comparable {

    /**
     * This method lets the compiler-generated class implement the Comparable interface.  
     * Calling this method is equivalent to calling <code>compareTo(ar)</code>.  
     *
     * @param ar The value to compare to.
     * @return The results of the comparison.
     * @see AbstractData#compareTo(AbstractData value)
     * @see java.lang.Comparable#compareTo(java.lang.Object o)
     */
    public final int abstractCompareTo(AbstractData ar) {

        // Identity is checked first, so comparing a value with itself returns 0 without any type
        // test.
        if (this == ar) {
            return 0;
        }
        if (ar == null) {
            throw new NullPointerException();
        }

        // A non-REAL argument fails this cast with ClassCastException.
        return compareToAbstractReal((AbstractReal) ar);
    }

    /**
     * Compares to another <code>AbstractReal</code> value, dispatching on its
     * concrete type.
     * @param ar The value passed to this method is not <code>null</code>.
     * @return The results of the comparison.
     */
    private final int compareToAbstractReal(AbstractReal ar) {
        // Any AbstractReal that is neither Real nor DecimalReal is cast to MixedReal.
        if (ar instanceof Real) {
            return compareTo((Real) ar);
        } else if (ar instanceof DecimalReal) {
            return compareTo((DecimalReal) ar);
        } else {
            return compareTo((MixedReal) ar);
        }

    }

    /**
     * Compares two AbstractReal values.
     * @param ar The value to compare to.
     * @return <code>true</code> if both values are equal to each other.
     */
    public final boolean abstractEqualTo(AbstractData ar) {
        if (this == ar) {
            return true;
        }

        // Null and non-REAL arguments fall through every instanceof test and give false.
        if (ar instanceof Real) {
            return equalTo((Real) ar);
        } else if (ar instanceof DecimalReal) {
            return equalTo((DecimalReal) ar);
        } else if (ar instanceof MixedReal) {
            return equalTo((MixedReal) ar);
        }
        return false;
    }

    /**
     * Compares a binary REAL to a Decimal REAL represented as a decimal-format <code>String</code>.
     * @param ar The value to compare to, assumed not to be <code>null</code>.
     * @param dr The other REAL type.
     * @return The result of performing the comparison.
     */

    protected final int binaryCompareToDecimal(Real ar, DecimalReal dr) {
        if (ar == null || dr == null || dr.mValue  == null) {
            throw new NullPointerException();
        }
        // The decimal side is compared as a double, so digits beyond double precision do not
        // affect the result.
        return compareDoubles(ar.mValue, dr.doubleValue());
    }

    /**
     * Compares a binary REAL to one expressed as a MixedReal.
     * @param ar The value to compare to.
     * @param mr The other REAL type.
     * @return The result of performing the comparison.
     */

    protected final int binaryCompareToMixed(Real ar, MixedReal mr) {
        if (ar == null || mr  == null ) {
            throw new NullPointerException();
        }
        // Anything that is not a Real, including a null mValue, takes the decimal path. A null
        // value then throws NullPointerException in binaryCompareToDecimal.
        if (mr.mValue instanceof Real) {
            return ar.compareTo((Real) mr.mValue);
        } else {
            return binaryCompareToDecimal(ar, (DecimalReal) mr.mValue);
        }
    }
    
    /**
     * Compares a binary REAL to a Decimal REAL represented as a decimal-format <code>String</code>.
     * @param ar The value to compare to.
     * @param dr The other REAL type.
     * @return <code>true</code> if both values are equal to each other.
     */

    protected final boolean binaryEqualToDecimal(Real ar, DecimalReal dr) {
        if (ar == null || dr  == null ) {
            // Two null arguments count as equal; exactly one null does not.
            return ar == null && dr == null;
        }
        if (dr.mValue == null) {
            return false;
        }
        
        // Uses ==, so NaN never equals anything, while 0.0 and -0.0 are equal.
        return ar.mValue == dr.doubleValue();
    }

    /**
     * Compares a binary REAL to one expressed as a MixedReal.
     * @param ar The value to compare to.
     * @param mr The mixed representation.
     * @return <code>true</code> if both values are equal to each other.
     */

    protected final boolean binaryEqualToMixed(Real ar, MixedReal mr) {
        if (ar == null || mr  == null ) {
            return ar == null && mr == null;
        }
        // A MixedReal holding no value equals no present REAL.
        if (mr.mValue == null) {
            return false;
        }
        
        if (mr.mValue instanceof Real ) {
            return ar.equalTo((Real) mr.mValue);
        } else {
            return binaryEqualToDecimal(ar, (DecimalReal) mr.mValue);
        }
    }

    /**
     * Compares two values.
     * @param d1 The first value to compare.
     * @param d2 The value to compare it to.
     * @return 0 if equal, -1 if the first is less, 1 otherwise.
     */
    protected final int compareDoubles(double d1, double d2) {
        // NaN on either side is neither equal nor less, so it gives 1. Both compareDoubles(NaN,
        // 1.0) and compareDoubles(1.0, NaN) return 1.
        return (d1 == d2) ? 0 : (d1 < d2) ? -1 : 1;
    }

    /**
     * Compares this REAL with a Real value.
     * @param ar The value to compare to.
     * @return The comparison result.
     */
    public abstract int compareTo(Real ar);

    /**
     * Compares this REAL with a DecimalReal value.
     * @param dr The value to compare to.
     * @return The comparison result.
     */
    public abstract int compareTo(DecimalReal dr);

    /**
     * Compares this REAL with a mixed value.
     * @param mr The value to compare to.
     * @return The comparison result.
     */
    public abstract int compareTo(MixedReal mr);

    /**
     * Compares a decimal REAL with a MixedReal.
     * @param dr The value to compare to, and assumed to not be <code>null</code>.
     * @param mr The mixed representation.
     * @return The result of performing the comparison.
     */
    protected final int decimalCompareToMixed(DecimalReal dr, MixedReal mr) {
        if (dr == null || mr  == null ) {
            throw new NullPointerException();
        }
        // Same split as binaryCompareToMixed, dispatched to the decimal value's own compareTo.
        if (mr.mValue instanceof Real) {
            return dr.compareTo((Real)mr.mValue);
        } else {
            return dr.compareTo((DecimalReal) mr.mValue);
        }
    }

    /**
     * Compares a decimal REAL with a MixedReal for equality.
     * @param dr The value to compare to.
     * @param mr The mixed representation.
     * @return <code>true</code> if both values are equal to each other.
     */

    protected final boolean decimalEqualToMixed(DecimalReal dr, MixedReal mr) {
        if (dr == null || mr  == null ) {
            // Two null arguments count as equal; exactly one null does not.
            return dr == null && mr == null;
        }
        if (mr.mValue == null) {
            return false;
        }
        
       
        if (mr.mValue instanceof Real) {
            // The operands are swapped so that the binary-to-decimal helper does the work.
            return binaryEqualToDecimal((Real) mr.mValue, dr);
        } else {
            return dr.equalTo((DecimalReal) mr.mValue);
        }
    }

    /**
     * Gets the REAL value as a <code>String</code> in decimal format.
     * @return  The value in this object as a decimal <code>String</code>.
     */
    public abstract String decimalValue();

    /**
     * Gets the REAL value as a <code>double</code>.
     * @return The value in this object as a <code>double</code>.
     */
    public abstract double doubleValue();
    
    /**
     * Compares this REAL with another value.
     * @param ar The value to compare to.
     * @return The comparison result.
     */
    public abstract boolean equalTo(Real ar);

    /**
     * Compares this REAL with another value.
     * @param dr The value to compare to.
     * @return The comparison result.
     */
    public abstract boolean equalTo(DecimalReal dr);

    /**
     * Compares this REAL with another value.
     * @param mr The value to compare to.
     * @return The comparison result.
     */
    public abstract boolean equalTo(MixedReal mr);
    
    /**
     * Gets the REAL value as a <code>float</code>.
     * @return The value in this object as a <code>float</code>.
     */
    public abstract float floatValue();

    /**
     * Sets the value from a <code>double</code>.
     * @param r The value to set.
     */
    public abstract void setValue(double r);

    /**
     * Sets the value from a <code>float</code>.
     * @param r The value to set.
     */
    public abstract void setValue(float r);

    /**
     * Sets the value from a <code>String</code>.
     * @param r The value to set, which must be in decimal format.
     */
    public abstract void setValue(String r);
    
}
