/*
 * Holds a character alphabet string and answers position and membership queries; indexOf assumes
 * the characters are in ascending order.
 */
package com.obvivia.metadata;

public class PermittedAlphabet
{
    protected String mAlphabet;
    
    public PermittedAlphabet (String alphabet)
    {
        mAlphabet = alphabet;
    }
    
    /**
     * An out-of-range index throws StringIndexOutOfBoundsException, a subclass of
     * IndexOutOfBoundsException.
     */
    int charAt (int index)
    {
        return mAlphabet.charAt (index);
    }
    
    int indexOf (int ch)
    {
        // Binary search over the sorted alphabet
        int first, last, mid;
        first = 0;
        last = mAlphabet.length () - 1;
        // An empty alphabet finds nothing.
        if (first > last)
            return -1;
        
        char cFirst = mAlphabet.charAt (first);
        char cLast = mAlphabet.charAt (last);
        
        // Special case: ch is out of range
        if (ch < cFirst || ch > cLast)
            return -1;
        if (ch == cFirst)
            return first;
        if (ch == cLast)
            return last;
        
        for (;;)
        {
            // The loop keeps ch strictly between the characters at first and last, both already
            // checked; once they are adjacent, no candidate is left. Example for '5' in "
            // 0123456789": mid 5 ('4') sets first to 5, mid 7 ('6') sets last to 7, and mid 6
            // matches.
            if (last - first <= 1)
                return -1;
            mid = (first + last) / 2;
            char cMid = mAlphabet.charAt (mid);
            if (ch == cMid)
                return mid;
            else if (ch < cMid)
                last = mid;
            else
                first = mid;
        } 
    }
    
    public boolean isCharacterValid (int ch)
    {
        // A null alphabet places no restriction, so every character counts as valid.
        if (mAlphabet == null)
            return true;
        else
            return indexOf (ch) != -1;
    }
    
}
