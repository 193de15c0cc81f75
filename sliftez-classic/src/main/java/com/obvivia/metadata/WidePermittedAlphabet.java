package com.obvivia.metadata;

/**
 * Extends PermittedAlphabet and provides support for larger character set encodings, 
 * like UCS-2 and UCS-4.
 */
public class WidePermittedAlphabet extends PermittedAlphabet{
    protected int mBase;

    public WidePermittedAlphabet(String alphabet, int base) {
    	super(alphabet);
    	// The base is added to each alphabet character to give its absolute value.
    	mBase = base;
    }

    /**
     * The stored character is relative to mBase, so the result is the absolute value, truncated
     * back to an int bit pattern.
     */
    int charAt(int i) {
    	// returns character at specified effective alphabet index
    	return (int)getAbsoluteValue(mAlphabet.charAt(i));
    }

    long getAbsoluteValue(int value) {
    	// The sum is taken as unsigned longs, so a negative base or value cannot subtract.
    	return intToLong(mBase) + intToLong(value);
    }
    
    long getRelativeValue(int value) {
    	// For example, base 1000 and absolute value 1065 give 65.
    	return intToLong(value) - intToLong(mBase);
    }

    int indexOf(int absoluteValue) {
    	long value = getRelativeValue(absoluteValue);
    	// A relative value outside 0..0xFFFF cannot be a Java char, so -1 is returned before the
    	// lookup.
    	if (value < 0x0000 || value > 0xFFFF) return -1;
        return super.indexOf((int)value);
    }
    
	/**
	* Converts an int to a long.
	 * 
	 * @param i the int
	 * 
	 * @return the long
	 */
	private final long intToLong(int i) {
	   if (i < 0) {
	       // This reads the int as unsigned; -1 gives 4294967295.
	       return (long)Integer.MAX_VALUE + (i - Integer.MIN_VALUE) + 1;
	   }
	   else {
	       return (long)i;
	   }
	}
}
