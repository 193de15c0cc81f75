package com.obvivia.metadata;

/**
 * ComponentRelation is one element of a component relation constraint.       
 */
public class ComponentRelation {
    /**
     * Resolved only when getFieldInfo() is called; any MetadataException from resolution reaches
     * the caller.
     */
    protected FieldInfoRef mFieldInfoRef;
    /**
     * Zero-based index within the containing type, kept apart from the index held inside
     * mFieldInfoRef.
     */
    protected int mInfoFieldIndex;
    protected int mFlags;
    /**
     * Field is the outer containing element.
     */
    protected static final int cOUTER_ELEMENT = 0x0001;

    /**
     * Instantiates this object to define a component relation constraint.        
     *
     * @param infoFieldIndex  The zero based index of the field referencing the ASN.1 field to be used
     *                        for the component relation constraint
     * @param fieldInfoRef  The reference to metadata of an ASN.1 field to be used for the component relation constraint
     * @param bits          Flags; indicate if the field is the outer containing element.
     */
    public ComponentRelation(int infoFieldIndex, FieldInfoRef fieldInfoRef, int bits) {
        mInfoFieldIndex = infoFieldIndex;
        mFieldInfoRef  = fieldInfoRef;
        mFlags = bits;
    }

    /**
     * This method returns the metadata of the ASN.1 field used by this
     * component relation constraint.       
     *
     * @return  FieldInfo      The metadata of the ASN.1 field used by this
     *                         component relation constraint.       
     */
    public FieldInfo getFieldInfo() throws MetadataException {
        return mFieldInfoRef.getFieldInfo();
    }

    /**
     * This method returns the field's zero based index within the container 
     * to be used for this component relation constraint.       
     *
     * @return  int      field's zero based index within the container.       
     */
    public  int getInfoFieldIndex ()
    {
        return mInfoFieldIndex;
    }

    /**
     * This method returns whether the member field is the outer element.
     *             
     * @return  boolean        Boolean flag if member element is a outer element
     */
    public boolean isOuterElement()
    {
        // Only bit 0x0001 is read; other bits in the flags are kept but ignored here.
        return (mFlags & cOUTER_ELEMENT) != 0;
    }
}
