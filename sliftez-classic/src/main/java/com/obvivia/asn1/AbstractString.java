package com.obvivia.asn1;

/**
 * The abstract base class from which the runtime classes supporting
 * ASN.1 character string types are derived, through
 * <code>AbstractString16</code> and <code>AbstractString32 </code>.
 */
public abstract class AbstractString extends AbstractData
    implements Sizeable
{

    /**
     * Constructor used by subclasses.
     */
    protected AbstractString() {
        super();
    }

    /**
     * Compares two strings.  Note that the values must be of type 16-bit
     * or 32-bit string; any other value compares unequal.
     * @param value The value to compare to.
     * @return  <code>true</code> in case of equality.
     * @see #compareTo(AbstractString16 value)
     * @see #compareTo(AbstractString32 value)
     */
    public final boolean abstractEqualTo(AbstractData value) {
        // Any value other than a 16-bit or 32-bit string, including null, compares unequal.
        if (this == value) {
            return true;
        }
        if (value instanceof AbstractString16) {
            return equalTo((AbstractString16) value);
        } else if (value instanceof AbstractString32) {
            return equalTo((AbstractString32) value);
        } else {
            return false;
        }
    }

    /**
     * Compares this String to another string.
     * @param s16 The value to compare to.
     * @return 0 if equal, less than 0 if this string is less than the parameter,
     *  and greater than 0 if this string is greater than the parameter, respectively.
     */
    public abstract int compareTo(AbstractString16 s16);

    /**
     * Compares this String to another string.
     * @param s32 The value to compare to.
     * @return 0 if equal, less than 0 if this string is less than the parameter,
     *  and greater than 0 if this string is greater than the parameter, respectively.
     */
    public abstract int compareTo(AbstractString32 s32);

    /**
     * Compares this String to an <code>AbstractString</code> value.
     * @param s The value to compare to.
     * @return 0 if equal, less than 0 if this string is
     * less than the parameter, and greater than 0 if this
     * string is greater than the parameter.
     */
    public final int compareTo(AbstractString s) {
        if ( this == s ) {
            return 0;
        }
        if ( s == null ) {
            throw new NullPointerException();
        }
	// Anything that is not 16-bit is taken to be 32-bit; any other subclass fails the cast with
	// ClassCastException.
	if (s instanceof AbstractString16) {
		return compareTo((AbstractString16) s);
	}
        return compareTo((AbstractString32) s);
    }

    /**
     * Compares two character values.
     * @param s16 The value to compare.
     * @return Whether or not this value is equal to the one passed in.
     */
    public abstract boolean equalTo(AbstractString16 s16);

    /**
     * Compares two character values.
     * @param s32 The value to compare.
     * @return Whether or not this value is equal to the one passed in.
     */
    public abstract boolean equalTo(AbstractString32 s32);

    /**
     * Gets the Unicode value of the character at the specified index, where
     * the first character (if any) is at index 0, the next at index 1, and so on, as for
     * array indexing:
     * @param  index The index of the character.
     * @return The code point of the character at the specified index.
     */
    public abstract int getChar(int index);

    /**
     * Gets the length of the CHARACTER STRING.
     * @return The number of characters in the CHARACTER STRING.
     */
    public final int getLength() {
        // Counts the same units as getSize; for 16-bit strings these are UTF-16 units.
        return getSize();
    }

    /**
     * Gets the length of the CHARACTER STRING.
     * @return The number of characters in the CHARACTER STRING.
     */
    public abstract int getSize();

    /**
     * Returns the hash code for this CharacterString as computed for the
     * <code>stringValue()</code> method.
     * @return The hash code for this CharacterString.
     */
    public int hashCode() {
        // A 16-bit and a 32-bit string that abstractEqualTo treats as equal give the same String
        // here, so they hash alike. After delete, stringValue has no value to give and this throws
        // NullPointerException.
        return stringValue().hashCode();
    }

    /**
     * Compares a <code>AbstractString16</code> to a <code>AbstractString32</code>
     * String.  A <code>NullPointerException</code> is thrown if either string is
     * <code>null</code>, although a non-null string's mValue may be <code>null</code>.
     * Shorter strings compare less than longer ones; strings of equal length
     * are compared character by character.
     * @param s16 The 16-bit string.
     * @param s32 The 32-bit string.
     * @return  A value of 0 is returned if the strings are equal,
     * -1 if <code>s16</code> is less than <code>s32</code>,
     * and 1 if it is greater.
     */
    protected final int string16CompareToString32(AbstractString16 s16, AbstractString32 s32) {
        if (s16 == null || s32 == null ) {
            throw new NullPointerException();
        }
        // A null mValue sorts before any present value, and two null values are equal.
        if (s16.mValue == null) {
            return (s32.mValue == null) ? 0 : -1;
        }
        if (s32.mValue == null) {
            return 1;
        }
        char[] s16Value = s16.charArrayValue();
        int[] s32Value = s32.intArrayValue();
        // Length decides first: "b" sorts before "ab" because it is shorter.
        if (s16Value.length != s32Value.length) {
            return (s16Value.length < s32Value.length) ? -1 : 1;
        }

        for (int i = 0; i < s16Value.length; i++) {
            if (s32Value[i] != s16Value[i]) {
                // The char is widened to an unsigned 0..65535 int, so it compares directly with
                // 32-bit values above 0xFFFF.
                return (s16Value[i] < s32Value[i]) ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Compares a <code>AbstractString16</code> to a <code>AbstractString32</code> string.
     * @param s16 The 16-bit string.
     * @param s32 The 32-bit string.
     * @return <code>true</code> if both <code>s16</code> and <code>s32</code>
     * represent the same <code>String</code>.
     */
    protected final boolean string16EqualToString32(AbstractString16 s16, AbstractString32 s32) {
        if (s16 == null || s32 == null ) {
            return s16 == null && s32 == null;
        }
        // Two deleted values are equal; one deleted value equals nothing.
        if (s16.mValue == null || s32.mValue == null) {
            return s16.mValue == null  && s32.mValue == null;
        }
        char[] s16Value = s16.charArrayValue();
        int[] s32Value = s32.intArrayValue();
        if (s16Value.length != s32Value.length) {
            return false;
        }

        for (int i = 0; i < s16Value.length; i++) {
            if (s32Value[i] != s16Value[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gets this object as a <code>String</code>.
     * @return This object as a <code>String</code>.
     */
    public abstract String stringValue();

}
