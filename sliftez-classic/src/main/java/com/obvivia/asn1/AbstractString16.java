package com.obvivia.asn1;

/**
 * The abstract base class from which the run-time classes supporting
 * 16-bit ASN.1 character string types such as BMPString are derived.
 */
public abstract class AbstractString16 extends AbstractString
    implements Sizeable
{
    /** The character sequence value.  */
    protected String mValue;
    /**
     * Initialize mValue as an empty string.
     */
    protected AbstractString16() {
        super();
        // Starts as an empty string rather than null.
        mValue = new String();
    }

    /**
     * Gets the string value in the form of an array of 16-bit character values.
     * @return  <code>char</code> array.
     */
    public final char[] charArrayValue() {
        // toCharArray returns a fresh array, so callers may change it without affecting this
        // string.
        return mValue.toCharArray();
    }

    /**
     * Creates a copy of this class, including a new copy of the data for the string
     * (in case the user needs to do any modifications).
     * @return The value of the string
     */
    public Object clone() {
        AbstractString16 clonedValue = (AbstractString16) super.clone();
        if (mValue != null) {
            clonedValue.mValue = new String(mValue.toCharArray());
        }
        return clonedValue;
    }

    /**
     * Compares this String to a <code>AbstractString16</code>
     * string.
     * @param s The value to compare to.
     * @return  <code>0</code>is returned if the strings are equal.
     * A value of less than 0 value is returned if this
     * string is lexicographically less than the string argument.
     * A value of greater than 0 value is returned if this string is lexicographically
     * greater than the string argument.
     */
    public final int compareTo(AbstractString16 s) {

        // There is no identity shortcut; a null argument always throws.
        if (s == null) {
            throw new NullPointerException();
        }
        if (mValue == null) {
            return (s.mValue == null) ? 0 : -1;
        }
        if (s.mValue == null) {
            return 1;
        }
        // Ordering follows String.compareTo, which is lexicographic, so "ab" sorts before "b".
        // compareTo(AbstractString32) orders by length first instead.
        int result = mValue.compareTo(s.mValue);
        // String.compareTo can return the raw character or length difference, so the result is
        // reduced to -1, 0 or 1.
        return (result == 0) ? 0 : (result < 0) ? -1 : 1;
    }

    /**
     * Compares this String to a <code>AbstractString32</code> string.
     * @param s32 The <code>String</code> in 32-bit format.
     * @return 0 if the strings are equal, less than 0 if this string is
     * less than the string argument, and greater than 0 if this string
     * is greater than the string argument.
     */
    public final int compareTo(AbstractString32 s32) {
        return super.string16CompareToString32(this, s32);
    }

    /**
     * Deletes the string value.
     */
    public void delete() {
        mValue = null;
    }

    /**
     * Compares two character values.
     * @param s The value to compare.
     * @return <code>true</code> if both values are equal to each other.
     */
    public final boolean equalTo(AbstractString16 s) {
        // A null argument gives false, since this object is never null.
        if (this == s || s == null) {
            return this == s;
        }
        if (mValue == null || s.mValue  == null) {
            // True only when both values are null.
            return mValue == s.mValue;
        }
        return mValue.equals(s.mValue);
    }

    /**
     * Determines whether this character string is equal to another.
     * @param s32 The 32 value to compare, in a form of <code>AbstractString32 <code>.
    * @return <code>true</code> if both values are equal to each other.
     */
    public final boolean equalTo(AbstractString32 s32) {
        return super.string16EqualToString32(this, s32);
    }

    /**
     * Returns the character at a specified index in the sequence of the current
     * character string. The character string's first character is at index 0,
     * its second character is at index 1, etc.
     * @param  index The index of the character to get.
     * @return  value.
     */
    public final int getChar(int index) {
        // Returns a UTF-16 code unit; a character outside the BMP takes two indexes.
        return (int) mValue.charAt(index);
    }

    /**
     * Gets the length of this <code>AbstractString16</code> string.
     * @return The length of the string.
     */
    public final int getSize() {
        return mValue.length();
    }

    /**
     * Sets the value of this character string using the 16-bit <code>String
     * </code> representation.
     * @param value The value to set.
     */
    public final void setValue(String value) {
        // The argument is stored as given. If it is null, getSize and getChar then throw
        // NullPointerException.
        mValue = value;
    }

    /**
     * Sets the value of this character string using the array of
     * 16-bit <code>char</code> representation.
     * @param value The value to set, in an array of 16-bit
     *  characters.
     */
    public final void setValue(char[] value) {
        // new String copies the array, so later changes to value do not affect this string.
        mValue = new String(value);
    }

    /**
     * Gets the value of this character string using the standard 16-bit
     * <code> String </code> representation.
     * @return The value of the <code>AbstractString16</code> as a
     * <code>String</code>.
     */
    public final String stringValue() {
        return mValue;
    }
}
