package com.obvivia.metadata;

/**
 * The TagDecoder object provides a mapping between field tags and
 * field indexes in the field arrays.
 * <p>The mapping is built for automatic filtering of the fields within set
 * or sequence elements.</p>
 */
public class TagDecoder {
	//----------------------------------------------------------------------
	// Constructor
	//----------------------------------------------------------------------
	
	/**
	 * Constructor takes an array of TagDecoderElement objects.
     * @param elements  array the TagDecoderElement[] array used to setup the mapping
	 */
    public TagDecoder(TagDecoderElement[] elements) {
        mElements = elements;
    }
    //----------------------------------------------------------------------
    // Methods
    //----------------------------------------------------------------------

    /**
     * Number of TagDecoderElement elements in the mElements arrray.
     * @return the number of elements in this TagDecoder object 
     */
	public int count() {
        // A null element array counts as empty.
        return (mElements == null) ? 0 : mElements.length;
	}

    /**
     * Perform translation of a field tag to its index in the field 
     * arrray. Array is scanned sequentially until a mapping is found. 
     * @param tag  to translate to an array index value
     * @return the index position in the array or -1 if not found
     */
    public int getFieldIndex(short tag) {
        // The scan is linear and the first element with a matching tag wins, so duplicate tags
        // shadow later entries. Unlike count, it does not check for a null element array.
        for(int i=0;i<mElements.length;i++) {
           if (mElements[i].getTag() == tag) 
                return mElements[i].getIndex();
        }
        // -1 means no field carries this tag; callers must test for it before indexing a field
        // array.
        return -1;
    }

    //----------------------------------------------------------------------
    // Fields
    //----------------------------------------------------------------------
    protected TagDecoderElement 	mElements[];
}
