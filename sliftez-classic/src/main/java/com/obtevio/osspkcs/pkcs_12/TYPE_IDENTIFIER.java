package com.obtevio.osspkcs.pkcs_12;

import com.obvivia.asn1.ASN1Type;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.InfoObject;
import com.obvivia.asn1.ObjectIdentifier;

/**
 * INFORMATION-OBJECT
 */

public class TYPE_IDENTIFIER extends InfoObject {

    /**
     * Default constructor.
     */
    public TYPE_IDENTIFIER ()
    {
        // Slot 0 holds 'id' and slot 1 holds 'Type'. The getters, the setters and the bit numbers
        // in c_typeinfo all use this order, so reordering one breaks the others.
        mComponents = new AbstractData[2];
        // Marks field 0, 'id', as the unique field of this information object class.
        mUniqueFieldIndex = 0;
    }

    /**
     * Constructor with fields.
     */
    public TYPE_IDENTIFIER(ObjectIdentifier id, ASN1Type Type)
    {
        mComponents = new AbstractData[2];
        mUniqueFieldIndex = 0;
        // The setters store the given references as they are, so a null argument leaves that slot
        // null.
        setId(id);
        setType(Type);
    }

    /**
     * Initialize fields.
     */
    public void initComponents() {
        // Replaces both slots with new empty values and discards anything set before.
        mComponents[0] = new ObjectIdentifier();
        mComponents[1] = new ASN1Type();
    }

    /**
     * Gets field 'id'.
     */
    public ObjectIdentifier getId() {
        return (ObjectIdentifier)mComponents[0];
    }

    /**
     * Sets field 'id'.
     */
    public void setId(ObjectIdentifier id) {
        mComponents[0] = id;
    }

    /**
     * Gets field 'Type'.
     */
    public ASN1Type getType() {
        return (ASN1Type)mComponents[1];
    }

    /**
     * Sets field 'Type'.
     */
    public void setType(ASN1Type Type) {
        mComponents[1] = Type;
    }

    /**
     * Static instance of metadata for this class.
     */
    private static final com.obvivia.metadata.SequenceInfo c_typeinfo =
        new com.obvivia.metadata.SequenceInfo(
          new com.obvivia.metadata.Tags(null), // no tags
          new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "TYPE_IDENTIFIER"),
          new com.obvivia.metadata.QName("PKCS-12", "TYPE-IDENTIFIER"),
          83, // category flags
          null, // no range constraint
          new com.obvivia.metadata.Fields(
            new com.obvivia.metadata.InfoObjectFieldInfo[] {
              new com.obvivia.metadata.InfoObjectFieldInfo(
                new com.obvivia.metadata.TypeInfoRef(
                  new com.obvivia.metadata.QName("com.obvivia.asn1", "ObjectIdentifier")), // field type
                "id",
                0, // bit number
                66, // flags
                null // no table constraint
                ),
              new com.obvivia.metadata.InfoObjectFieldInfo(
                new com.obvivia.metadata.TypeInfoRef(
                  new com.obvivia.metadata.QName("com.obvivia.asn1", "ASN1Type")), // field type
                "Type",
                1, // bit number
                2, // flags
                null // no table constraint
                )
            }),
          0,
          null, // no tag decoders
          0); // no run-time flags

    /**
     * Gets the metadata describing this class.
     */
    public com.obvivia.metadata.TypeInfo getTypeInfo() {
        // The instance and static accessors return one shared metadata object. Each subclass here
        // overrides both so that it reports its own metadata.
        return c_typeinfo;
    }

    /**
     * Gets the static metadata describing this class.
     */
    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }
}
