package com.obvivia.asn1;

/**
 * The abstract base class from which the run-time classes supporting
 * 32-bit ASN.1 character string types are derived.
 */

public abstract class AbstractString32 extends AbstractString
    implements Sizeable
{
    /**
     * The character sequence value.
     */
    protected int[] mValue;
    /**
    * Initializes mValue as an empty string.
    */
    protected AbstractString32() {
        super();
        // Starts as an empty array rather than null.
        mValue = new int[0];
    }

    /**
     * Returns this character string in the 16-bit <code>char</code> array representation.
     * @return The string value in the <code>char</code> array format.
     */
    public final char[] charArrayValue() {
        char[] s16 = new char[mValue.length];
        for (int i = 0; i < mValue.length; i++) {
            // Each value is narrowed to its low 16 bits, so 0x1F600 becomes 0xF600.
            s16[i] = (char) mValue[i];
        }
        return s16;
    }

    /**
     * Creates a copy of this class, including a new copy of the data for the string
     * (in case the user needs to do any modifications).
     * @return The value of the string.
     */
    public Object clone() {
        AbstractString32 clonedValue = (AbstractString32) super.clone();
        if (mValue != null) {
            // A fresh array, so the clone and this object never share storage.
            clonedValue.mValue = new int[mValue.length];
            System.arraycopy(mValue, 0, clonedValue.mValue, 0, mValue.length);
        }
        return clonedValue;
    }

    /**
     * Compares this String to a <code>AbstractString16</code>
     * string.
     * @param s16 The value to compare to.
     * @return  <code>0</code>
     * is returned if the strings are equal.
     * A value of less than 0 value is returned if this
     * string is less than the string argument.
     * A value of greater than 0 value is returned if this string is
     * greater than the string argument.
     */

    public final int compareTo(AbstractString16 s16) {
        int result = super.string16CompareToString32(s16, this);
        // The helper orders s16 against this, so its sign is reversed: -1 (s16 smaller) becomes 1
        // (this larger).
        return (result == 0) ? 0 : (result > 0) ? -1 : 1;
    }

    /**
     * Compares this character string to another <code>AbstractString32</code>
     * representation.  Shorter strings compare less than longer ones.
     * @param s The value to compare to.
     * @return  A value of <code>0</code> is returned if the strings are equal.
     * A value of less than 0 value is returned if this
     * string is less than the string argument.
     * A value of greater than 0 value is returned if this string is
     * greater than the string argument.
     */
    public final int compareTo(AbstractString32 s) {
        if (s == null) {
            throw new NullPointerException();
        }
        if (mValue == null) {
            return (s.mValue == null) ? 0 : -1;
        }
        if (s.mValue == null) {
            return 1;
        }
        // Length decides first, so [5] sorts before [1, 1].
        if (mValue.length != s.mValue.length) {
            return (mValue.length < s.mValue.length) ? -1 : 1;
        }

        for (int i = 0; i < mValue.length; i++) {
            if (mValue[i] != s.mValue[i]) {
                // This is a signed int comparison, so negative values sort before 0.
                return (mValue[i] < s.mValue[i]) ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Deletes the 32-bit value.
     */
    public void delete() {
        mValue = null;
    }

    /**
     * Compares two character values.
     * @param s16 The value to compare.
     * @return   <code>true</code> if both values are equal to each other.
     */
    public final boolean equalTo(AbstractString16 s16) {
        return super.string16EqualToString32(s16, this);
    }

    /**
     * Compares two character values.
     * @param s The value to compare.
     * @return <code>true</code> if both values are equal to each other.
     */
    public final boolean equalTo(AbstractString32 s) {
        if (this == s || s == null) {
            return this == s;
        }
        if (mValue == null || s.mValue == null) {
            // True only when both values are null.
            return mValue == s.mValue;
        }
        if (mValue.length != s.mValue.length) {
            return false;
        }
        for (int i = 0; i < mValue.length; i++) {
            if (mValue[i] != s.mValue[i]) {
                return false;
            }
        }
        return true;

    }

    /**
     * Returns the character at a specified index in the sequence of the current
     * character string. The character string's first character is at index 0,
     * its second character is at index 1, etc.
     * @param  index The index of the character to get.
     * @return  The character value.
     */
    public final int getChar(int index) {
        return mValue[index];
    }

    /**
     * Gets the length of this object.
     * @return The number of characters in the string.
     */
    public final int getSize() {
        return mValue.length;
    }

    /**
     * Gets the value of this character string in the 32-bit <code>int</code> array representation.
     * @return  The string value as the 32-bit <code>int</code> array.
     */
    public final int[] intArrayValue() {
        // Returns the internal array, not a copy, so changes made through it change this string.
        return mValue;
    }

    /**
     * Sets the value of this character string using the <code>String</code> representation.
     * @param value  The value to set.
     */
    public final void setValue(String value) {
        // One int per UTF-16 unit. A surrogate pair stays two entries and is not combined into one
        // code point.
        mValue = new int[value.length()];
        for (int i = 0; i < mValue.length; i++) {
            mValue[i] = (int) value.charAt(i);
        }
    }

    /**
     * Sets the value of this character string using the array of 16-bit
     * <code>Char</code> representation.
     * @param value The value to set as the 16-bit <code>Char</code> array.
     */
    public final void setValue(char[] value) {
        mValue = new int[value.length];
        for (int i = 0; i < value.length; i++) {
            mValue[i] = (int) value[i];
        }
    }

    /**
     * Sets the value of this character string using the array of 32-bit <code>int</code> representation.
     * @param value The value to set, as the array of <code>int</code> in 32-bit format.
     */
    public final void setValue(int[] value) {
        // Kept by reference, so later changes to the caller's array show in this string.
        mValue = value;
    }

    /**
     * Gets the value of this character string in the <code>String</code>
     * representation.
     * @return The value of the string.
     */
    public final String stringValue() {
        // Goes through charArrayValue, so values above 0xFFFF lose their upper bits in the String.
        return new String(charArrayValue());
    }

}
