package com.obvivia.metadata;

/**
 * SET OF and SEQUENCE OF metadata. The inherited size constraint bounds the number of elements,
 * and the element type is held as a reference.
 */
public class ContainerInfo extends VectorInfo {

    /**
     * TypeInfoRef is a reference to metadata for the SET OF and SEQUENCE OF element types.
     */
    protected TypeInfoRef mElementType;


    /**
     * Instantiates the ContainerInfo class.
     * @param tags           The set of default tags
     * @param name           The name of the type defined in the ASN.1 file
     * @param alternateName  The alternate name of the type
     * @param flags          Influences type behavior.
     * @param constraints    The set of ASN.1 type-specific constraints.
     * @param sizeConstraint The bounds of the number of elements
     * @param elementTypeRef A TypeInfoRef object representing a reference to the SET OF and 
     *                       SEQUENCE OF element type metadata
     */
    public ContainerInfo(Tags tags,
                         QName name, 
                         QName alternateName,
                         int flags,
                         Constraints constraints,
                         Bounds sizeConstraint,
                         TypeInfoRef elementTypeRef)
    {
        super(tags, name, alternateName, flags, constraints, sizeConstraint);
        mElementType = elementTypeRef;
    }

    /**
     * The getElementType method returns the type metadata for the ASN.1 element type of the SEQUENCE OF 
     * or SET OF type.
     *
     * @return The metadata of the ASN.1 element type.
     * @throws  MetadataException
     */
    public TypeInfo getElementType () throws MetadataException
    {
        // No null check here, so the element reference must be supplied. Each call goes through
        // TypeInfoRef.getTypeInfo().
        return mElementType.getTypeInfo();
    }

}
