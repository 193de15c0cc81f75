package com.obvivia.metadata;

/**
 * Extends PAInfo and provides support for larger character set encodings,
 * like UCS-2 and UCS-4.
 */
public class WidePAInfo extends PAInfo{

    //------------------------------------------------------------------------
    //  Constructors
    //------------------------------------------------------------------------
    public WidePAInfo(short charEncodingAlg, int minChar, int maxChar, 
            int base, String chars, byte[] indexes) {
        
        // Characters and indexes are withheld from the superclass; the effective alphabet is
        // handled below.
        super(charEncodingAlg, minChar, maxChar, null, null);
        
        if (chars != null) {
    		// Both bounds are widened as unsigned values. For example, minChar 0 and maxChar -1
    		// give a range of 4294967296, with no int overflow.
    		long longRange = intToLong(maxChar) - intToLong(minChar) + 1;
    		// When the alphabet covers every code in the range, the code itself serves as the
    		// index, so the table is dropped.
    		if (longRange == chars.length()) {
    			// linear effective alphabet similar to PER visible string
    			chars = null;
    			indexes = null;
    		}
    	}
    	
        if (chars != null) {
        	// This is built only for a non-linear alphabet; mEffectivePA is left unset otherwise.
        	mEffectivePA = new WidePermittedAlphabet(chars, base);
        }
        
        // This is null for a linear alphabet or when no indexes were given.
        mEffectivePAIndex = indexes;
    }
    
    //------------------------------------------------------------------------
    // Methods
    //------------------------------------------------------------------------

	/**
	* Converts an int to a long.
	 * 
	 * @param i the int
	 * 
	 * @return the long
	 */
	private final long intToLong(int i) {
	   if (i < 0) {
	       // This reads the int as unsigned, the same as i & 0xFFFFFFFFL. For example, -1 gives
	       // 2147483647 + 2147483647 + 1 = 4294967295.
	       return (long)Integer.MAX_VALUE + (i - Integer.MIN_VALUE) + 1;
	   }
	   else {
	       return (long)i;
	   }
	}
    
	int linearCharToIndex(int chr) {
    	long value = intToLong(chr);
		// The comparison is unsigned, so characters at or above 0x80000000 are ordered correctly.
		if (value < intToLong(mMinChar) || value > intToLong(mMaxChar)) {
			throw new IndexOutOfBoundsException();
		}
		// The index is the offset from minChar; for example, minChar 32 and chr 65 give 33.
		return (int)(value - intToLong(mMinChar));
	}

	int linearIndexToChar(int index) {
		long value = intToLong(index);
		// Valid indexes run from 0 through maxChar - minChar, compared unsigned.
		if (value < 0 ||  value > intToLong(mMaxChar) - intToLong(mMinChar)) {
			throw new IndexOutOfBoundsException();
		}
		// The result is the inverse of linearCharToIndex. The cast back to int keeps values above
		// Integer.MAX_VALUE as their bit pattern.
		return (int)(value + intToLong(mMinChar));
	}
}
