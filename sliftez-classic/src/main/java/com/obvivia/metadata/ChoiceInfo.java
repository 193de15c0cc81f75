/*
 * Holds metadata for a choice type by passing the tags, names, flags, constraints, fields and
 * known-extension count to CollectionInfo, and keeping a TagDecoder alongside them.
 */
package com.obvivia.metadata;

public class ChoiceInfo extends CollectionInfo {
    /**
     * Stored as given without a null check; getTagDecoder returns this same reference.
     */
    protected TagDecoder mTagDecoder;

    public ChoiceInfo(Tags tags, 
                      QName name, 
                      QName alternateName,
                      int flags, 
                      Constraints constraints, 
                      Fields fields,
                      int numberOfKnownExtensions, 
                      TagDecoder tagDecoder)
    {
        super(tags, name, alternateName, flags, constraints, fields, numberOfKnownExtensions);
        mTagDecoder = tagDecoder;
    }
    
    /**
     * The getTagDecoder method returns the TagDecoder object of this type.
     * @return The tag decoder.
     */
    public TagDecoder getTagDecoder() {
        return mTagDecoder;
    }
}
