package com.obtevio.osspkcs.pkcs_7;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.OpenType;
import com.obvivia.asn1.Sequence;
import com.obvivia.asn1.SetOf;

/**
 * Attribute
 */

public class Attribute extends Sequence {

    /**
     * Default constructor.
     */
    public Attribute ()
    {
        // Slot 0 holds 'type' and slot 1 holds 'values'. The tag decoders map tag 6 to index 0 and
        // tag 17 to index 1.
        mComponents = new AbstractData[2];
    }

    /**
     * Constructor with fields.
     */
    public Attribute(com.obtevio.osspkcs.usefuldefinitions.ObjectID type, Values values)
    {
        mComponents = new AbstractData[2];
        setType(type);
        setValues(values);
    }

    /**
     * Initialize fields.
     */
    public void initComponents() {
        // 'type' uses the ObjectID type from usefuldefinitions, not the plain ObjectIdentifier.
        // The field metadata names that same type.
        mComponents[0] = new com.obtevio.osspkcs.usefuldefinitions.ObjectID();
        mComponents[1] = new Values();
    }

    /**
     * Determine whether this class supports encoding.
     */
    public boolean isEncodable() {
        // Reports this type as not encodable.
        return false;
    }

    /**
     * Gets field 'type'.
     */
    public com.obtevio.osspkcs.usefuldefinitions.ObjectID getType() {
        return (com.obtevio.osspkcs.usefuldefinitions.ObjectID)mComponents[0];
    }

    /**
     * Sets field 'type'.
     */
    public void setType(com.obtevio.osspkcs.usefuldefinitions.ObjectID type) {
        mComponents[0] = type;
    }

    /**
     * Gets field 'values'.
     */
    public Values getValues() {
        return (Values)mComponents[1];
    }

    /**
     * Sets field 'values'.
     */
    public void setValues(Values values) {
        mComponents[1] = values;
    }
    /**
     * Static instance of metadata for this class.
     */
    private static final com.obvivia.metadata.SequenceInfo c_typeinfo =
        new com.obvivia.metadata.SequenceInfo(
          new com.obvivia.metadata.Tags(
            new short[] { 16 }), // tag for this class
          new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "Attribute"),
          new com.obvivia.metadata.QName("PKCS-7", "Attribute"),
          83, // category flags
          null, // no range constraint
          new com.obvivia.metadata.Fields(
            new com.obvivia.metadata.SequenceFieldInfo[] {
              new com.obvivia.metadata.SequenceFieldInfo(
                new com.obvivia.metadata.TypeInfoRef(
                  new com.obvivia.metadata.QName("com.obtevio.osspkcs.usefuldefinitions", "ObjectID")), // field type
                "type",
                    0, // bit number
                2, // flags
                null // no table constraint
              ),
              new com.obvivia.metadata.SequenceFieldInfo(
                new com.obvivia.metadata.TypeInfoRef(
                  new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "Attribute$Values")), // field type
                "values",
                   1, // bit number
                2, // flags
                null // no table constraint
              )
            }),
          0,
          new com.obvivia.metadata.TagDecoders(
            new com.obvivia.metadata.TagDecoder[] {
              new com.obvivia.metadata.TagDecoder(
                new com.obvivia.metadata.TagDecoderElement[] {
                  new com.obvivia.metadata.TagDecoderElement((short) 6, 0) }), // index of field 'type'
              new com.obvivia.metadata.TagDecoder(
                new com.obvivia.metadata.TagDecoderElement[] {
                  new com.obvivia.metadata.TagDecoderElement((short) 17, 1) }), // index of field 'values'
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


    /**
     * Attribute$Values
     */

    public static class Values extends SetOf {

        /**
         * The metadata QName "Attribute$Values" is the binary name of this nested class, and
         * Attribute's field metadata refers to it by that name. Renaming or moving the class
         * breaks that link.
         */
        public Values(){}

        public Values(OpenType[] elements)
        {
            super(elements);
        }

        /**
         * The accessors synchronize on this Values instance, so concurrent add, insert, set and
         * remove calls do not interleave. The index is passed straight to SetOf.
         */
        public synchronized void add(OpenType element) {
            super.addElement(element);
        }
        public synchronized void set(OpenType element, int atIndex) {
            super.setElement(element, atIndex);
        }
        public synchronized OpenType get(int atIndex) {
            return (OpenType)super.getElement(atIndex);
        }
        public synchronized void insert(OpenType element, int atIndex) {
            super.insertElement(element, atIndex);
        }
        public synchronized void remove(OpenType element) {
            super.removeElement(element);
        }

        /**
         * Returns a new empty OpenType, which matches the element type named in c_typeinfo.
         */
        public com.obvivia.asn1.AbstractData createInstance() {
            return new com.obvivia.asn1.OpenType();
        }


        /**
         * Static instance of metadata for this class.
         */
        private static final com.obvivia.metadata.ContainerInfo c_typeinfo =
            new com.obvivia.metadata.ContainerInfo(
              new com.obvivia.metadata.Tags(
                new short[] { 17 }), // tag for this class
              new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "Attribute$Values"),
              new com.obvivia.metadata.QName("builtin", "SET OF"),
              83, // category flags
              null, // no range constraint
              null, // no size constraint
              new com.obvivia.metadata.TypeInfoRef(
                new com.obvivia.metadata.QName("com.obvivia.asn1", "OpenType"))); // element type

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
}
