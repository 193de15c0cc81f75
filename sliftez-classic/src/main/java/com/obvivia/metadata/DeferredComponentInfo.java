package com.obvivia.metadata;

/**
 * Component whose type is held as a reference and resolved only when getComponentType() is called.
 */
public class DeferredComponentInfo extends TypeInfo {
    protected TypeInfoRef mComponentType;

    public DeferredComponentInfo(Tags tags,
                                 QName name,
                                 QName alternateName,
                                 int flags,
                                 Constraints constraints,
                                 TypeInfoRef typeInfoRef)
    {
        super(tags, name, alternateName, flags, constraints);
        mComponentType = typeInfoRef;
    }

    /**
     * The getComponentType method returns the type metadata of the referenced component type.
     *               
     * @return The type metadata of the component type.
     * @throws  MetadataException
     */
    public TypeInfo getComponentType() throws MetadataException {
        return mComponentType.getTypeInfo();
    }

    /**
     * The hasImplicitTag method checks whether the component uses an implicit tag.
     * @return true if the implicit tag flag (0x400) is set.
     */
    public boolean hasImplicitTag () {
        // Tests bit 0x400 of the flags inherited from TypeInfo; no other flag is examined.
        return (mFlags & cIMPLICIT_TAG) != 0;
    }
}
