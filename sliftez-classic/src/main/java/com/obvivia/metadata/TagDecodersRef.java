package com.obvivia.metadata;

/**
 * Provides a reference to the TagDecoders used by a SEQUENCE type.
 */
public class TagDecodersRef extends TagDecoders {
	
    //-----------------------------------------------------------------------
    // Constructor
    //-----------------------------------------------------------------------
	
    /**
     * Constructor used if the TypeInfos are generated to a super class.
     * 
     * References must initialize after the whole class hierarchy is loaded.
     * The object is the same as TagDecoders, but it takes a TypeInfoRef
     * which is used to retrieve the TypeInfo object at the appropriate time.
     */
    public TagDecodersRef (QName referenceClassName) {
        // Passing null leaves mTagDecoders unset so that checkDecoders resolves it later, after
        // the referenced class hierarchy is loaded.
        super(null);
                                
        mTypeInfoRef = new TypeInfoRef(referenceClassName);
    }
	
    //----------------------------------------------------------------------
    // Methods
    //----------------------------------------------------------------------
   
    private void checkDecoders() throws MetadataException {
        // The array is resolved once and cached. If the referenced decoders are themselves null,
        // resolution repeats on every call.
        if (mTagDecoders == null) {
            // A ClassCastException results if the referenced type is not a SequenceInfo. The array
            // is shared with the referenced object, not copied.
            mTagDecoders = ((SequenceInfo)mTypeInfoRef.getTypeInfo()).
            		getTagDecoders().getTagDecoderArray();
        }
    }
	
    public int count() throws MetadataException {
        checkDecoders();
        // The array must be resolved before super.count reads it, or the count would be 0.
        return super.count();
    }

    public TagDecoder getTagDecoder(int i) throws MetadataException{
        checkDecoders();
        // Indexing happens after resolution, with the same bounds behaviour as
        // TagDecoders.getTagDecoder.
        return mTagDecoders[i];
    }

    protected TagDecoder [] getTagDecoderArray() throws MetadataException {
        checkDecoders();
        return mTagDecoders;
    }
	
    //----------------------------------------------------------------------
    // Fields
    //----------------------------------------------------------------------
    protected TypeInfoRef           mTypeInfoRef;
}
