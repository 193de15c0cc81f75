package com.obtevio.osspkcs.pkcs_7;

import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.OpenType;

/**
 * DigestEncryptionAlgorithmIdentifier ::= AlgorithmIdentifier {{DigestEncryptionAlgorithms}}
 */

public class DigestEncryptionAlgorithmIdentifier extends AlgorithmIdentifier {

    /**
     * Default constructor.
     */
    public DigestEncryptionAlgorithmIdentifier ()
    {
        //no-op
    }

    /**
     * Constructor with fields.
     */
    public DigestEncryptionAlgorithmIdentifier(ObjectIdentifier algorithm, OpenType parameters)
    {
        // This class inherits its slots, accessors and presence methods from AlgorithmIdentifier,
        // and it does not override isEncodable, so it also reports false. Only the metadata
        // differs.
        super(algorithm, parameters);
    }

    /**
     * Constructor with fields.
     */
    public DigestEncryptionAlgorithmIdentifier(ObjectIdentifier algorithm)
    {
        // The 'parameters' slot stays null in this form.
        super(algorithm);
    }

    /**
     * Static instance of metadata for this class.
     */
    private static final com.obvivia.metadata.SequenceInfo c_typeinfo =
            new com.obvivia.metadata.SequenceInfo(
                    new com.obvivia.metadata.Tags(
                            new short[] { 16 }), // tag for this class
                    new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "DigestEncryptionAlgorithmIdentifier"),
                    new com.obvivia.metadata.QName("PKCS-7", "DigestEncryptionAlgorithmIdentifier"),
                    595, // category flags
                    null, // no range constraint
                    new com.obvivia.metadata.Fields(
                            new com.obvivia.metadata.SequenceFieldInfo[] {
                                    new com.obvivia.metadata.SequenceFieldInfo(
                                            new com.obvivia.metadata.TypeInfoRef(
                                                    new com.obvivia.metadata.VectorInfo(
                                                            new com.obvivia.metadata.Tags(
                                                                    new short[] { 6 }),
                                                            new com.obvivia.metadata.QName("com.obvivia.asn1", "ObjectIdentifier"),
                                                            new com.obvivia.metadata.QName("builtin", "OBJECT IDENTIFIER"),
                                                            83, // category flags
                                                            null, // no range constraint
                                                            null)), // no sub-identifier constraint
                                            "algorithm",
                                            0, // bit number
                                            274, // flags
                                            null // no table constraint
                                    ),
                                    new com.obvivia.metadata.SequenceFieldInfo(
                                            new com.obvivia.metadata.TypeInfoRef(
                                                    new com.obvivia.metadata.OpenTypeInfo(
                                                            new com.obvivia.metadata.Tags(null), // no outer tag
                                                            new com.obvivia.metadata.QName("com.obvivia.asn1", "OpenType"),
                                                            new com.obvivia.metadata.QName("builtin", "OpenType"),
                                                            83, // flags
                                                            null, // no range constraint
                                                            new com.obvivia.metadata.ComponentRelationConstraint(
                                                                    new com.obvivia.metadata.TableConstraint(
                                                                            com.obtevio.osspkcs.pkcs_7.PKCS_7.digestEncryptionAlgorithms, // table
                                                                            1), // field of table used to select open type
                                                                    new com.obvivia.metadata.ComponentRelations(
                                                                            new com.obvivia.metadata.ComponentRelation[] {
                                                                                    new com.obvivia.metadata.ComponentRelation(
                                                                                            0, // begin level
                                                                                            new com.obvivia.metadata.NestedFieldInfoRef(
                                                                                                    new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "DigestEncryptionAlgorithmIdentifier"),
                                                                                                    new int[] { 0 }), // field reference
                                                                                            0) // end level
                                                                            })))), // constraint to apply to open type
                                            "parameters",
                                            1, // bit number
                                            3, // flags
                                            null // no table constraint
                                    )
                            }),
                    0,
                    new com.obvivia.metadata.TagDecoders(
                            new com.obvivia.metadata.TagDecoder[] {
                                    new com.obvivia.metadata.TagDecoder(
                                            new com.obvivia.metadata.TagDecoderElement[] {
                                                    new com.obvivia.metadata.TagDecoderElement((short) 6, 0) }), // index of field 'algorithm'
                                    null
                            }),
                    0); // no run-time flags

    /**
     * Gets the metadata describing this class.
     */
    public com.obvivia.metadata.TypeInfo getTypeInfo() {
        // This metadata constrains 'parameters' by the table PKCS_7.digestEncryptionAlgorithms.
        // The open type comes from field 1 of the table entry, and field 0, 'algorithm', selects
        // that entry through the field path {0}. Reading that static field while building
        // c_typeinfo means that loading this class first initializes PKCS_7.
        return c_typeinfo;
    }

    /**
     * Gets the static metadata describing this class.
     */
    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }
}
