/*
 * Holds a set of BAG_TYPE information objects, handing the objects, a class identifier, and the
 * module and set names to the InfoObjectSet base. createInstance builds members of the element
 * type named in the type info.
 */
package com.obtevio.osspkcs.pkcs_12;

public class BAG_TYPE_OSET extends com.obvivia.asn1.InfoObjectSet
{
    public BAG_TYPE_OSET()
    {
    }

    public BAG_TYPE_OSET(com.obtevio.osspkcs.pkcs_12.BAG_TYPE[] objects,
                          int objectClassID,
                          String moduleName,
                          String setName)
    {
        super(objects, objectClassID, moduleName, setName);
    }


    /**
     * The tags are null, so the set has no tag of its own, unlike the encodable SEQUENCE types
     * beside it.
     */
    private static final com.obvivia.metadata.ContainerInfo c_typeinfo = new com.obvivia.metadata.ContainerInfo(
        /* root */
        null,
        new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "BAG_TYPE_OSET"), new com.obvivia.metadata.QName("PKCS-12", "BAG-TYPE"),
        0, null,
        null,
        /* element type info ref */
        new com.obvivia.metadata.TypeInfoRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "BAG_TYPE")));
    
    public com.obvivia.metadata.TypeInfo getTypeInfo()
    {
        return c_typeinfo;
    }
    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo()
    {
        return c_typeinfo;
    }

    /**
     * Each call builds a new, empty BAG_TYPE to match the declared element type.
     */
    public com.obvivia.asn1.AbstractData createInstance()
    {
        return new com.obtevio.osspkcs.pkcs_12.BAG_TYPE();
    }

}
