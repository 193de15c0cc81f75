/*
 * Holds a set of ATTRIBUTE_2 information objects. The array constructor hands the objects, flags,
 * module name and set name to InfoObjectSet, createInstance supplies empty ATTRIBUTE_2 elements,
 * and c_typeinfo ties the set to ATTRIBUTE_2's metadata by name.
 */
package com.obtevio.osspkcs.informationframework;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.InfoObjectSet;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;

public class ATTRIBUTE_2_OSET extends InfoObjectSet 
{
    public ATTRIBUTE_2_OSET()
    {
    }

    //constructor
    public ATTRIBUTE_2_OSET(
            ATTRIBUTE_2 objects[], int flags, String modname, String osetname) {
        super(objects, flags, modname, osetname);
    }

    public TypeInfo getTypeInfo()
    {
        return c_typeinfo;
    }
    
    public static TypeInfo getStaticTypeInfo()
    {
        return c_typeinfo;
    }

    // creates an element instance for the object set
    public AbstractData createInstance() {
        // Each call returns a new ATTRIBUTE_2 whose ten slots stay null until initComponents or
        // setters fill them.
        return (new ATTRIBUTE_2());
    }

    /**
     * The element type is given only as a QName reference to ATTRIBUTE_2, so its metadata is found
     * through that name.
     */
    private static final ContainerInfo c_typeinfo =
        new ContainerInfo(
            null, // no tags
            new QName("com.obtevio.osspkcs.informationframework", "ATTRIBUTE_2_OSET"),
            new QName("InformationFramework", "ATTRIBUTE"),
            0x0000000, // no flags
            null,
            null,
            new TypeInfoRef(new QName("com.obtevio.osspkcs.informationframework", "ATTRIBUTE_2"))
        );
}
