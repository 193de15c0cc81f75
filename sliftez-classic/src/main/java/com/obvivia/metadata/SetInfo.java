package com.obvivia.metadata;

/* 
 * Provides type information for an ASN.1 SET type.
 */
public class SetInfo extends CollectionInfo{
	
    // -----------------------------------------------------------------------
    //  Constructors
    // -----------------------------------------------------------------------
    /** Constructs a SetInfo object, specifying the type's decoders
     *  and related information. These are assessible through
     * getXxx methods.
     * 
     * @param tags          an array containing the type's tag set
     * @param className     the fully-qualified Java class name that 
     *                          represents this type
     * @param asn1Name      the ASN.1 module and type name of this type
     * @param flags			a set of flags describing various attributes of the
     * 						type
     * @param constraints	the constraints specified on this type
     * @param fields		a reference to the fields for the type
     * @param maxExtension	extension information associated with the fields
     * @param tagDecoder	the type's tag decoders
     */
    public  SetInfo (Tags tags, QName className, QName asn1Name, int flags, 
    				Constraints constraints, Fields fields, 
                    int maxExtension, TagDecoder tagDecoder) {
        // Fields, flags and maxExtension go to the superclass; only the tag decoder is kept here.
        super(tags, className, asn1Name, flags, constraints, fields, 
        		maxExtension);

        mTagDecoder = tagDecoder;
    }  
	
    // -----------------------------------------------------------------------
    //  Methods
    // -----------------------------------------------------------------------
    /**
     *  This method returns number of OPTIONAL fields + number of DEFAULT fields.
     *
     * @return the number of OPTIONAL fields plus the number of DEFAULT fields
     *
     * @throws MetadataException if the fields object cannot be obtained
     */  
    public int getOptional () throws MetadataException{
        int i, n, optional;
        FieldInfo field;

        // The rule matches SequenceInfo.getOptional: OPTIONAL or DEFAULT, each field counted at
        // most once, and 0 for no fields.
        for (optional = 0, i = 0, n = mFields.count(); i<n; i++) {
    		field = mFields.getFieldInfo(i);
            if (field.isOptional() || field.hasDefault()) optional++;
        }   
        return optional;
    }

    /**
     * Gets the TagDecoder object, which encapsulates all of the
     * generated filters for this type.
     * @return the this type's tag decoders
     */
    public TagDecoder getTagDecoder() {
        // Unlike SequenceInfo, which holds a TagDecoders collection, a SET keeps a single
        // TagDecoder that maps tag to field index.
        return mTagDecoder;
    }
	
    /**
     * Indicates whether a field of this type represents an insertion point.
     * @return true if the field is an insertion point; false otherwise
     */
    public boolean isIncrementScope() {
    	// This is the same cINC_SCOPE (0x0100) test as TypeInfo.isIncScope.
    	return ((mFlags & cINC_SCOPE) != 0);
    }
	
    /**
     * Indicates whether a field of this type represents an insertion point.
     * @return true if the field is an insertion point; false otherwise
     */
    public boolean isNewScope() {
    	// This is the same cNEW_SCOPE (0x0200) test as TypeInfo.isNewScope.
    	return ((mFlags & cNEW_SCOPE) != 0);
    }
	
    // -----------------------------------------------------------------------
    //  Data
    // -----------------------------------------------------------------------
    protected TagDecoder    mTagDecoder;

}
