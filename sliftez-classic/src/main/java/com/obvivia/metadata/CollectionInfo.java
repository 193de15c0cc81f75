package com.obvivia.metadata;

public class CollectionInfo extends TypeInfo {
    /**
     * May be a FieldsRef, which resolves its array only on first access.
     */
    protected Fields mFields;

    /**
     * Stored exactly as passed; nothing here checks it against the number of fields.
     */
    protected int mKnownExtensions;

    public CollectionInfo(Tags tags, 
                          QName name, 
                          QName alternateName,
                          int flags, 
                          Constraints constraints, 
                          Fields fields, 
                          int numberOfKnownExtensions)
    {
        super(tags, name, alternateName, flags, constraints);
        mFields = fields;
        mKnownExtensions = numberOfKnownExtensions;
    }

    /**
     * Returns the fields of this collection (SEQUENCE|SET) or choice type.
     * </p>
     */
    public Fields getFields() {
        return mFields;
    }

    /**
     * The numberOfKnownExtensions method returns the number of known extensions.
     *               
     * @return The number of known extensions.
     */
    public int numberOfKnownExtensions()
    {
        return mKnownExtensions;
    }

}
