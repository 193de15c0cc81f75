package com.obvivia.metadata;

/**
 * This class represents the metadata for a sequence of fields
 * of a collection or choice type.
 * </p>
 */
public class Fields {
    protected FieldInfo[] mFields;

    public Fields(FieldInfo[] fields) {
        mFields = fields;
    }

    /**
     * Returns the number of fields.
     * </p>
     *
     * @return The number of fields.
     * @throws MetadataException
     */
    public int count() throws MetadataException {
        // A null array counts as zero fields.
        return mFields == null ? 0 : mFields.length;
    }

    /**
     * Returns the metadata of the ith field.
     * </p>
     *
     * @return The FieldInfo metadata of the ith field
     *          of the structured data type.
     * @throws MetadataException
     */
    public FieldInfo getFieldInfo(int i) throws MetadataException {
        return mFields[i];
    }

    protected FieldInfo[] getFieldInfoArray() throws MetadataException {
        // Returns the internal array itself, not a copy, and FieldsRef keeps that same array.
        return mFields;
    }

}
