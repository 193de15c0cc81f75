package com.obvivia.metadata;

/**
 * Same as ContainingBitStringInfo without named bits. It extends VectorInfo directly, so it is not
 * a BitStringInfo.
 */
public class ContainingOctetStringInfo extends VectorInfo {
    /**
     * ASN.1 encoding rules used to encode the contained type
     */
    protected EncodedBy mEncodedBy;

    /**
     * TypeInfoRef is a reference to metadata for the contained type.
     */
    protected TypeInfoRef mContainedType;


    /**
     * Instantiates the ContainingOctetStringInfo class.
     * @param tags           The set of default tags
     * @param name           The name of the type defined in the ASN.1 file
     * @param alternateName  The alternate name of the type
     * @param flags          Influences type behavior.
     * @param constraints    The set of ASN.1 type-specific constraints.
     * @param sizeConstraint The bounds of the octet string length
     * @param containedType  The reference to the contained type, or null
     * @param encodedBy      ASN.1 encoding rules used to encode the contained type
     */
    public ContainingOctetStringInfo(Tags tags,
                                     QName name,
                                     QName alternateName,
                                     int flags,
                                     Constraints constraints,
                                     Bounds sizeConstraint,
                                     TypeInfoRef containedType,
                                     EncodedBy encodedBy)
    {
        super(tags, name, alternateName, flags, constraints, sizeConstraint);

        mContainedType = containedType;
        mEncodedBy    = encodedBy;
    }

    /**
     * The getContainedType method returns the type metadata of the type contained in the
     * octet string, or null if there is no contained type.                
     * 
     * @return The type metadata of the type contained in the octet string.
     * @throws MetadataException 
     */
    public TypeInfo getContainedType() throws MetadataException
    {
        // A null reference yields null without resolving anything; otherwise a MetadataException
        // from resolution propagates.
        return mContainedType == null ? null : mContainedType.getTypeInfo();
    }

    /**
     * The getEncodedBy method returns the encoding rules used to encode the contained type.
     *
     * @return The encoding rules object.
     */
    public EncodedBy getEncodedBy()
    {
        // Returned as given and may be null when the constructor received null.
        return mEncodedBy;
    }

}
