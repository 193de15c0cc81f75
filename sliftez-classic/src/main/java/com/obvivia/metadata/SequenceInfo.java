package com.obvivia.metadata;

/**
 * Provides type information for an ASN.1 SEQUENCE type.
 */
public class SequenceInfo extends CollectionInfo{
	
    //------------------------------------------------------------------------
    //  Constructors
    //------------------------------------------------------------------------
    /** 
     * Constructs a SequenceInfo base-class object, specifying the type's
     * decoders, insertion point information, and related information.  These
     * are accessible from the superclass.
     * 
     * @param tags			an array containing the type's tag set
     * @param className		the fully-qualified Java name of the class that 
     * 						represents this type
     * @param asn1Name		the ASN.1 module and type name of this type
     * @param flags			a set of flags describing various attributes of the
     * 						type
     * @param constraints	the constraints specified on this type
     * @param fields		fields of the type
     * @param maxExtension	extension information associated with the field
     * @param tagDecoders	the type's tag decoders
     * @param insertionPoint	the insertion point information of the
     * 						type's componentsOf
     */     
    public SequenceInfo (Tags tags, QName className, QName asn1Name, int flags,
                         Constraints constraints, Fields fields, 
                         int maxExtension, TagDecoders tagDecoders, 
                         int insertionPoint) {
        // The fields, flags and maxExtension are held by the superclass; getOptional and the scope
        // tests read the inherited mFields and mFlags.
        super (tags, className, asn1Name, flags, constraints, fields,
        		maxExtension);
        mTagDecoders = tagDecoders;
        mInsertionPoint = insertionPoint;
    }
	
    //------------------------------------------------------------------------
    //  Methods
    //------------------------------------------------------------------------
    /** 
     * Returns  the number of OPTIONAL fields plus the number of DEFAULT fields.
     * 
     * @return the number of OPTIONAL fields plus the number of DEFAULT fields
     * 
     * @throws MetadataException if the fields object cannot be obtained
     */  
    public int getOptional () throws MetadataException{
        int i, n, optional;

        // The || makes a field that is both OPTIONAL and defaulted count once. For example, fields
        // [OPTIONAL, DEFAULT, plain, OPTIONAL+DEFAULT] give 3, and an empty field list gives 0.
        for (optional = 0, i = 0, n = mFields.count(); i<n; i++) {
        	// A MetadataException from field lookup propagates and no partial count is returned.
        	FieldInfo field = mFields.getFieldInfo(i);
            if (field.isOptional() || field.hasDefault()) {
                optional++;
            }
        }   
        return optional;
    }

    /**
     * Gets the TagDecoders object, which encapsulates all of the
     * generated filters for this type.
     * 
     * @return the this type's tag decoders
     */
    public TagDecoders getTagDecoders() {
        // TagDecodersRef reads this object from the referenced SequenceInfo and takes its array,
        // so it must be non-null when a reference resolves to this type.
        return mTagDecoders;
    }
	
    /**
     * Returns the field that is the point of insertion for the COMPONENTS OF
     * type.
     * 
     * @return the insertion point of this type
     */
    public int insertionPoint() {
        return mInsertionPoint;
    }
	
    /**
     * Indicates whether a field of this type represents an insertion point.
     * 
     * @return true if the field is an insertion point; false otherwise
     */
    public boolean isIncrementScope() {
    	// This is the same cINC_SCOPE (0x0100) test as TypeInfo.isIncScope.
    	return ((mFlags & cINC_SCOPE) != 0);
    }
	
    /**
     * Indicates whether a field of this type represents an insertion point.
     * 
     * @return true if the field is an insertion point; false otherwise
     */
    public boolean isNewScope() {
    	// This is the same cNEW_SCOPE (0x0200) test as TypeInfo.isNewScope.
    	return ((mFlags & cNEW_SCOPE) != 0);
    }

    //------------------------------------------------------------------------
    //  Data
    //------------------------------------------------------------------------
    protected TagDecoders   	mTagDecoders;
    /**
     * The value is stored and returned as given, with no range check against the field count.
     */
    protected int           	mInsertionPoint;
}
