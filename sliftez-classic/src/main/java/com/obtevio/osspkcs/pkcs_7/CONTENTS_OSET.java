package com.obtevio.osspkcs.pkcs_7;

/**
 * CONTENTS-OSET ::= {CONTENTS}
 */

public class CONTENTS_OSET extends com.obvivia.asn1.InfoObjectSet {

    /**
     * Default constructor.
     */
    public CONTENTS_OSET () {
        // no-op
    }

    /**
     * Constructor including objects.
     */
    public CONTENTS_OSET(CONTENTS[] objects, int flags, String modname, String osetname) {
        // The objects, flags and names are passed to InfoObjectSet unchanged.
        super(objects, flags, modname, osetname);
    }

    /**
     * Static instance of metadata for this class.
     */
    private static final com.obvivia.metadata.ContainerInfo c_typeinfo =
        new com.obvivia.metadata.ContainerInfo(
          null, // no tag for this class
          new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "CONTENTS_OSET"),
          new com.obvivia.metadata.QName("PKCS-7", "CONTENTS"), // reference to object class
          0, // no category flags
          null, // no range constraint
          null, // no size constraint
          new com.obvivia.metadata.TypeInfoRef(
            new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "CONTENTS"))); // element type

    /**
     * Gets the metadata describing this class.
     */
    public com.obvivia.metadata.TypeInfo getTypeInfo() {
        return c_typeinfo;
    }

    /**
     * Gets the static metadata describing this class.
     */
    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }

    /**
     * Returns an instance of the object class used by this set.
     */
    public com.obvivia.asn1.AbstractData createInstance() {
        // This must return CONTENTS, the element type named in c_typeinfo.
        return new CONTENTS();
    }
}
