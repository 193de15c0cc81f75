/*
 * Holds a matching rule as two positional components in the mComponents array inherited from
 * InfoObject, an ASN1Type in slot 0 and an ObjectID in slot 1. Constructors size the array and set
 * the unique-field index, and typed accessors cast the slots back. getTypeInfo exposes static
 * metadata that describes the same two fields.
 */
package com.obtevio.osspkcs.informationframework;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.InfoObject;

public class MATCHING_RULE extends InfoObject {

    public MATCHING_RULE() {
        mComponents = new AbstractData[2];
        // Index 1 is the slot getId and setId use, so every constructor points this at the id
        // component.
        mUniqueFieldIndex = 1;
    }

    public MATCHING_RULE(com.obvivia.asn1.ASN1Type AssertionType,
                         com.obtevio.osspkcs.usefuldefinitions.ObjectID id) {
        mComponents = new AbstractData[2];
        mUniqueFieldIndex = 1;
        setAssertionType(AssertionType);
        setId(id);
    }

    /**
     * Leaves slot 0 null and fills only the id.
     */
    public MATCHING_RULE(com.obtevio.osspkcs.usefuldefinitions.ObjectID id) {
        mComponents = new AbstractData[2];
        mUniqueFieldIndex = 1;
        setId(id);
    }

    @Override
    public void initComponents() {
        // Replaces both slots with new empty objects, discarding any values a constructor or
        // setter stored.
        mComponents[0] = new com.obvivia.asn1.ASN1Type();
        mComponents[1] = new com.obtevio.osspkcs.usefuldefinitions.ObjectID();
    }

    public com.obvivia.asn1.ASN1Type getAssertionType() {
        // The cast holds for values stored through setAssertionType or initComponents; a null slot
        // is returned as null.
        return (com.obvivia.asn1.ASN1Type) mComponents[0];
    }

    public void setAssertionType(com.obvivia.asn1.ASN1Type AssertionType) {
        mComponents[0] = AssertionType;
    }

    public boolean hasAssertionType() {
        return componentIsPresent(0);
    }

    public void deleteAssertionType() {
        setComponentAbsent(0);
    }

    public com.obtevio.osspkcs.usefuldefinitions.ObjectID getId() {
        return (com.obtevio.osspkcs.usefuldefinitions.ObjectID) mComponents[1];
    }

    public void setId(com.obtevio.osspkcs.usefuldefinitions.ObjectID id) {
        mComponents[1] = id;
    }

    @Override
    public com.obvivia.metadata.TypeInfo getTypeInfo() {
        return c_typeinfo;
    }

    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }

    /**
     * The field infos carry indexes 0 and 1, matching the slots the accessors use. The second
     * QName pairs the module name with the hyphenated rule name.
     */
    private static final com.obvivia.metadata.SequenceInfo c_typeinfo =
            new com.obvivia.metadata.SequenceInfo(new com.obvivia.metadata.Tags(null),
                    new com.obvivia.metadata.QName("com.obtevio.osspkcs.informationframework",
                            "MATCHING_RULE"),
                    new com.obvivia.metadata.QName("InformationFramework", "MATCHING-RULE"), 0x53, null,
                    new com.obvivia.metadata.Fields(new com.obvivia.metadata.InfoObjectFieldInfo[] {
                            new com.obvivia.metadata.InfoObjectFieldInfo(
                                    new com.obvivia.metadata.TypeInfoRef(new com.obvivia.metadata.QName(
                                            "com.obvivia.asn1", "ASN1Type")),
                                    "AssertionType", 0,
                                    3, null),
                            new com.obvivia.metadata.InfoObjectFieldInfo(new com.obvivia.metadata.TypeInfoRef(
                                    new com.obvivia.metadata.QName(
                                            "com.obtevio.osspkcs.usefuldefinitions", "ObjectID")),
                                    "id", 1, 66, null) }),
                    0, null, 0);

}
