package com.obvivia.metadata;

/**
 * BIT STRING whose content is a value of another type. Named bits and the size constraint come
 * from BitStringInfo. containedType and encodedBy are stored independently.
 */
public class ContainingBitStringInfo extends BitStringInfo {

    /**
     * ASN.1 encoding rules used to encode the contained type
     */
    protected EncodedBy mEncodedBy;

    /**
     * TypeInfoRef is a reference to metadata for the contained type.
     */
    protected TypeInfoRef mContainedType;


    /**
     * Instantiates the ContainingBitStringInfo class.
     * @param tags           The set of default tags
     * @param name           The name of the type defined in the ASN.1 file
     * @param alternateName  The alternate name of the type
     * @param flags          Influences type behavior.
     * @param constraints    The set of ASN.1 type-specific constraints.
     * @param sizeConstraint The bounds of the bit string length
     * @param namedBits      A list of bits explicitly named in the ASN.1 type
     * @param containedType  The reference to the contained type, or null
     * @param encodedBy      ASN.1 encoding rules used to encode the contained type
     */
    public ContainingBitStringInfo(Tags tags,
                                   QName name,
                                   QName alternateName,
                                   int flags,
                                   Constraints constraints,
                                   Bounds sizeConstraint,
                                   MemberList namedBits,
                                   TypeInfoRef containedType,
                                   EncodedBy encodedBy)
    {
        super(tags, name, alternateName, flags, constraints, sizeConstraint, namedBits);

        mContainedType = containedType;
        mEncodedBy     = encodedBy;
    }

    /**
     * The getContainedType method returns the type metadata of the type contained in the
     * bit string, or null if there is no contained type.                
     * 
     * @return The type metadata of the type contained in the bit string.
     * @throws MetadataException 
     */
    public TypeInfo getContainedType() throws MetadataException
    {
        // A null reference yields null without resolving anything; otherwise a MetadataException
        // from resolution propagates.
        return mContainedType == null ? null :  mContainedType.getTypeInfo();
    }

    /**
     * The getEncodedBy method returns the encoding rules used to encode the contained type.
     *
     * @return The encoding rules object.
     */
    public EncodedBy getEncodedBy()
    {
        // Returned as given. The BER, DER and PER subclasses build their coder directly, while a
        // plain EncodedBy looks its rules up in the project.
        return mEncodedBy;
    }

}
