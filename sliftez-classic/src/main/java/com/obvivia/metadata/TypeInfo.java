package com.obvivia.metadata;

import com.obvivia.asn1.AbstractData;

/**
 * Provides type information for ASN.1 data types.
 */
public class TypeInfo {

    // -----------------------------------------------------------------------
    // Constructors
    // -----------------------------------------------------------------------
	
    /**
     *  Used by all metadata type information that instantiates super class
     *  TypeInfo with type name, class name and flags.
     *
     * @param tags          an array containing the type's tag set
     * @param className     the fully-qualified Java class name that 
     *                          represents this type
     * @param asn1Name      the ASN.1 module and type name of this type
     * @param constraints 	the constraints specified on this type
     * @param flags			a set of flags describing various attributes of the
     * 						type
     */
    public TypeInfo(Tags tags, QName className, QName asn1Name,
                    int flags, Constraints constraints) {
        // Every field is stored by reference, and only className is required later, by
        // getClassName and getJavaClass.
        mTags = tags;
        mClassName = className;
        mAsn1Name = asn1Name;
        mFlags = flags;
        mConstraints = constraints;
    }

    // -----------------------------------------------------------------------
    // Methods
    // -----------------------------------------------------------------------
	
    /**
     * Creates a new instance of this type.
     * 
     * @return a new AbstractData instance that represents this type
     * 
     * @throws java.lang.ClassNotFoundException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     */
    public AbstractData createInstance() throws ClassNotFoundException, 
                              InstantiationException, IllegalAccessException {
        // Class.newInstance needs an accessible no-argument constructor. The instance is cast to
        // AbstractData, so a class of another kind fails with ClassCastException.
        return (AbstractData)getJavaClass().newInstance();
    }

    /**
     * This function takes the fully qualified class name, retrieves the class 
     * based on the name, and retrieves the associated TypeInfo.
     *
     * @param className 	fully qualified Java class name
     */
    public static TypeInfo forName(String className) throws MetadataException {
        TypeInfo info;

        try {
           // The class must declare a static no-argument getStaticTypeInfo; the null target works
           // only because the method is static.
           info = (TypeInfo) Class.forName(className) 
                   .getMethod("getStaticTypeInfo", null).invoke(null, null);
        }
        catch (Exception e) {
           // Every failure, including a missing class, missing method or wrong return type,
           // becomes a MetadataException that carries only the original's toString text.
           throw new MetadataException(e.toString());
        }
      return info;
    }
	
    /**
     * Gets the name of the ASN.1 ModuleDefinition that contains the definition
     * of this type.
     * 
     * @return the name of the ASN.1 ModuleDefinition that contains the 
     * 		definition of this type
     */
    public String getASN1ModuleName() {
    	// Without an ASN.1 name this falls back to "Module", matching the "Module.Type" default of
    	// getName.
    	return (mAsn1Name != null) ? mAsn1Name.getPackageName() : 
				"Module";
    }
	
    /**
     * Returns the name of the type in its original ASN.1 module.
     * 
     * @return the name of the type in its original ASN.1 module
     */
    public  String getASN1TypeName() {
    	// Without an ASN.1 name this falls back to "Type".
    	return (mAsn1Name != null) ? mAsn1Name.getClassName() : 
    			"Type";
    }
	
    /**
     * Returns the fully-qualified Java class name that represents this type.
     * 
     * @return the fully-qualified Java class name that represents this type
     */
    public String getClassName() {
    	// mClassName must be non-null; getJavaClass and createInstance depend on this.
    	return mClassName.getName();
    }
	
    /** 
     * Returns the constraint information for the type.
     * 
     * @return the constraint information for the type
     */
    public Constraints getConstraints() {
        return mConstraints;
    }
	
    /**
     * Returns the actual java class for the type for which this object is
     * created.
     * 
     * @return the java class for the type 
     */
    public Class getJavaClass() throws ClassNotFoundException {
        // The class is loaded at most once per instance and then cached in mClass.
        return (mClass == null) ? mClass = Class.forName(getClassName()) :
        	mClass;
    }
	
    /**
     * Gets the name of the type.
     * 
     * @return the name of the type
     */
    public String getName() {
        // The fallback combines the two defaults above.
        return (mAsn1Name != null) ? mAsn1Name.getName() : "Module.Type";
    }
	
    /**
     * Returns the tags object for this type.
     * 
     * @return the tags object for this type
     */
    public Tags getTags() {
        return mTags;
    }
	
    /** 
     * Indicates whether or not the type is extensible.
     * 
     * @return true if the type is extensible; false otherwise
     */
    public boolean isExtensible() {
    	return ((mFlags & cEXTENSIBLE) != 0);
    }
	
    /** 
     * Indicates whether a field of this type represents an insertion point.
     * 
     * @return true if the field is an insertion point; false otherwise
     */
    public  boolean isIncScope() {
    	return ((mFlags & cINC_SCOPE) != 0);
    }
	
    /**
     * Indicates whether a field of this type represents an insertion point.
     * 
     * @return true if the field is an insertion point; false otherwise
     */
    public  boolean isNewScope() {
    	return ((mFlags & cNEW_SCOPE) != 0);
    }
	
    /** 
     * Indicates whether or not the type is primitive.
     * 
     * @return true if the type is primitive; false otherwise
     */
    public  boolean isPrimitive() {
    	// "Primitive" is reported from the cDEFINITE bit (0x0002).
    	return ((mFlags & cDEFINITE) != 0);
    }
	
    /**
     * Indicates whether or not the type is rigorous.
     * 
     * @return true if the type is rigorous; false otherwise
     */
    public boolean isRigorous() {
    	return ((mFlags & cRIGOROUS) != 0);
    }
	
    /** 
     * Indicates whether a field of this type represents a new scope.
     * 
     * @return true if the type is a new scope; false otherwise
     */
    public boolean isScope() {
    	// This is true if either scope bit, 0x0100 or 0x0200, is set.
    	return (((mFlags & cNEW_SCOPE) | (mFlags & cINC_SCOPE)) != 0);
    }
	
    /**
     * Indicates whether the canonical order of a set is sorted based on tag
     * value.
     * 
     * @return true if canonical order of the set is sorted; false otherwise
     */
    public boolean isSorted() {
    	// The flag is inverted: a clear cNOT_SORTED bit means sorted, so flags of 0 report true.
    	return ((mFlags & cNOT_SORTED) == 0);
    }
	
    /** 
     * Indicates whether or not BER encoding is the encoding fule applied to the 
     * type.
     * 
     * @return true if BER encoding is the rule applied to the type; 	false
     * otherwise
     */
    public boolean isUseableByBER() {
    	// The flag is inverted: a clear cNOT_USABLE_BY_BER bit means usable, so flags of 0 report
    	// true.
    	return ((mFlags & cNOT_USABLE_BY_BER) == 0);
    }
	
    /**
     * Returns true if the type can be used by DER
     *
     * @return true if the type can be used by DER and the DER encoding rules 
     * were applied to the type.
     */
    public boolean isUseableByDER() { 
    	// Unlike the BER and PER tests, the DER test is positive and needs cDER_USED set.
    	return ((mFlags & cDER_USED) != 0);
    }

    /** 
     * Indicates whether or not PER encoding can be applied applied to the type.
     * 
     * @return true if PER encoding can be applied applied to the type; false 
     * otherwise
     */
    public boolean isUseableByPER() {
    	// The flag is inverted: a clear cNOT_USABLE_BY_PER bit means usable, so flags of 0 report
    	// true.
    	return ((mFlags & cNOT_USABLE_BY_PER) == 0);
    }
	
    // -----------------------------------------------------------------------
    // Data
    // -----------------------------------------------------------------------
	
    /**
     * Specifies the type's tag set.
     */
    protected Tags mTags;
    
    /**
     * Specifies the fully-qualified Java name of the class that represents this 
     * type.
     */
    protected QName mClassName;
	
    /**
     * This is a cache for getJavaClass; null means the class has not been loaded yet.
     */
    protected Class mClass = null;
	
    /**
     * Specifies the ASN.1 module and type name of this type.
     */
    protected QName mAsn1Name;
	
    /**
     * Specifies the flags containing  the type's attributes.
     */
    protected int mFlags;
    
    /** 
     * Specifies the constraints applied to this type.
     */
    protected Constraints mConstraints;
    
    // ------------------------------------------------------------------------
    //  Data
    // ------------------------------------------------------------------------
	
    //    metadata bit masks, bits first (or only) byte
    
    /**
     * Identifies a type that does not support the Packed Encoding Rules (PER).
     */
    protected final static int cNOT_USABLE_BY_PER        = 0x0001;
    
    /**
     * Identifies a primitive type.
     */
    protected final static int cDEFINITE                 = 0x0002; 
    
    /**
     * Identifies an extensible type.
     */
    protected final static int cEXTENSIBLE               = 0x0004; 
    
    /**
     * Identifies a type that does not support the Basic Encoding Rules 
     * (BER).
     */
    protected final static int cNOT_USABLE_BY_BER        = 0x0008;
    
    /**
     * Identifies a rigorous type.
     */
    protected final static int cRIGOROUS                 = 0x0010;
    
    /**
     * No accessor in this class reads this bit other than isUseableByDER.
     */
    protected final static int cDER_USED                 = 0x0040;
    
    /**
     * No method in this class reads this bit.
     */
    protected final static int cDEFFERED_ELEMENTS        = 0x0080;
    
    /**
     * Identifies a field of this type is an insertion point.
     */
    protected final static int cINC_SCOPE                = 0x0100;
    
    /**
     * Identifies a field of this type is a new scope.
     */
	protected final static int cNEW_SCOPE                = 0x0200; 
	
    /**
     * Identifies an implicit tag.
     */
	protected final static int cIMPLICIT_TAG             = 0x0400; 
	
    /**
     * Identifies an unsorted set.
     */
	protected final static int cNOT_SORTED               = 0x0800; 
	
	//    metadata bit masks, bits second (or last) byte
	
    /**
     * Identity of a meta-data types that requires a predefined option 
     * for EMBEDDED PDV effect.
     */
	protected final static int cEMBEDDED_PDV_PREDEFINED_OPTION = 0x8000;
	
}
