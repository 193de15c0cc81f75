package com.obvivia.metadata;

/**
 * The FieldInfoRef is a reference to field metadata, resolved lazily through
 * the metadata of the containing collection type.
 * </p>
 */
public class FieldInfoRef {
    protected TypeInfoRef mTypeInfoRef;
    protected int mFieldIndex;
    protected FieldInfo mFieldInfo;

    public FieldInfoRef(QName name, int index) {
        mTypeInfoRef = new TypeInfoRef(name);
        mFieldIndex = index;
    }

    /**
     * Return the field metadata.
     * </p>
     *
     * @return the field metadata.
     */
    public FieldInfo getFieldInfo() throws MetadataException {
        // Resolved on first use and cached. The referenced type must be a CollectionInfo, or the
        // cast throws ClassCastException, and the index must lie within its fields.
        if (mFieldInfo == null) {
            mFieldInfo = ((CollectionInfo)mTypeInfoRef.getTypeInfo()).
                getFields().getFieldInfo(mFieldIndex);
        }
        return mFieldInfo;
    }
}
