/*
 * Represents a set of CONTEXT_2 information objects, passing the objects, flags, module name and
 * set name straight to the InfoObjectSet base, and tells the base to make empty CONTEXT_2
 * instances when it needs one.
 */
package com.obtevio.osspkcs.informationframework;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.InfoObjectSet;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;

public class  CONTEXT_2_OSET extends InfoObjectSet {
    
    public CONTEXT_2_OSET() {
        super();
    }

    public CONTEXT_2_OSET(CONTEXT_2[] objects, int flags, String modname, String osetname) {
        super(objects, flags, modname, osetname);
    }


/**
 * Carries no tag; its element type is CONTEXT_2, named by qualified name.
 */
private static final ContainerInfo c_typeinfo = new ContainerInfo(null,
            new QName("com.obtevio.osspkcs.informationframework", "CONTEXT_2_OSET"),
            new QName("InformationFramework", "CONTEXT"),
            0,
            null,
            null,
            new TypeInfoRef(
        new QName("com.obtevio.osspkcs.informationframework", "CONTEXT_2")));

    public TypeInfo getTypeInfo() {
        return c_typeinfo;
    }

    public static TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }

    /**
     * Yields a CONTEXT_2 whose unique-field index is already 2.
     */
    public AbstractData createInstance() { return new CONTEXT_2(); }

}
