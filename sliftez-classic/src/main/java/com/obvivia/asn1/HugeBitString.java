package com.obvivia.asn1;

import com.obvivia.metadata.BitStringInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * Performs the operations on a HugeBitString.
 * <ul>
 * Provides the following:
 * <li> Equality operations between HugeBitString data structures</li>
 * <li> Cloning (deep)</li>
 * <li> Access to size and value of the HugeBitString</li>
 * </ul>
 */
public class HugeBitString
        extends HugeBinaryString
        implements Sizeable {

    /**
     * Universal tag 3 is the ASN.1 BIT STRING tag. This metadata is shared by every instance and
     * returned by both getTypeInfo() and getStaticTypeInfo().
     */
    static private final BitStringInfo c_typeinfo = new BitStringInfo(new Tags(new short[]{3}), new QName(
            "com.obvivia.asn1", "HugeBitString"), new QName("builtin",
                    "BIT STRING"), 0, null, null, null);

    /**
     * The number of bits in the bit string.  When copying from a ByteStorage
     * object, all of the bits in the bit string are assumed to be significant.
     */
    protected int mSignificantBits = 0;

    /** Constructs a HugeBitString without any contents. */
    public HugeBitString() {
    }

    /**
     * Constructs a HugeBitString with a byte storage
     * @param value - the ByteStorage of the huge bit string
     */
    public HugeBitString(ByteStorage value) {
        super(value);
        // Every bit of the storage counts as significant. For example, a 3-byte storage gives 24
        // bits.
        mSignificantBits = (int) value.getSize() * 8;
    }

    /**
     * Constructs a HugeBitString with a byte storage of significant size
     * @param value - the ByteStorage of the huge bit string
     * @param signBits - the number of significant bits in value
     */
    public HugeBitString(ByteStorage value,
            int signBits) {
        super(value);
        // signBits is stored as given and is not checked against the storage size. getSize() and
        // equalTo() rely on it.
        mSignificantBits = signBits;
    }

    public boolean abstractEqualTo(AbstractData obj) {
        // Throws ClassCastException if obj is not a HugeBitString.
        return equalTo((HugeBitString) obj);
    }

    public Object clone() {
        HugeBitString clone = (HugeBitString) super.clone();
        // The bit count is set explicitly on the copy, so the clone reports the same size as the
        // original.
        clone.mSignificantBits = mSignificantBits;
        return clone;
    }

    /**
     * Returns true if the HugeBitString value is equal to this one.
     * @param other - the HugeBitString to compare to
     * @return true iff the two HugeBitStrings are equal
     */
    public final boolean equalTo(HugeBitString other) {
        boolean bitsEqual = false;

        if (this == other) {
            bitsEqual = true;
        } else if (other != null) {
            HugeBinaryString shortest;
            HugeBinaryString longest;

            int thisBits = getSize();
            int otherBits = other.getSize();
            // Strings of different lengths can only be equal when named bits allow trailing zeroes
            // to be ignored.
            if (thisBits != otherBits) {
                /* Decide which is the shortest, so we can loop through each
                 * one and perform comparisons.
                 */
                BitStringInfo thisType = (BitStringInfo) getTypeInfo();
                BitStringInfo otherType = (BitStringInfo) other.getTypeInfo();
                // One side having named bits is enough to turn on trailing-zero tolerance for the
                // comparison.
                if (thisType.hasNamedBits() || otherType.hasNamedBits()) {
                    /* If the BIT STRING has a NamedBitList, then trailing
                     * zeroes are always ignored for comparison
                     */
                    if (thisBits <= otherBits) {
                        shortest = this;
                        longest = other;
                    } else {
                        shortest = other;
                        longest = this;
                        // Swap the counts so thisBits always holds the shorter length and
                        // otherBits the longer. This keeps trailingBits non-negative.
                        int minBits = thisBits;
                        thisBits = otherBits;
                        otherBits = minBits;
                    }
                } else {
                    /* No NamedBitLists, so trailing zeroes are significant.
                     */
                    return false;
                }
            } else {
                /* Both have the same number of bits, so they will be compared
                 * byte-for-byte.
                 */
                shortest = this;
                longest = other;
            }

            /* The number of bits which we can compare byte-for-byte is the
             * number of bits in the shortest bitstring.  Compare this many
             * bits; afterwards, the bits beyond this point in the longest
             * BitString are insignificant iff they are zero.
             */
            int trailingBits = otherBits - thisBits;
            ByteStorage shortStorage = shortest.byteStorageValue();
            ByteStorage longStorage = longest.byteStorageValue();

            // The same storage object, or both null, means equal. If exactly one storage is null,
            // bitsEqual stays false.
            if (shortStorage == longStorage) {
                // if they are the same ...
                bitsEqual = true;
            } else if (shortStorage != null && longStorage != null) {
                InputStream shortStream = null;
                InputStream longStream = null;

                try {
                    shortStream = shortStorage.getReader();
                    longStream = longStorage.getReader();
                    // Split the shorter length into whole bytes and leftover bits. For example, 13
                    // bits gives 1 whole byte plus 5 bits in a second byte.
                    int minBytes = thisBits / 8;
                    int minBits = thisBits % 8;

                    boolean equal = true;
                    int b = 0;
                    while (equal == true && b < minBytes) {
                        int shortByte = shortStream.read();
                        int longByte = longStream.read();

                        if (shortByte != longByte) {
                            equal = false;
                        }
                        b++;
                    }

                    if (equal == true && minBits != 0) {
                        int shortByte = shortStream.read();
                        int longByte = longStream.read();
                        // Bits are MSB-first, so the leading minBits bits of the byte are
                        // compared. For example, minBits 5 keeps the low-byte mask 0xF8. The
                        // mask's higher bits do not matter because both bytes lie in 0..255.
                        int mask = -1 << (8 - minBits);

                        /* If the bits which are within the range of comparison
                         * in the last byte of the shortest bitstring are out
                         * of step, that's a definite miss.
                         */
                        if (((shortByte ^ longByte) & mask) != 0) {
                            equal = false;
                        } else if (trailingBits > 0) {
                            /* Zero-out the positions in the long bitstring's
                             * last byte which are insignificant.  If bitwise
                             * AND to this byte works, the long bitstring's
                             * remaining bits are insignificant.
                             */
                            int remaining = 8 - minBits;
                            // If the longer string ends inside this same byte, only its trailing
                            // bits are checked. For example, minBits 5 and trailingBits 2 shift
                            // right by 1, so the two bits after the compared five move to
                            // positions 1 and 0.
                            if (trailingBits < remaining) {
                                longByte >>= remaining - trailingBits;
                                remaining = trailingBits;
                            }
                            // The mask keeps the low 'remaining' bits. For example, remaining 3
                            // gives 0x07.
                            mask = ~(0xFF << remaining);
                            if ((longByte & mask) != 0) {
                                equal = false;
                            }
                            // Subtract the bits already checked in the shared byte. Whatever is
                            // left starts on a byte boundary in the long stream.
                            trailingBits -= remaining;
                        }
                    }


                    if (equal == true && trailingBits > 0) {
                        /* Loop through the bytes in the long bitstring which
                         * correspond to insignificant bits of the short
                         * bitstring.
                         */
                        minBytes = trailingBits / 8;
                        // For example, 11 leftover trailing bits means 1 whole byte must be zero,
                        // plus the top 3 bits of the next byte.
                        minBits = trailingBits % 8;

                        b = 0;
                        while (equal == true && b < minBytes) {
                            if (longStream.read() != 0) {
                                equal = false;
                            }
                            b++;
                        }

                        if (equal == true && minBits != 0) {
                            // The mask covers the top minBits bits of the final byte. For example,
                            // minBits 2 gives 0xC0. A -1 end-of-stream result also fails this
                            // test.
                            if ((longStream.read() & (0xFF << (8 - minBits))) != 0) {
                                equal = false;
                            }
                        }

                    }

                    // Reached only when no read threw. On IOException, bitsEqual keeps its false
                    // value.
                    bitsEqual = equal;
                } catch (IOException ex) {
                    /* A read failure means the strings are reported as not
                     * equal.
                     */
                } finally {
                    // Both streams are closed whether or not the comparison finished. Close
                    // failures are ignored and do not change the result.
                    if (shortStream != null) {
                        try {
                            shortStream.close();
                        } catch (IOException ex) {
                        }
                    }

                    if (longStream != null) {
                        try {
                            longStream.close();
                        } catch (IOException ex) {
                        }
                    }
                }
            }
        }
        return bitsEqual;
    }


    public final TypeInfo getBuiltinTypeInfo() {
        return c_typeinfo;
    }

    /**
     * Returns the number of bits in the HugeBitString.
     * @return the number of bits in the HugeBitString
     */
    public final int getSize() {
        // This is the significant-bit count, which can be smaller than the storage's byte count
        // times 8.
        return mSignificantBits;
    }

    /**
     * Returns the HugeBitString metadata structure.
     * @return the HugeBitString metadata structure
     */
    public static TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }

    public TypeInfo getTypeInfo() {
        return c_typeinfo;
    }

    public Object selectPrimitive(AbstractDataVisitor visitor) {
        return visitor.getPrimitive(this);
    }

    /**
     * Sets the value of the HugeBitString to the given ByteStorage.
     * @param value - the byte array and associated attributes to which to set
     *                the HugeBitString
     */
    public final void setValue(ByteStorage value) {
        super.setValue(value);
        // Replacing the storage resets the length to the full byte count. For example, 2 bytes
        // gives 16 bits.
        mSignificantBits = (int) value.getSize() * 8;
    }

    /**
     * Sets the value of the HugeBitString to the given ByteStorage.
     * @param value - the byte array and associated attributes to which to set
     *                the HugeBitString
     * @param signBits - the number of bits in value that are significant
     */
    public final void setValue(ByteStorage value,
            int signBits) {
        super.setValue(value);
        // signBits is taken as given, as in the matching constructor.
        mSignificantBits = signBits;
    }
}
