package com.obtevio.osspkcs.pkcs_7;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.OpenType;
import com.obvivia.asn1.Sequence;

/**
 * AlgorithmIdentifier
 */

public class AlgorithmIdentifier extends Sequence {

    /**
     * Default constructor.
     */
    public AlgorithmIdentifier ()
    {
        // Both slots start null until initComponents or the setters fill them.
        mComponents = new AbstractData[2];
    }

    /**
     * Constructor with fields.
     */
    public AlgorithmIdentifier(ObjectIdentifier algorithm, OpenType parameters)
    {
        mComponents = new AbstractData[2];
        setAlgorithm(algorithm);
        setParameters(parameters);
    }

    /**
     * Constructor with fields.
     */
    public AlgorithmIdentifier(ObjectIdentifier algorithm)
    {
        mComponents = new AbstractData[2];
        // The 'parameters' slot stays null in this form.
        setAlgorithm(algorithm);
    }

    /**
     * Initialize fields.
     */
    public void initComponents() {
        // Slot 0 is 'algorithm' and slot 1 is 'parameters'. The tag decoder in c_typeinfo maps tag
        // 6 to index 0, so the order must stay fixed.
        mComponents[0] = new ObjectIdentifier();
        mComponents[1] = new OpenType();
    }

    /**
     * Determine whether this class supports encoding.
     */
    public boolean isEncodable() {
        // Subclasses that do not override this, such as ContentEncryptionAlgorithmIdentifier, also
        // report false.
        return false;
    }

    /**
     * Gets field 'algorithm'.
     */
    public ObjectIdentifier getAlgorithm() {
        return (ObjectIdentifier)mComponents[0];
    }

    /**
     * Sets field 'algorithm'.
     */
    public void setAlgorithm(ObjectIdentifier algorithm) {
        mComponents[0] = algorithm;
    }

    /**
     * Gets field 'parameters'.
     */
    public OpenType getParameters() {
        return (OpenType)mComponents[1];
    }

    /**
     * Sets field 'parameters'.
     */
    public void setParameters(OpenType parameters) {
        mComponents[1] = parameters;
    }

    /**
     * Determines if the optional field 'parameters' is present.
     */
    public boolean hasParameters() {
        // Only 'parameters' has presence methods. Index 1 here must match its slot and its bit
        // number.
        return componentIsPresent(1);
    }

    /**
     * Deletes the optional field 'parameters'.
     */
    public void deleteParameters() {
        // This clears presence by index. It must change if the field order changes.
        setComponentAbsent(1);
    }

    /**
     * Static instance of metadata for this class.
     */
    private static final com.obvivia.metadata.SequenceInfo c_typeinfo =
        new com.obvivia.metadata.SequenceInfo(
          new com.obvivia.metadata.Tags(
            new short[] { 16 }), // tag for this class
          new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "AlgorithmIdentifier"),
          new com.obvivia.metadata.QName("PKCS-7", "AlgorithmIdentifier"),
          83, // category flags
          null, // no range constraint
          new com.obvivia.metadata.Fields(
            new com.obvivia.metadata.SequenceFieldInfo[] {
              new com.obvivia.metadata.SequenceFieldInfo(
                new com.obvivia.metadata.TypeInfoRef(
                  new com.obvivia.metadata.QName("com.obvivia.asn1", "ObjectIdentifier")), // field type
                "algorithm",
                0, // bit number
                2, // flags
                null // no table constraint
                ),
              new com.obvivia.metadata.SequenceFieldInfo(
                new com.obvivia.metadata.TypeInfoRef(
                  new com.obvivia.metadata.QName("com.obvivia.asn1", "OpenType")), // field type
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
        return c_typeinfo;
    }

    /**
     * Gets the static metadata describing this class.
     */
    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }
}
