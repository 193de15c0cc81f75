package com.obvivia.metadata;

/**
 * Provides information about the TagDecoder types that implement
 * tag decoders for component types.
 * 
 * <p><b>Note:</b> The TagDecoders class should not be confused with the
 * TagDecoder class, which is for mapping between a tag and the index in the
 * Fields array.</p>
 */
public class TagDecoders {
	
    //----------------------------------------------------------------------
    // Constructor
    //----------------------------------------------------------------------
	
    /**
     * Each TagDecoders base class object hold an array that encapsulates 
     * all of the TagDecoder objects generated for the TypeInfo object 
     * associated with this object.
     * 
     * @param decoders an array of tag decoders
     */
    public TagDecoders(TagDecoder[] decoders) {
        // A null array is allowed. TagDecodersRef passes null and fills the array in on first use.
        mTagDecoders = decoders;
    }

    //----------------------------------------------------------------------
    // Methods
    //----------------------------------------------------------------------
	
    /**
     * Gets the number of TagDecoder elements in the array.
     * 
     * @return the number of TagDecoder elements in the array
     * 
     * @throws MetadataException
     */
    public int count() throws MetadataException {
        // A null array counts as zero decoders.
        return (mTagDecoders == null) ? 0 : mTagDecoders.length;
    }

    /**
     * Returns a TagDecoder from the internal array. 
     * TagDecoder class maps 
     * a tag to a field index for automatic filtering of fields within SET
     * and SEQUENCE elements.
     * @param i index value into the internal array
     * @return the i'th TagDecoder in the array
     * @throws MetadataException
     */
	public TagDecoder getTagDecoder(int i) throws MetadataException {
		// An out-of-range i raises ArrayIndexOutOfBoundsException, and a null array raises
		// NullPointerException; count() guards neither.
		return mTagDecoders[i];
	}
	
    /**
     * Returns a direct reference to the internal array of TagDecoders
     * @return reference to the internal array of TagDecoders
     * @throws MetadataException
     */
	protected TagDecoder []getTagDecoderArray() throws MetadataException {
		// The internal array itself is returned, not a copy. TagDecodersRef shares it, so changes
		// are seen by both holders.
		return mTagDecoders;
	}
	//----------------------------------------------------------------------
    // Fields
    //----------------------------------------------------------------------
    
	protected TagDecoder    	mTagDecoders[];
	
}
