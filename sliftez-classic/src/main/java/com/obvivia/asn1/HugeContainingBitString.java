package com.obvivia.asn1;

import com.obvivia.metadata.ContainingBitStringInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

/**
 * Performs the operations on a HugeContainingBitString.
 * <ul>
 * <li> Equality operations between HugeContainingBitString data structures</li>
 * <li> Cloning (deep)</li>
 * <li> Access to size and value of the HugeContainingBitString</li>
 * </ul>
 *
 * It is used to abstract either the decoded form of the data, or the
 * underlying HugeBitString representing this data.
 */
public class HugeContainingBitString
        extends HugeBitString
        implements Sizeable {


    /**
     * Tag 3 marks a BIT STRING. The instance is a BIT STRING that carries contained data.
     */
    static private final ContainingBitStringInfo c_typeinfo = new ContainingBitStringInfo(new Tags(new short[]{3}), new QName(
            "com.obvivia.asn1", "HugeContainingBitString"), new QName("builtin",
                    "BIT STRING"), 0, null, null, null, null, null);

    /** The decoded value of the BIT STRING. */
    protected AbstractData mDecodedValue = null;

    /** Constructs a HugeContainingBitString without any contents. */
    public HugeContainingBitString() {
    }

    /**
     * Constructs a HugeContainingBitString from the decoded value of the data.
     * @param abstractData - the data representing this BIT STRING
     */
    public HugeContainingBitString(AbstractData abstractData) {
        // setDecodedValue leaves no encoded storage and a bit count of 0, so only the decoded form
        // is present.
        setDecodedValue(abstractData);
    }

    /**
     * Constructs a HugeContainingBitString from the bytestorage of
     * the data.
     * @param bytes - the bytestorage form of the data
     */
    public HugeContainingBitString(ByteStorage bytes) {
        super(bytes);
        // As in HugeBitString, every stored bit counts. For example, 4 bytes gives 32 bits.
        mSignificantBits = (int) bytes.getSize() * 8;
    }

    /**
     * Constructs a HugeContainingBitString from the bytestorage form, plus the
     * number of bits that are significant.
     * @param bytes - the bytes to use as the value
     * @param signBits - the number of bits that are significant
     */
    public HugeContainingBitString(ByteStorage bytes,
            int signBits) {
        super(bytes);
        mSignificantBits = signBits;
    }

    public final boolean abstractEqualTo(AbstractData obj) {
        return equalTo((HugeContainingBitString) obj);
    }

    public Object clone() {
        HugeContainingBitString clone = (HugeContainingBitString) super.clone();
        clone.mSignificantBits = mSignificantBits;
        if (mDecodedValue != null) {
            // The decoded value is cloned as well, so the copy does not share the original's
            // decoded data.
            clone.mDecodedValue = (AbstractData) mDecodedValue.clone();
        }
        return clone;
    }

    /**
     * Returns true if the HugeContainingBitString value is equal to this one.
     *
     * Note: this will only compare the two Huge BIT STRINGs. If one is a
     * Huge CONTAINING STRING and the other is not, they will be deemed not equal.
     * @param other - the HugeContainingBitString to compare to
     * @return true iff the two HugeContainingBitStrings are equal
     */
    public final boolean equalTo(HugeContainingBitString other) {
        boolean equal = false;
        if (this == other) {
            equal = true;
        } else if (other == null) {
            equal = false;
        } else {
            // If both are encoded, the bits are compared. If both hold only decoded values, those
            // values are compared. A mix of the two forms is unequal, and so are two empty
            // instances.
            if (mValue != null && other.mValue != null) {
                equal = super.equalTo(other);
            } else if (mValue == null && other.mValue == null) {
                if (mDecodedValue != null && other.mDecodedValue != null) {
                    equal = mDecodedValue.abstractEqualTo(other.mDecodedValue);
                }
            }
        }
        return equal;
    }

    /**
     * Returns the decoded value for the HugeContainingBitString.
     * @return the decoded value
     */
    public final AbstractData getDecodedValue() {
        return mDecodedValue;
    }

    /**
     * Returns the HugeContainingBitString metadata structure.
     * @return the HugeContainingBitString metadata structure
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
     * Sets the decoded value of the HugeContainingBitString to the given object.
     * @param object - the decoded value to which to set the HugeContainingBitString
     */
    public final void setDecodedValue(AbstractData object) {
        // The encoded and decoded forms are exclusive. Setting a decoded value drops the storage
        // reference without deallocating it and zeroes the bit count.
        mValue = null;
        mSignificantBits = 0;
        mDecodedValue = object;
    }
}
