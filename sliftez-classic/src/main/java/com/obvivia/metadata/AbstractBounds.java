package com.obvivia.metadata;

import com.obvivia.asn1.AbstractData;

/**
 * Interval whose ends are ASN.1 values, not numbers. A null end leaves that side unbounded.
 * Whether each end is open is a separate bit in mFlags.
 */
public class AbstractBounds {
    protected AbstractData mLower;
    protected AbstractData mUpper;

    /**
     * Flags.
     */
    protected int mFlags;

    /**
     * The bits combine: flags 0x0003 mark both ends open, and 0 marks both closed.
     */
    protected static final int cLEFT_IS_OPEN  = 0x0001;
    protected static final int cRIGHT_IS_OPEN = 0x0002;


    public AbstractBounds(AbstractData lower,
                          AbstractData upper,
                          int flags)
    { 
        mLower = lower;
        mUpper = upper;
        mFlags = flags;
    }

    /**
     * getLowerBound: Returns the AbstractData object associated with the AbstractBounds object
     * as its lower bound.
     *
     * @return                The AbstractData object representing the lower bound.
     */
    public AbstractData getLowerBound()
    {
        return mLower;
    }

    /**
     * getUpperBound: Returns the AbstractData object associated with the AbstractBounds object
     * as its upper bound.
     *
     * @return                The AbstractData object representing the upper bound.
     */
    public AbstractData getUpperBound()
    {
        return mUpper;
    }
    
    /**
     * hasLowerBound: The hasLowerBound() function checks if the AbstractBounds object has a 
     * lower bound.
     * 
     * @return               TRUE if the AbstractBounds object contains a lower bound.
     */
    public boolean hasLowerBound()
    {
        return mLower != null;
    }
    
    /**
     * hasUpperBound: The hasUpperBound() function checks if the AbstractBounds object has a 
     * upper bound.
     * 
     * @return               TRUE if the AbstractBounds object contains an upper bound. 
     */
    public boolean hasUpperBound()
    {
        return mUpper != null;
    }

    /**
     * isLowerOpen: The isLowerOpen() function determines if the lower bound is open.
     * 
     * @return               TRUE if the lower bound is open.
     */
    public boolean isLowerOpen()
    {
        // Reads only the flag bit, so this can be true even when there is no lower bound.
        return (mFlags & cLEFT_IS_OPEN) != 0;
    }

    /**
     * isUpperOpen: The isUpperOpen() function determines if the upper bound is open.
     * 
     * @return               TRUE if the upper bound is open.
     */
    public boolean isUpperOpen()
    {
        return (mFlags & cRIGHT_IS_OPEN) != 0;
    }
}
