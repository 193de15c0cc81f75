package com.obvivia.metadata;

import com.obvivia.asn1.AbstractData;

/**
 * <code>FieldInfo</code> represents an element within a collection
 * or choice type.
 */
public class FieldInfo {

    /**
     * TypeInfoRef object associated with a field reference in a collection type metadata.
     * </p>
     */
    protected TypeInfoRef mFieldType;


    /**
     *  The field name (defined in the ASN.1 specification).
     *  May be null (absent).
     */
    protected String mFieldName;


    /**
     *  The index in the set of fields of a collection type metadata.
     */
    protected int mFieldId;
    /**
     *  The flags that influence the metadata field.
     */
    protected int mFlags;


    protected static final int cFIELD_OPTIONAL = 0x0001;

    protected static final int cNAME_PRESENT   = 0x0002;

    protected static final int cFIELD_REMOVED = 0x0004;

    protected static final int cEXTENSION_FIELD       = 0x0008;

    protected static final int cREFERENCED            = 0x0010;

    protected static final int cFIELD_UNIQUE          = 0x0040;

    protected static final int cEXTENSION_GROUPER     = 0x0080;

    protected static final int cFIELD_DEFERRED        = 0x0020;

    protected static final int cIMPLICIT_TAG            = 0x0040;

    /**
     * Either bit marks an extension. 0x0008 | 0x0080 is 0x0088, so isExtension() is true for
     * extension fields and for extension groupers.
     */
    protected static final int cEXTENSION_MASK          = (cEXTENSION_FIELD | cEXTENSION_GROUPER);

    /**
     * Independent of cREFERENCED (0x0010); either bit can be set without the other.
     */
    protected static final int cREFERENCED_BY_OPENTYPE  = 0x0100;

    /**
     * Constructs the FieldInfo object.
     * </p>
     *
     * @param type       Reference to the type of the element.
     * @param name       The name of the element (if present in the ASN.1 text).
     * @param id         The index in the array of Fields.
     * @param flags      Influences the field behavior.
     */
    public FieldInfo(TypeInfoRef type, String name, int id, int flags) {
        super();
        mFieldType = type;
        mFieldName = name;
        mFieldId = id;
        mFlags = flags;
    }

    /**
     * Returns the default value of the field; null here, subclasses may override.
     * </p>
     *
     * @return The AbstractData object that represents the default value of the field.
     */
    public AbstractData getDefaultValue() {
        // The base class has no default. Subclasses that carry one must override this and
        // hasDefault() together so the two agree.
        return null;
    }

    /**
     * The getFieldId method enables the application to access the index of the FieldInfo
     * in the array of Fields of the collection or choice type metadata.
     *
     * @return The index of the FieldInfo in the array of Fields.
     */
    public int getFieldId() {
        return mFieldId;
    }

    /**
     * If the mFieldName is not null, return it.
     * Otherwise, concatenates "field" with mFieldId and returns it.
     *
     * @return If the mFieldName is not null, return it.
     *         Otherwise, concatenates "field" with mFieldId and returns it.
     */
    public String getFieldName() {
        // Only a null name triggers the fallback. With no name and id 3, this returns "field3".
        if (mFieldName != null) {
            return mFieldName;
        }
        StringBuffer buff = new StringBuffer("field");
        buff.append(mFieldId);
        return buff.toString();
    }

    /**
     * @return The type metadata of the field.
     * @throws MetadataException
     */
    public TypeInfo getTypeInfo() throws MetadataException {
        // Goes through the reference on each call; a MetadataException from resolution propagates.
        return mFieldType.getTypeInfo();
    }

    /**
     * Checks whether or not the field has a default value.
     * </p>
     *
     * @return false
     */
    public boolean hasDefault() {
        return false;
    }

    /**
     * Checks whether the field has an implicit tag.
     * </p>
     *
     * @return Returns TRUE if the field has an implicit tag, otherwise returns false.
     */
    public boolean hasImplicitTag() {
        return (mFlags & cIMPLICIT_TAG) != 0;
    }

    /**
     * Checks whether the field is deferred.
     * </p>
     *
     * @return Returns true if the field is deferred.
     */
    public boolean isDeferred() {
        return (mFlags & cFIELD_DEFERRED) != 0;
    }

    /**
     * Checks whether the field is an extension field or an extension grouping field.
     * </p>
     *
     * @return true if the field is an extension field or an extension grouping field.
     */
    public boolean isExtension() {
        return (mFlags & cEXTENSION_MASK) != 0;
    }

    /**
     * @return false
     */
    public boolean isGroup() {
        // The base class never reports grouping; subclasses may override these three methods.
        return false;
    }

    /**
     * @param countExtensionAsGroup Not used
     *
     * @return false
     */
    public boolean isGroup(boolean countExtensionAsGroup) {
        return false;
    }

    /**
     * @return false
     */
    public boolean isGrouped() {
        return false;
    }

    /**
     * Checks whether the field is optional.
     * </p>
     *
     * @return false
     */
    public boolean isOptional() {
        // Returns false regardless of the flags, so in the base class every field is treated as
        // required unless a subclass overrides this.
        return false;
    }

    /**
     * Returns TRUE if this FieldInfo is referenced by another type metadata.
     * </p>
     * @return Returns TRUE if this FieldInfo is referenced by another type metadata.
     */
    public boolean isReferenced() {
        return (mFlags & cREFERENCED) != 0;
    }

    /**
     * Checks whether or not the field is referenced by an open type.
     *
     * @return TRUE if it is referenced by an open type.
     */
    public boolean isReferencedByOpenType() {
        return (mFlags & cREFERENCED_BY_OPENTYPE) != 0;
    }

    /**
     * Checks whether the field was removed from the type.
     * </p>
     *
     * @return true if the field was removed.
     */
    public boolean isRemoved() {
        return (mFlags & cFIELD_REMOVED) != 0;
    }

}
