package com.obvivia.metadata;

public class PAInfo
{
    protected PermittedAlphabet mEffectivePA;
    protected short mMinBits;
    protected int mMinChar;
    protected int mMaxChar;
    
    // Entry x holds the alphabet index of character (mMinChar + x):
    //     -1 marks a character outside the alphabet,
    //     values below -1 encode indices above 127 (value + 256)
    
    protected byte[] mEffectivePAIndex;
    
    public PAInfo (short minBits, int minChar, int maxChar, String PA, byte[] effectivePAIndex)
    {
        mMinBits = minBits;
        mMinChar = minChar;
        mMaxChar = maxChar;
        
        // PAInfo having PA length equal to effective character range has
        // character-to-index translation linear 
        // In this case the PA and effectivePAIndex array must be null
        if (PA != null)
            if (maxChar - minChar + 1 == PA.length ())
            {
                PA = null;
                effectivePAIndex = null;
            }
        if (PA != null)
            mEffectivePA = new PermittedAlphabet (PA);
        else
            mEffectivePA = null;
        mEffectivePAIndex = effectivePAIndex;
    }
    
    public int charToIndex (int ch) throws IndexOutOfBoundsException
    {
        int index, linearIndex = linearCharToIndex (ch);
        if (mEffectivePAIndex != null)
        {
            if ((index = (int) mEffectivePAIndex [linearIndex]) < -1)
                index = '\177' + (index - Byte.MIN_VALUE) + 1;
        }
        else if (mEffectivePA != null)
            index = mEffectivePA.indexOf (ch);
        else
            return linearIndex;
        
        if (index < 0)
            throw new IndexOutOfBoundsException ();
        return index;
    }
    
    public int indexToChar (int index) throws IndexOutOfBoundsException
    {
        return mEffectivePA != null ? mEffectivePA.charAt (index) : linearIndexToChar (index);
    }
    
    int linearCharToIndex (int ch)
    {
        if (ch < mMinChar || ch > mMaxChar)
            throw new IndexOutOfBoundsException ();
        return ch - mMinChar;
    }
    
    int linearIndexToChar (int index)
    {
        if (index < 0 || index > mMaxChar - mMinChar)
            throw new IndexOutOfBoundsException ();
        return index + mMinChar;
    }
    
    public int maxChar ()
    {
        return mMaxChar;
    }
    
    public short minBits ()
    {
        return mMinBits;
    }
    
    public int minChar ()
    {
        return mMinChar;
    }
}
