package com.obvivia.metadata;

/**
 * This class represents a reference to the list of fields metadata of
 * a collection or choice type, resolved on first use.
 * </p>
 */
public class FieldsRef extends Fields {
    protected TypeInfoRef mTypeInfoRef;

    public FieldsRef(QName name) {
        // Starts with a null array, so nothing is resolved at construction.
        super(null);
        mTypeInfoRef = new TypeInfoRef(name);
    }

    private void checkFields() throws MetadataException {
        // If the referenced type yields a null array, resolution is retried on every call.
        if (mFields == null)
            mFields = ((CollectionInfo)mTypeInfoRef.getTypeInfo()).getFields().getFieldInfoArray();
    }

    public int count() throws MetadataException {
        // Must run first; otherwise super.count() would see the null array and report zero.
        checkFields();
        return super.count();
    }

    public FieldInfo getFieldInfo(int i) throws MetadataException {
        checkFields();
        return mFields[i];
    }

    protected FieldInfo[] getFieldInfoArray() throws MetadataException {
        checkFields();
        return mFields;
    }

}
