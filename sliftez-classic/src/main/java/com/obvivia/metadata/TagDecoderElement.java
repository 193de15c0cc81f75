package com.obvivia.metadata;

/**
 * Provides metadata type information to the runtime system for TagDecoder
 * objects.
 */
public class TagDecoderElement {
    //----------------------------------------------------------------------
    // Constructor
    //----------------------------------------------------------------------
	
    /**
     * Takes the tag value and the field index.
     *
     * @param tag tag value for the field
     * @param index of the element in the field array
     */
    public TagDecoderElement(short tag, int index) {
        // Tags are compared as short values in TagDecoder.getFieldIndex.
        mTag = tag;
        // This is an index into the field array of the owning SET or SEQUENCE, not a position
        // within the decoder.
        mFieldIndex = index;
    }

	//----------------------------------------------------------------------
    // Methods
    //----------------------------------------------------------------------
	
    /**
     * Get the field index. It is stored when TagDecoderElement is created, 
     * its value is not determined later.
     *
     *  @return field index in the field array
     */
    public int getIndex() {
        // The index is fixed at construction; there is no setter.
        return mFieldIndex;
    }

    /**
     * Get the tag value. It is stored when TagDecoderElement is created.
     * @return the tag value 
     */
    public short getTag() {
        return mTag;
    }

    //----------------------------------------------------------------------
    // Fields
    //----------------------------------------------------------------------
    protected short mTag;
    protected int mFieldIndex;

}
