package com.obvivia.metadata;

import com.obvivia.asn1.AbstractData;

/**
 * Provides type information for the metadata of fields that are members of a
 * SEQUENCE type.
 */
public class SequenceFieldInfo extends FieldInfo{
	
    //------------------------------------------------------------------------
    //  Constructors
    //------------------------------------------------------------------------
    /** 
     * Initializes a SequenceFieldInfo object, specifying a reference to its
     * type, its name, its index within its container's nameSpace, and its
     * default value, if it has one.
     * 
     * @param typeInfoRef	a reference to the field's type (An adapterTypeInfo
     * if the field was not generated in to a base class Java type.)
     * @param name			the name of the field
     * @param index			the field's index within its container's name space
     * @param flags			bit-fields indicating various the field's attributes
     * @param defaultValue	the default value of the field, if it has one
     */
    public SequenceFieldInfo(TypeInfoRef typeInfoRef, String name, 
                             int index, int flags, AbstractData defaultValue) {
        // The flags passed here are read back by isGroup, isGrouped and isOptional through the
        // inherited mFlags.
        super(typeInfoRef, name, index, flags);
        // A null default value means the field has no DEFAULT, and hasDefault relies on that.
        mDefaultValue = defaultValue;
    } 

    //------------------------------------------------------------------------
    //  Methods
    //------------------------------------------------------------------------
    /**
     * Returns the default value for this element, if any.
     * 
     * @return the default value of this element or null
     */
    public AbstractData getDefaultValue() {
        return mDefaultValue;
    }
	
    /**
     * Indicates whether this element has a default value.
     * 
     * @return true if the field has a default value; false if not
     */
    public boolean hasDefault() {
        // The only marker of a DEFAULT is a non-null default value, so a field built with null
        // never counts as defaulted.
        return mDefaultValue != null;
    }
	
    /**
     * Indicates whether the field is a member of a GROUP of fields.
     * 
     * @return true if the field is a member a GROUP; false otherwise
     */
	public boolean isGroup() {
		// 0x80: grouped, 0x08: subgroup
		return ((mFlags & 0x80) != 0 && (mFlags & 8) == 0);
	}
	
    /**
     * Indicates whether the field is a member of a GROUP of fields and
     * whether that GROUP is a subGROUP.
     * 
     * @param isSubChild	true if the field is a member of a subgroup
     * 
     * @return true if the field is a member of subGROUP; false otherwise
     */
    public boolean isGroup(boolean isSubChild) {
    	// Because == binds tighter than &&, this is "grouped AND (bit 0x08 clear == isSubChild)".
    	// With isSubChild true it matches isGroup(); with false it matches grouped fields that
    	// have 0x08 set.
    	return ((mFlags & 0x80) != 0 && ((mFlags & 8) == 0) 
    			== isSubChild);
    }
	
    /**
     * Indicates whether the field is a member of a GROUP.
     * 
     * @return true if the field is a member of a GROUP; false otherwise
     */
    public boolean isGrouped() {
    	// Only bit 0x80 is tested, so fields with the 0x08 subgroup bit also count as grouped.
    	return ((mFlags & 0x80) != 0);
    }
	
    /**
     * Indicates whether the field is an OPTIONAL field.
     * 
     * @return true if the field is OPTIONAL; false otherwise
     */
    public boolean isOptional() {
    	// Bit 0x01 is independent of the default value, and a field may be both OPTIONAL and
    	// defaulted.
    	return ((mFlags & cFIELD_OPTIONAL) != 0);
    }
    
    //------------------------------------------------------------------------
    //  Data
    //------------------------------------------------------------------------
    protected AbstractData		mDefaultValue;
}
