package com.obtevio.osspkcs.pkcs_7;

import com.obvivia.asn1.ASN1Type;

/**
 * CONTENTS ::= TYPE-IDENTIFIER
 */

public class CONTENTS extends
        com.obtevio.osspkcs.pkcs_12.TYPE_IDENTIFIER {

    /**
     * Default constructor.
     */
    public CONTENTS () {
        // no-op
    }

    /**
     * Constructor with fields.
     */
    public CONTENTS(com.obvivia.asn1.ObjectIdentifier id, ASN1Type Type)
    {
        // Delegating lets TYPE_IDENTIFIER allocate the two slots and set the unique field index
        // before the fields are stored.
        super(id, Type);
    }

    /**
     * Static instance of metadata for this class.
     */
    private static final com.obvivia.metadata.SequenceInfo c_typeinfo =
        new com.obvivia.metadata.SequenceInfo(
          new com.obvivia.metadata.Tags(null), // no tags
          new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "CONTENTS"),
          new com.obvivia.metadata.QName("PKCS-7", "CONTENTS"),
          83, // category flags
          null, // no range constraint
          new com.obvivia.metadata.FieldsRef(
            new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "TYPE_IDENTIFIER")),
          0,
          null, // no tag decoders
          0); // no run-time flags

    /**
     * Gets the metadata describing this class.
     */
    public com.obvivia.metadata.TypeInfo getTypeInfo() {
        // The metadata refers to TYPE_IDENTIFIER through a FieldsRef, so any change to that
        // class's fields also changes the layout of CONTENTS.
        return c_typeinfo;
    }

    /**
     * Gets the static metadata describing this class.
     */
    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }
}
