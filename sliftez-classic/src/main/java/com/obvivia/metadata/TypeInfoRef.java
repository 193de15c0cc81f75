package com.obvivia.metadata;

/**
 *  Provides a reference to a TypeInfo object while solving problem of 
 *  static initialization dependencies in referenced classes
 *  (ie, circular references of metadata). References must initialize after 
 *  the whole class hierarchy is loaded.
 */
public class TypeInfoRef {
	
	//----------------------------------------------------------------------
	// Constructor
	//----------------------------------------------------------------------
	
    /**
     * Constructor used if the TypeInfos are generated to a super class.
     * 
     * @param className the class name of the type for the metadata.
     */
    public TypeInfoRef(QName className) { mClassName = className; }
    
    /**
     * Constructor used if metadata is not generated to a super class.
     * 
     * @param typeInfo a reference to the TypeInfo of a specified type
     */
    public TypeInfoRef(TypeInfo typeInfo) { mTypeInfo = typeInfo; }
    
	//----------------------------------------------------------------------
	// Methods
	//----------------------------------------------------------------------
    
    /**
     * Gets the TypeInfo associated with a type.
     * 
     * @return TypeInfo a reference to the TypeInfo of the type specified
     * in the TypeInfoRef constructor
     * 
     * @throws MetadataException
     */
    public TypeInfo getTypeInfo() throws MetadataException 
    {
        // A ref built from a TypeInfo returns it directly and never touches mClassName.
        if (mTypeInfo == null) {
            // If forName throws, mTypeInfo stays null and the next call tries again.
            mTypeInfo = TypeInfo.forName(mClassName.getName());
        }
        return mTypeInfo;
        
    }
    
    //----------------------------------------------------------------------
    // Data
    //----------------------------------------------------------------------
    
    protected QName mClassName;
    /**
     * This stays null until the first successful getTypeInfo for refs built from a class name.
     */
    protected TypeInfo mTypeInfo = null;
    
}// TypeInfoRef
