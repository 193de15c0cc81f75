package com.obvivia.asn1;

import com.obvivia.metadata.IntegerInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

import java.math.BigInteger;

/**
 * Operations on a HugeInteger.
 *
 * <p>Provides the following:</p>
 * <ul>
 * <li> Comparisons between a HugeInteger and another HugeInteger</li>
 * <li> Equality operation between HugeInteger structures</li>
 * <li> Cloning (deep)</li>
 * <li> Access to integer value</li>
 * </ul>
 * <p> A HugeInteger uses a BigInteger
 * (as opposed to a Java integer primitive) to hold the data value
 * of an ASN.1 INTEGER.</p>
 *
 * <p><b>Warning:</b> HugeInteger is not thread-safe. HugeInteger objects can be
 * shared among threads only if you carefully synchronize operations on them.</p>
 */

public class HugeInteger
        extends AbstractData
        implements Comparable {

    /**
     * The metadata for the generic structure which represents integer values.
     */
    static private final IntegerInfo c_typeinfo = new IntegerInfo(new Tags(new short[]{2}), new QName(
            "com.obvivia.asn1", "HugeInteger"), new QName("builtin",
                    "INTEGER"), 0, null, null, null);

    /** The value of the ASN.1 INTEGER. */
    protected BigInteger mValue = BigInteger.valueOf(0);

    /** Constructs a HugeInteger without any contents. */
    public HugeInteger() {
    }

    /**
     * Constructs a HugeInteger with the integer value of the ASN.1 integer.
     * @param value the value of the integer
     */
    public HugeInteger(BigInteger value) {
        // The reference is stored as given and null is accepted.
        setValue(value);
    }


    public final int abstractCompareTo(AbstractData obj) {
        int ret = 0;

        if (this == obj) {
            ret = 0;
        } else if (obj == null) {
            // A null argument throws, whereas equalTo(null) returns false.
            throw new NullPointerException();
        } else {
            // Throws ClassCastException if obj is not a HugeInteger.
            ret = compareTo((HugeInteger) obj);
        }
        return ret;
    }

    public final boolean abstractEqualTo(AbstractData obj) {
        return equalTo((HugeInteger) obj);
    }

    /**
     * Returns the BigInteger value of the HugeInteger.
     * @return the BigInteger value
     */
    public final BigInteger bigIntegerValue() {
        return mValue;
    }

    public Object clone() {
        HugeInteger clone = (HugeInteger) super.clone();

        if (mValue != null) {
            // The copy is rebuilt from the two's-complement bytes, so it has the same value in a
            // new object.
            clone.mValue = new BigInteger(mValue.toByteArray());
        }
        return clone;
    }

    /**
     * Compares HugeIntegers.
     * <p> This method returns a negative integer, zero, or a positive integer
     * as
     * this object is less than, equal to,
     * or greater than the specified object.</p>
     * @param other the integer to be compared
     * @return the value 0 if this is equal to other; a value less than 0 if
     *         this is less
     *         than other; a value greater than 0 if this is greater than
     *         other
     */
    public final int compareTo(HugeInteger other) {
        // The result is normalised to exactly -1, 0 or 1. Throws NullPointerException if either
        // value was cleared by delete().
        int m = mValue.compareTo(other.mValue);
        return (m == 0) ? 0 : (m < 0) ? -1 : 1;
    }


    public void delete() {
        // After this, equalTo still works, but compareTo throws.
        mValue = null;
    }

    /**
     * Returns true if the HugeInteger value is equal to this one.
     * @param other the HugeInteger to compare to
     * @return true iff the two HugeIntegers are equal
     */
    public final boolean equalTo(HugeInteger other) {
        boolean equal = false;
        if (this == other) {
            equal = true;
        } else if (other == null) {
            equal = false;
        } else if (mValue != null && other.mValue != null) {
            // BigInteger.equals compares numeric value, not identity.
            equal = mValue.equals(other.mValue);
        } else {
            /* Will only be equal if both are null */
            equal = (mValue == other.mValue);
        }
        return equal;
    }

    /**
     * Returns the HugeInteger metadata structure.
     * @return the HugeInteger metadata structure
     */
    public final TypeInfo getBuiltinTypeInfo() {
        return c_typeinfo;
    }

    /**
     * Returns the HugeInteger metadata structure.
     * @return the HugeInteger metadata structure
     */
    public static TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }

    public TypeInfo getTypeInfo() {
        return c_typeinfo;
    }

    public final Object selectPrimitive(AbstractDataVisitor visitor) {
        return visitor.getPrimitive(this);
    }

    /**
     * Sets the integer value of the ASN.1 integer to the given BigInteger.
     * @param value the value to which to set the
     *               integer
     *
     * @link aggregation
     */
    public final void setValue(BigInteger value) {
        // BigInteger is immutable, so sharing the reference cannot change this value. Passing null
        // leaves it in the state delete() produces.
        mValue = value;
    }
}
