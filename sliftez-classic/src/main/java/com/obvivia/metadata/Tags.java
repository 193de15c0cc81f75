package com.obvivia.metadata;

/**
 * Provides access to a type's tag set.
 */
public class Tags {
	
    //------------------------------------------------------------------------
    //  Constructors
    //------------------------------------------------------------------------
    /** 
     * Initializes a Tags object with its tag set.
     * 
     * @param tags the tags for this type
     */
    public Tags(short[] tags) {
        // The array is kept by reference; a null array makes count() return 0.
        mTags = tags;
    }  

    // ------------------------------------------------------------------------
    //  Methods
    // ------------------------------------------------------------------------
    /**
     * Returns the number of tags in the tags array.
     * 
     * @return the number of tags in the tags array
     */
    public int count() {
        // A null tag array counts as no tags.
        return (mTags == null) ? 0 : mTags.length;
    }

    /**
     * Returns the tag at a specified index in the tags array.
     * 
     * @param n		the index in the tags array from which to get the tag
     * 
     * @return the tag at index n
     */
    public short getTag(int n) {
        // This does not guard against a null array or an out-of-range n; callers should stay below
        // count().
        return mTags[n];
    }
    
    // ------------------------------------------------------------------------
    //  Data
    // ------------------------------------------------------------------------
    protected short[]        mTags;
}
