/*
 * Builds a fixed catalogue of directory-schema definitions entirely in static field initializers:
 * two named information-object sets, object classes, attributes, matching rules, one name form and
 * a long run of object identifiers. Each definition is a tree of constructor calls on
 * MATCHING_RULE, ATTRIBUTE_2, OBJECT_CLASS, NAME_FORM and the two set types, with ObjectID leaves
 * made from three-byte arrays and ASN1Type leaves naming a Java package and a type name. Where one
 * definition contains another, the inner one is rebuilt inline rather than referenced, so equal
 * definitions exist as separate objects and their bytes are repeated in several places. The static
 * fields are the only state, and the JVM assigns them once, in textual order, when the class is
 * initialized.
 */
package com.obtevio.osspkcs.informationframework;

import com.obvivia.asn1.ASN1Module;

/**
 * Declared abstract, with no constructors or instance members of its own, so callers reach every
 * definition through the class itself, for example InformationFramework.objectClass, and never
 * through an instance.
 */
public abstract class InformationFramework extends ASN1Module {

    /**
     * Built from a zero-length CONTEXT_2 array, so the set has no members. It passes 1 plus the
     * module name and its own set name as trailing arguments, the same shape supportedAttributes
     * uses. Every set nested inside a definition further down passes 0 and two empty names
     * instead. Unlike the definitions below, this field is not final.
     */
    public static com.obtevio.osspkcs.informationframework.CONTEXT_2_OSET supportedContexts =
            new com.obtevio.osspkcs.informationframework.CONTEXT_2_OSET(
                    new com.obtevio.osspkcs.informationframework.CONTEXT_2[0], 1,
                    "InformationFramework", "SupportedContexts");

    /**
     * Holds two ATTRIBUTE_2 entries. The first is built with exactly the arguments of objectClass
     * and the second with exactly those of aliasedEntryName, but each is a separate object. They
     * are written out because static fields are assigned in textual order. A simple-name reference
     * to objectClass here would not compile as an illegal forward reference. A qualified reference
     * such as InformationFramework.objectClass would compile but read null, since that field is
     * assigned later. Any change to either attribute must therefore be copied here by hand.
     */
    public static com.obtevio.osspkcs.informationframework.ATTRIBUTE_2_OSET supportedAttributes =
            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2_OSET(
                    new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2[] {
                            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(null,
                                    new com.obvivia.asn1.ASN1Type(
                                            "com.obtevio.osspkcs.usefuldefinitions", "ObjectID"),
                                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                                            new com.obvivia.asn1.ASN1Type(
                                                    "com.obtevio.osspkcs.usefuldefinitions",
                                                    "ObjectID"),
                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                    new byte[] { (byte) 0x55, (byte) 0x0d,
                                                            (byte) 0x00 })),
                                    null, null, null, null, null, null,
                                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                            new byte[] { (byte) 0x55, (byte) 0x04, (byte) 0x00 })),
                            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(null,
                                    new com.obvivia.asn1.ASN1Type(
                                            "com.obtevio.osspkcs.informationframework",
                                            "DistinguishedName"),
                                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                                            new com.obvivia.asn1.ASN1Type(
                                                    "com.obtevio.osspkcs.informationframework",
                                                    "DistinguishedName"),
                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                    new byte[] { (byte) 0x55, (byte) 0x0d,
                                                            (byte) 0x01 })),
                                    null, null, new com.obvivia.asn1.BOOLEAN(true), null, null, null,
                                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                            new byte[] { (byte) 0x55, (byte) 0x04, (byte) 0x01 })) },
                    1, "InformationFramework", "SupportedAttributes");

    // Object Classes
    public final static com.obtevio.osspkcs.informationframework.OBJECT_CLASS top =
            new com.obtevio.osspkcs.informationframework.OBJECT_CLASS(null,
                    com.obtevio.osspkcs.informationframework.ObjectClassKind._abstract,
                    new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2_OSET(
                            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2[] {
                                    new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(
                                            null,
                                            new com.obvivia.asn1.ASN1Type(
                                                    "com.obtevio.osspkcs.usefuldefinitions",
                                                    "ObjectID"),
                                            new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                                                    new com.obvivia.asn1.ASN1Type(
                                                            "com.obtevio.osspkcs.usefuldefinitions",
                                                            "ObjectID"),
                                                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                            new byte[] { (byte) 0x55, (byte) 0x0d,
                                                                    (byte) 0x00 })),
                                            null, null, null, null, null, null,
                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                    new byte[] { (byte) 0x55, (byte) 0x04,
                                                            (byte) 0x00 })) },
                            0, "", ""), null,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                            new byte[] { (byte) 0x55, (byte) 0x06, (byte) 0x00 }));

    /**
     * OBJECT_CLASS takes five positional arguments here. The first is a one-element
     * OBJECT_CLASS_OSET whose member is built with the same arguments as top: kind _abstract, a
     * set holding an objectClass copy, and the same id bytes as top. That member is a distinct
     * object, so it and top are never the same reference. The second argument is null, where top
     * passes _abstract and subentry passes structural. The third is a set holding an
     * aliasedEntryName copy. The last id matches the bytes of id_oc_alias.
     */
    public final static com.obtevio.osspkcs.informationframework.OBJECT_CLASS alias =
            new com.obtevio.osspkcs.informationframework.OBJECT_CLASS(
                    new com.obtevio.osspkcs.informationframework.OBJECT_CLASS_OSET(
                            new com.obtevio.osspkcs.informationframework.OBJECT_CLASS[] {
                                    new com.obtevio.osspkcs.informationframework.OBJECT_CLASS(
                                            null,
                                            com.obtevio.osspkcs.informationframework.ObjectClassKind._abstract,
                                            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2_OSET(
                                                    new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2[] {
                                                            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(
                                                                    null,
                                                                    new com.obvivia.asn1.ASN1Type(
                                                                            "com.obtevio.osspkcs.usefuldefinitions",
                                                                            "ObjectID"),
                                                                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                                                                            new com.obvivia.asn1.ASN1Type(
                                                                                    "com.obtevio.osspkcs.usefuldefinitions",
                                                                                    "ObjectID"),
                                                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                                                    new byte[] { (byte) 0x55,
                                                                                            (byte) 0x0d,
                                                                                            (byte) 0x00 })),
                                                                    null, null, null, null, null,
                                                                    null,
                                                                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                                            new byte[] { (byte) 0x55,
                                                                                    (byte) 0x04,
                                                                                    (byte) 0x00 })) },
                                                    0, "", ""),
                                            null,
                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                    new byte[] { (byte) 0x55, (byte) 0x06,
                                                            (byte) 0x00 })) },
                            0, "", ""), null,
                    new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2_OSET(
                            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2[] {
                                    new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(
                                            null,
                                            new com.obvivia.asn1.ASN1Type(
                                                    "com.obtevio.osspkcs.informationframework",
                                                    "DistinguishedName"),
                                            new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                                                    new com.obvivia.asn1.ASN1Type(
                                                            "com.obtevio.osspkcs.informationframework",
                                                            "DistinguishedName"),
                                                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                            new byte[] { (byte) 0x55, (byte) 0x0d,
                                                                    (byte) 0x01 })),
                                            null, null, new com.obvivia.asn1.BOOLEAN(true), null, null,
                                            null,
                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                    new byte[] { (byte) 0x55, (byte) 0x04,
                                                            (byte) 0x01 })) },
                            0, "", ""), null,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                            new byte[] { (byte) 0x55, (byte) 0x06, (byte) 0x01 }));

    /**
     * Every ATTRIBUTE_2 in this file takes ten positional arguments. The first is null or another
     * ATTRIBUTE_2, the second an ASN1Type, positions three to nine are optional rules, flags or a
     * usage, and the tenth is the ObjectID. This attribute sets only the second (ObjectID), the
     * third (a rule with the same arguments as objectIdentifierMatch) and the tenth. Its id bytes
     * equal id_at_objectClass.
     */
    public final static com.obtevio.osspkcs.informationframework.ATTRIBUTE_2 objectClass =
            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(null,
                    new com.obvivia.asn1.ASN1Type("com.obtevio.osspkcs.usefuldefinitions", "ObjectID"),
                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                            new com.obvivia.asn1.ASN1Type("com.obtevio.osspkcs.usefuldefinitions",
                                    "ObjectID"),
                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                    new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x00})),
                    null, null, null, null, null, null,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                            new byte[] {(byte) 0x55, (byte) 0x04, (byte) 0x00}));

    /**
     * Same shape as objectClass, with three differences. The attribute type and the rule's
     * assertion type both name DistinguishedName in this package. The rule repeats
     * distinguishedNameMatch's arguments. BOOLEAN(true) fills the sixth position. The id bytes
     * equal id_at_aliasedEntryName.
     */
    public final static com.obtevio.osspkcs.informationframework.ATTRIBUTE_2 aliasedEntryName =
            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(null,
                    new com.obvivia.asn1.ASN1Type(
                            "com.obtevio.osspkcs.informationframework", "DistinguishedName"),
                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                            new com.obvivia.asn1.ASN1Type(
                                    "com.obtevio.osspkcs.informationframework",
                                    "DistinguishedName"),
                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                    new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x01})),
                    null, null, new com.obvivia.asn1.BOOLEAN(true), null, null, null,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                            new byte[] {(byte) 0x55, (byte) 0x04, (byte) 0x01}));

    // Matching Rules
    public final static com.obtevio.osspkcs.informationframework.MATCHING_RULE objectIdentifierMatch =
            new com.obtevio.osspkcs.informationframework.MATCHING_RULE(new com.obvivia.asn1.ASN1Type(
                    "com.obtevio.osspkcs.usefuldefinitions", "ObjectID"),
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                            new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x00}));

    /**
     * Uses the two-argument MATCHING_RULE constructor, so both slots are filled. Its arguments
     * match the rule embedded in aliasedEntryName, creatorsName and the four list attributes
     * below, but each embedding is its own instance. MATCHING_RULE has public setters, so calling
     * setId on this field changes only this object and none of those copies. The id bytes equal
     * id_mr_distinguishedNameMatch, just as objectIdentifierMatch's equal
     * id_mr_objectIdentifierMatch.
     */
    public final static com.obtevio.osspkcs.informationframework.MATCHING_RULE distinguishedNameMatch =
            new com.obtevio.osspkcs.informationframework.MATCHING_RULE(new com.obvivia.asn1.ASN1Type(
                    "com.obtevio.osspkcs.informationframework", "DistinguishedName"),
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                            new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x01}));

    // Subentry Class and Name Form
    public final static com.obtevio.osspkcs.informationframework.OBJECT_CLASS subentry =
            new com.obtevio.osspkcs.informationframework.OBJECT_CLASS(
                    new com.obtevio.osspkcs.informationframework.OBJECT_CLASS_OSET(
                            new com.obtevio.osspkcs.informationframework.OBJECT_CLASS[] {
                                    new com.obtevio.osspkcs.informationframework.OBJECT_CLASS(null,
                                            com.obtevio.osspkcs.informationframework.ObjectClassKind._abstract,
                                            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2_OSET(
                                                    new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2[] {
                                                            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(
                                                                    null,
                                                                    new com.obvivia.asn1.ASN1Type(
                                                                            "com.obtevio.osspkcs.usefuldefinitions",
                                                                            "ObjectID"),
                                                                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                                                                            new com.obvivia.asn1.ASN1Type(
                                                                                    "com.obtevio.osspkcs.usefuldefinitions",
                                                                                    "ObjectID"),
                                                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                                                    new byte[] { (byte) 0x55,
                                                                                            (byte) 0x0d,
                                                                                            (byte) 0x00 })),
                                                                    null, null, null, null, null,
                                                                    null,
                                                                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                                            new byte[] { (byte) 0x55,
                                                                                    (byte) 0x04,
                                                                                    (byte) 0x00 })) },
                                                    0, "", ""),
                                            null,
                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                    new byte[] { (byte) 0x55, (byte) 0x06,
                                                            (byte) 0x00 })) }, 0, "", ""),
                    com.obtevio.osspkcs.informationframework.ObjectClassKind.structural,
                    new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2_OSET(
                            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2[] {
                                    new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(
                                            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(
                                                    null,
                                                    new com.obvivia.asn1.ASN1Type(
                                                            "com.obtevio.osspkcs.selectedattributetypes",
                                                            "Name_WITH_SYNTAX"),
                                                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                                                            new com.obvivia.asn1.ASN1Type(
                                                                    "com.obtevio.osspkcs.selectedattributetypes",
                                                                    "CaseIgnoreMatch_SYNTAX"),
                                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                                    new byte[] { (byte) 0x55,
                                                                            (byte) 0x0d,
                                                                            (byte) 0x02 })),
                                                    null,
                                                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                                                            new com.obvivia.asn1.ASN1Type(
                                                                    "com.obtevio.osspkcs.selectedattributetypes",
                                                                    "SubstringAssertion"),
                                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                                    new byte[] { (byte) 0x55,
                                                                            (byte) 0x0d,
                                                                            (byte) 0x04 })),
                                                    null, null, null, null,
                                                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                            new byte[] { (byte) 0x55, (byte) 0x04,
                                                                    (byte) 0x29 })),
                                            new com.obvivia.asn1.ASN1Type(
                                                    "com.obtevio.osspkcs.selectedattributetypes",
                                                    "CommonName_WITH_SYNTAX"),
                                            null, null, null, null, null, null, null,
                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                    new byte[] { (byte) 0x55, (byte) 0x04,
                                                            (byte) 0x03 })),
                                    new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(
                                            null,
                                            new com.obvivia.asn1.ASN1Type(
                                                    "com.obtevio.osspkcs.informationframework",
                                                    "SubtreeSpecification"),
                                            null, null, null, new com.obvivia.asn1.BOOLEAN(true), null,
                                            null,
                                            com.obtevio.osspkcs.informationframework.AttributeUsage.directoryOperation,
                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                    new byte[] { (byte) 0x55, (byte) 0x12,
                                                            (byte) 0x06 })) },
                            0, "", ""), null,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                            new byte[] { (byte) 0x55, (byte) 0x11, (byte) 0x00 }));

    /**
     * NAME_FORM gets four arguments. The first is an OBJECT_CLASS built with the same arguments as
     * subentry above: a set holding a top copy, kind structural, and a set of two attributes, a
     * common-name attribute and a subtreeSpecification copy. The second is a set holding only the
     * common-name attribute, without subtreeSpecification. The third is null. The last id equals
     * id_nf_subentryNameForm. The common-name attribute passes a whole Name attribute as its first
     * argument and leaves positions three to nine null. The inner Name attribute carries the two
     * rules, with ids ending 0x02 and 0x04, and their assertion types differ from its own type.
     */
    public final static com.obtevio.osspkcs.informationframework.NAME_FORM subentryNameForm =
            new com.obtevio.osspkcs.informationframework.NAME_FORM(new com.obtevio.osspkcs.informationframework.OBJECT_CLASS(
                    new com.obtevio.osspkcs.informationframework.OBJECT_CLASS_OSET(
                            new com.obtevio.osspkcs.informationframework.OBJECT_CLASS[] {
                                    new com.obtevio.osspkcs.informationframework.OBJECT_CLASS(null,
                                            com.obtevio.osspkcs.informationframework.ObjectClassKind._abstract,
                                            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2_OSET(
                                                    new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2[] {
                                                            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(
                                                                    null,
                                                                    new com.obvivia.asn1.ASN1Type(
                                                                            "com.obtevio.osspkcs.usefuldefinitions",
                                                                            "ObjectID"),
                                                                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                                                                            new com.obvivia.asn1.ASN1Type(
                                                                                    "com.obtevio.osspkcs.usefuldefinitions",
                                                                                    "ObjectID"),
                                                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                                                    new byte[] { (byte) 0x55,
                                                                                            (byte) 0x0d,
                                                                                            (byte) 0x00 })),
                                                                    null, null, null, null, null,
                                                                    null,
                                                                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                                            new byte[] { (byte) 0x55,
                                                                                    (byte) 0x04,
                                                                                    (byte) 0x00 })) },
                                                    0, "", ""),
                                            null,
                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                    new byte[] { (byte) 0x55, (byte) 0x06,
                                                            (byte) 0x00 })) }, 0, "", ""),
                    com.obtevio.osspkcs.informationframework.ObjectClassKind.structural,
                    new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2_OSET(
                            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2[] {
                                    new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(
                                            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(
                                                    null,
                                                    new com.obvivia.asn1.ASN1Type(
                                                            "com.obtevio.osspkcs.selectedattributetypes",
                                                            "Name_WITH_SYNTAX"),
                                                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                                                            new com.obvivia.asn1.ASN1Type(
                                                                    "com.obtevio.osspkcs.selectedattributetypes",
                                                                    "CaseIgnoreMatch_SYNTAX"),
                                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                                    new byte[] { (byte) 0x55,
                                                                            (byte) 0x0d,
                                                                            (byte) 0x02 })),
                                                    null,
                                                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                                                            new com.obvivia.asn1.ASN1Type(
                                                                    "com.obtevio.osspkcs.selectedattributetypes",
                                                                    "SubstringAssertion"),
                                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                                    new byte[] { (byte) 0x55,
                                                                            (byte) 0x0d,
                                                                            (byte) 0x04 })),
                                                    null, null, null, null,
                                                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                            new byte[] { (byte) 0x55, (byte) 0x04,
                                                                    (byte) 0x29 })),
                                            new com.obvivia.asn1.ASN1Type(
                                                    "com.obtevio.osspkcs.selectedattributetypes",
                                                    "CommonName_WITH_SYNTAX"),
                                            null, null, null, null, null, null, null,
                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                    new byte[] { (byte) 0x55, (byte) 0x04,
                                                            (byte) 0x03 })),
                                    new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(
                                            null,
                                            new com.obvivia.asn1.ASN1Type(
                                                    "com.obtevio.osspkcs.informationframework",
                                                    "SubtreeSpecification"),
                                            null, null, null, new com.obvivia.asn1.BOOLEAN(true), null,
                                            null,
                                            com.obtevio.osspkcs.informationframework.AttributeUsage.directoryOperation,
                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                    new byte[] { (byte) 0x55, (byte) 0x12,
                                                            (byte) 0x06 })) },
                            0, "", ""), null,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                            new byte[] { (byte) 0x55, (byte) 0x11, (byte) 0x00 })),
                    new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2_OSET(
                            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2[] {
                                    new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(
                                            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(
                                                    null,
                                                    new com.obvivia.asn1.ASN1Type(
                                                            "com.obtevio.osspkcs.selectedattributetypes",
                                                            "Name_WITH_SYNTAX"),
                                                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                                                            new com.obvivia.asn1.ASN1Type(
                                                                    "com.obtevio.osspkcs.selectedattributetypes",
                                                                    "CaseIgnoreMatch_SYNTAX"),
                                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                                    new byte[] { (byte) 0x55,
                                                                            (byte) 0x0d,
                                                                            (byte) 0x02 })),
                                                    null,
                                                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                                                            new com.obvivia.asn1.ASN1Type(
                                                                    "com.obtevio.osspkcs.selectedattributetypes",
                                                                    "SubstringAssertion"),
                                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                                    new byte[] { (byte) 0x55,
                                                                            (byte) 0x0d,
                                                                            (byte) 0x04 })),
                                                    null, null, null, null,
                                                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                            new byte[] { (byte) 0x55, (byte) 0x04,
                                                                    (byte) 0x29 })),
                                            new com.obvivia.asn1.ASN1Type(
                                                    "com.obtevio.osspkcs.selectedattributetypes",
                                                    "CommonName_WITH_SYNTAX"),
                                            null, null, null, null, null, null, null,
                                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                                    new byte[] { (byte) 0x55, (byte) 0x04,
                                                            (byte) 0x03 })) }, 0,
                            "", ""), null,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                            new byte[] { (byte) 0x55, (byte) 0x0f, (byte) 0x10 }));

    /**
     * Kind auxiliary. The first, third and fourth arguments are null, so unlike subentry this
     * class carries no nested class set and no attribute set, only its kind and id. The id bytes
     * equal id_sc_accessControlSubentry.
     */
    public final static com.obtevio.osspkcs.informationframework.OBJECT_CLASS accessControlSubentry =
            new com.obtevio.osspkcs.informationframework.OBJECT_CLASS(null,
                    com.obtevio.osspkcs.informationframework.ObjectClassKind.auxiliary,
                    null, null,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                            new byte[] {(byte) 0x55, (byte) 0x11, (byte) 0x01}));

    /**
     * Built exactly like accessControlSubentry except for the last id byte, 0x02 instead of 0x01.
     * That byte matches id_sc_collectiveAttributeSubentry, written there in decimal as 2.
     */
    public final static com.obtevio.osspkcs.informationframework.OBJECT_CLASS collectiveAttributeSubentry =
            new com.obtevio.osspkcs.informationframework.OBJECT_CLASS(null,
                    com.obtevio.osspkcs.informationframework.ObjectClassKind.auxiliary,
                    null, null,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                            new byte[] {(byte) 0x55, (byte) 0x11, (byte) 0x02}));

    // Operational Attributes
    public final static com.obtevio.osspkcs.informationframework.ATTRIBUTE_2 createTimestamp =
            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(null,
                    new com.obvivia.asn1.ASN1Type("com.obvivia.asn1", "GeneralizedTime"),
                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                            new com.obvivia.asn1.ASN1Type("com.obvivia.asn1", "GeneralizedTime"),
                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                    new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x1b})),
                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                            new com.obvivia.asn1.ASN1Type("com.obvivia.asn1", "GeneralizedTime"),
                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                    new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x1c})),
                    null, new com.obvivia.asn1.BOOLEAN(true), null, new com.obvivia.asn1.BOOLEAN(true),
                    com.obtevio.osspkcs.informationframework.AttributeUsage.directoryOperation,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                            new byte[] {(byte) 0x55, (byte) 0x12, (byte) 0x01}));

    /**
     * Same arguments as createTimestamp except the last id byte. Both attributes take two
     * GeneralizedTime rules in the third and fourth positions, whose ids differ only in their last
     * byte, 0x1b and 0x1c. Both also set BOOLEAN(true) in the sixth and eighth positions and pass
     * directoryOperation. No field in this class holds those two rules, so each timestamp
     * attribute owns its own pair.
     */
    public final static com.obtevio.osspkcs.informationframework.ATTRIBUTE_2 modifyTimestamp =
            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(null,
                    new com.obvivia.asn1.ASN1Type("com.obvivia.asn1", "GeneralizedTime"),
                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                            new com.obvivia.asn1.ASN1Type("com.obvivia.asn1", "GeneralizedTime"),
                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                    new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x1b})),
                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                            new com.obvivia.asn1.ASN1Type("com.obvivia.asn1", "GeneralizedTime"),
                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                    new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x1c})),
                    null, new com.obvivia.asn1.BOOLEAN(true), null, new com.obvivia.asn1.BOOLEAN(true),
                    com.obtevio.osspkcs.informationframework.AttributeUsage.directoryOperation,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                            new byte[] {(byte) 0x55, (byte) 0x12, (byte) 0x02}));

    /**
     * The third attribute with the timestamp shape. The three differ only in the last id byte:
     * 0x01 for createTimestamp, 0x02 for modifyTimestamp and 0x08 here. Each byte matches its
     * id_oa_ constant, where 0x08 is written as decimal 8.
     */
    public final static com.obtevio.osspkcs.informationframework.ATTRIBUTE_2 subschemaTimestamp =
            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(null,
                    new com.obvivia.asn1.ASN1Type("com.obvivia.asn1", "GeneralizedTime"),
                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                            new com.obvivia.asn1.ASN1Type("com.obvivia.asn1", "GeneralizedTime"),
                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                    new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x1b})),
                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                            new com.obvivia.asn1.ASN1Type("com.obvivia.asn1", "GeneralizedTime"),
                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                    new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x1c})),
                    null, new com.obvivia.asn1.BOOLEAN(true), null, new com.obvivia.asn1.BOOLEAN(true),
                    com.obtevio.osspkcs.informationframework.AttributeUsage.directoryOperation,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                            new byte[] {(byte) 0x55, (byte) 0x12, (byte) 0x08}));

    /**
     * A DistinguishedName attribute with a distinguishedNameMatch copy. Compared with
     * aliasedEntryName it adds BOOLEAN(true) in the eighth position and passes directoryOperation
     * as the usage. The last id byte 0x03 matches id_oa_creatorsName.
     */
    public final static com.obtevio.osspkcs.informationframework.ATTRIBUTE_2 creatorsName =
            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(null,
                    new com.obvivia.asn1.ASN1Type(
                            "com.obtevio.osspkcs.informationframework", "DistinguishedName"),
                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                            new com.obvivia.asn1.ASN1Type(
                                    "com.obtevio.osspkcs.informationframework",
                                    "DistinguishedName"),
                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                    new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x01})),
                    null, null, new com.obvivia.asn1.BOOLEAN(true), null, new com.obvivia.asn1.BOOLEAN(true),
                    com.obtevio.osspkcs.informationframework.AttributeUsage.directoryOperation,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(new byte[] {(byte) 0x55,
                            (byte) 0x12, (byte) 0x03}));

    /**
     * Identical to creatorsName except for the last id byte, 0x04, which matches
     * id_oa_modifiersName. Changing one of the two does not change the other.
     */
    public final static com.obtevio.osspkcs.informationframework.ATTRIBUTE_2 modifiersName =
            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(null,
                    new com.obvivia.asn1.ASN1Type(
                            "com.obtevio.osspkcs.informationframework", "DistinguishedName"),
                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                            new com.obvivia.asn1.ASN1Type(
                                    "com.obtevio.osspkcs.informationframework",
                                    "DistinguishedName"),
                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                    new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x01})),
                    null, null, new com.obvivia.asn1.BOOLEAN(true), null, new com.obvivia.asn1.BOOLEAN(true),
                    com.obtevio.osspkcs.informationframework.AttributeUsage.directoryOperation,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(new byte[] {(byte) 0x55,
                            (byte) 0x12, (byte) 0x04}));

    /**
     * Same shape as creatorsName. The last id byte is 0x0a, which matches
     * id_oa_subschemaSubentryList written as decimal 10: 0x0a is 10, so the two arrays hold the
     * same three bytes.
     */
    public final static com.obtevio.osspkcs.informationframework.ATTRIBUTE_2 subschemaSubentryList =
            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(null,
                    new com.obvivia.asn1.ASN1Type(
                            "com.obtevio.osspkcs.informationframework", "DistinguishedName"),
                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                            new com.obvivia.asn1.ASN1Type(
                                    "com.obtevio.osspkcs.informationframework",
                                    "DistinguishedName"),
                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                    new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x01})),
                    null, null, new com.obvivia.asn1.BOOLEAN(true), null, new com.obvivia.asn1.BOOLEAN(true),
                    com.obtevio.osspkcs.informationframework.AttributeUsage.directoryOperation,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(new byte[] {(byte) 0x55,
                            (byte) 0x12, (byte) 0x0a}));


    /**
     * Differs from subschemaSubentryList in one flag: the sixth position is null, and only the
     * eighth holds BOOLEAN(true). The last id byte 0x0b equals the decimal 11 used by
     * id_oa_accessControlSubentryList.
     */
    public final static com.obtevio.osspkcs.informationframework.ATTRIBUTE_2 accessControlSubentryList =
            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(null,
                    new com.obvivia.asn1.ASN1Type(
                            "com.obtevio.osspkcs.informationframework", "DistinguishedName"),
                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                            new com.obvivia.asn1.ASN1Type(
                                    "com.obtevio.osspkcs.informationframework",
                                    "DistinguishedName"),
                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                    new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x01})),
                    null, null, null, null, new com.obvivia.asn1.BOOLEAN(true),
                    com.obtevio.osspkcs.informationframework.AttributeUsage.directoryOperation,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(new byte[] {(byte) 0x55,
                            (byte) 0x12, (byte) 0x0b}));

    /**
     * Same arguments as accessControlSubentryList except the last id byte, 0x0c, which is decimal
     * 12 in id_oa_collectiveAttributeSubentryList.
     */
    public final static com.obtevio.osspkcs.informationframework.ATTRIBUTE_2 collectiveAttributeSubentryList =
            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(null,
                    new com.obvivia.asn1.ASN1Type(
                            "com.obtevio.osspkcs.informationframework", "DistinguishedName"),
                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                            new com.obvivia.asn1.ASN1Type(
                                    "com.obtevio.osspkcs.informationframework",
                                    "DistinguishedName"),
                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                    new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x01})),
                    null, null, null, null, new com.obvivia.asn1.BOOLEAN(true),
                    com.obtevio.osspkcs.informationframework.AttributeUsage.directoryOperation,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(new byte[] {(byte) 0x55,
                            (byte) 0x12, (byte) 0x0c}));

    /**
     * The third attribute of this list shape; the last id byte 0x0d is decimal 13 in
     * id_oa_contextDefaultSubentryList.
     */
    public final static com.obtevio.osspkcs.informationframework.ATTRIBUTE_2 contextDefaultSubentryList =
            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(null,
                    new com.obvivia.asn1.ASN1Type(
                            "com.obtevio.osspkcs.informationframework", "DistinguishedName"),
                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                            new com.obvivia.asn1.ASN1Type(
                                    "com.obtevio.osspkcs.informationframework",
                                    "DistinguishedName"),
                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                    new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x01})),
                    null, null, null, null, new com.obvivia.asn1.BOOLEAN(true),
                    com.obtevio.osspkcs.informationframework.AttributeUsage.directoryOperation,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(new byte[] {(byte) 0x55,
                            (byte) 0x12, (byte) 0x0d}));

    /**
     * Uses the library BOOLEAN as both the attribute type and the rule's assertion type, with
     * flags in the sixth and eighth positions. The rule id ends in 0x0d, like
     * contextDefaultSubentryList's attribute id, but the middle bytes differ (0x0d against 0x12),
     * so the two identifiers are not equal. The attribute id 0x09 matches id_oa_hasSubordinates.
     */
    public final static com.obtevio.osspkcs.informationframework.ATTRIBUTE_2 hasSubordinates =
            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(null,
                    new com.obvivia.asn1.ASN1Type("com.obvivia.asn1", "BOOLEAN"),
                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                            new com.obvivia.asn1.ASN1Type("com.obvivia.asn1", "BOOLEAN"),
                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                    new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x0d})),
                    null, null, new com.obvivia.asn1.BOOLEAN(true), null, new com.obvivia.asn1.BOOLEAN(true),
                    com.obtevio.osspkcs.informationframework.AttributeUsage.directoryOperation,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(new byte[] {(byte) 0x55,
                            (byte) 0x12, (byte) 0x09}));

    /**
     * The attribute type is AdministrativeRole_WITH_SYNTAX, while the rule, a copy of
     * objectIdentifierMatch, asserts ObjectID. The types are compared nowhere in this class. No
     * BOOLEAN flags are set, and the usage is directoryOperation. The last id byte 0x05 matches
     * id_oa_administrativeRole.
     */
    public final static com.obtevio.osspkcs.informationframework.ATTRIBUTE_2 administrativeRole =
            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(null,
                    new com.obvivia.asn1.ASN1Type(
                            "com.obtevio.osspkcs.informationframework",
                            "AdministrativeRole_WITH_SYNTAX"),
                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                            new com.obvivia.asn1.ASN1Type(
                                    "com.obtevio.osspkcs.usefuldefinitions", "ObjectID"),
                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                    new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x00})),
                    null, null, null, null, null, com.obtevio.osspkcs.informationframework.AttributeUsage.directoryOperation,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(new byte[] {(byte) 0x55,
                            (byte) 0x12, (byte) 0x05}));

    /**
     * The only top-level attribute here with no rule: positions three to five are null.
     * BOOLEAN(true) sits in the sixth position and directoryOperation is the usage. The same
     * arguments are repeated as the second attribute of subentry and of the class embedded in
     * subentryNameForm. Those copies must be kept in step with this one. The id byte 0x06 matches
     * id_oa_subtreeSpecification.
     */
    public final static com.obtevio.osspkcs.informationframework.ATTRIBUTE_2 subtreeSpecification =
            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(null,
                    new com.obvivia.asn1.ASN1Type(
                            "com.obtevio.osspkcs.informationframework", "SubtreeSpecification"),
                    null, null, null, new com.obvivia.asn1.BOOLEAN(true), null, null,
                    com.obtevio.osspkcs.informationframework.AttributeUsage.directoryOperation,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(new byte[] {(byte) 0x55,
                            (byte) 0x12, (byte) 0x06}));

    /**
     * Same argument layout as administrativeRole, but ObjectID is both the attribute type and the
     * assertion type. The last id byte is 0x07, decimal 7 in id_oa_collectiveExclusions.
     */
    public final static com.obtevio.osspkcs.informationframework.ATTRIBUTE_2 collectiveExclusions =
            new com.obtevio.osspkcs.informationframework.ATTRIBUTE_2(null,
                    new com.obvivia.asn1.ASN1Type(
                            "com.obtevio.osspkcs.usefuldefinitions", "ObjectID"),
                    new com.obtevio.osspkcs.informationframework.MATCHING_RULE(
                            new com.obvivia.asn1.ASN1Type(
                                    "com.obtevio.osspkcs.usefuldefinitions", "ObjectID"),
                            new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
                                    new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x00})),
                    null, null, null, null, null, com.obtevio.osspkcs.informationframework.AttributeUsage.directoryOperation,
                    new com.obtevio.osspkcs.usefuldefinitions.ObjectID(new byte[] {(byte) 0x55,
                            (byte) 0x12, (byte) 0x07}));

    // Object identifier assignments
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_oc_top = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x06, (byte) 0x00});

    /**
     * These identifier constants repeat bytes already inlined in the definitions above, yet each
     * is a separate ObjectID over its own new array. Nothing links a constant to the definition
     * that uses the same bytes, so any change must be made in both places. This one equals alias's
     * last argument, just as id_oc_top equals top's.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_oc_alias = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x06, (byte) 0x01});

    /**
     * Equals the id of objectClass and of every objectClass copy nested in top, alias, subentry,
     * subentryNameForm and supportedAttributes.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_at_objectClass = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x04, (byte) 0x00});

    /**
     * Equals aliasedEntryName's id and the id of the copies inside alias and supportedAttributes.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_at_aliasedEntryName = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x04, (byte) 0x01});

    /**
     * Equals the id inside objectIdentifierMatch and inside every rule copied from it:
     * objectClass, administrativeRole, collectiveExclusions and the nested objectClass copies.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_mr_objectIdentifierMatch = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x00});

    /**
     * Equals the rule id shared by aliasedEntryName, creatorsName, modifiersName and the four
     * subentry-list attributes.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_mr_distinguishedNameMatch = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x0d, (byte) 0x01});

    /**
     * From here the last byte is written in decimal, but the values are identical to hex. For
     * example, (byte) 10 further down is the same byte as the 0x0a in subschemaSubentryList. No
     * definition above uses this particular id.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_oa_excludeAllCollectiveAttributes = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x12, (byte) 0});

    /**
     * Same three bytes as the id passed to createTimestamp, 0x01 and 1 being equal.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_oa_createTimestamp = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x12, (byte) 1});

    /**
     * Same bytes as modifyTimestamp's id.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_oa_modifyTimestamp = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x12, (byte) 2});

    /**
     * Same bytes as creatorsName's id.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_oa_creatorsName = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x12, (byte) 3});

    /**
     * Same bytes as modifiersName's id.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_oa_modifiersName = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x12, (byte) 4});

    /**
     * Same bytes as administrativeRole's id.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_oa_administrativeRole = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x12, (byte) 5});

    /**
     * Same bytes as subtreeSpecification's id and those of its two nested copies.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_oa_subtreeSpecification = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x12, (byte) 6});

    /**
     * Same bytes as collectiveExclusions's id.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_oa_collectiveExclusions = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x12, (byte) 7});

    /**
     * Same bytes as subschemaTimestamp's id; the decimal 8 equals 0x08.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_oa_subschemaTimestamp = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x12, (byte) 8});

    /**
     * Same bytes as hasSubordinates's id.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_oa_hasSubordinates = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x12, (byte) 9});

    /**
     * Decimal 10 here equals 0x0a, so this matches subschemaSubentryList's id.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_oa_subschemaSubentryList = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x12, (byte) 10});

    /**
     * Decimal 11 equals 0x0b in accessControlSubentryList's id.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_oa_accessControlSubentryList = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x12, (byte) 11});

    /**
     * Decimal 12 equals 0x0c in collectiveAttributeSubentryList's id.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_oa_collectiveAttributeSubentryList = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x12, (byte) 12});

    /**
     * Decimal 13 equals 0x0d in contextDefaultSubentryList's id.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_oa_contextDefaultSubentryList = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x12, (byte) 13});

    /**
     * Continues the same two-byte prefix with last byte 14, one past contextDefaultSubentryList;
     * no definition above carries these bytes.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_oa_contextAssertionDefault = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x12, (byte) 14});

    /**
     * Equals subentry's id and the id of the object class embedded in subentryNameForm.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_sc_subentry = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x11, (byte) 0});

    /**
     * Equals accessControlSubentry's id, decimal 1 standing for 0x01.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_sc_accessControlSubentry = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x11, (byte) 1});

    /**
     * Equals collectiveAttributeSubentry's id.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_sc_collectiveAttributeSubentry = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x11, (byte) 2});

    /**
     * Follows the subentry-class run 0, 1, 2 with last byte 3; no object class above is built with
     * it.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_sc_contextAssertionSubentry = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x11, (byte) 3});

    /**
     * Both trailing bytes are in hex here, and they equal subentryNameForm's last argument.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_nf_subentryNameForm = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x0f, (byte) 0x10});

    /**
     * The seven constants from here to the end share one two-byte prefix and differ only in the
     * last byte, 1 through 7; none appears inside a definition above.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_ar_autonomousArea = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x17, (byte) 1});

    /**
     * Last byte 2 of the shared prefix run.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_ar_accessControlSpecificArea = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x17, (byte) 2});

    /**
     * Last byte 3 of the shared prefix run.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_ar_accessControlInnerArea = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x17, (byte) 3});

    /**
     * Last byte 4 of the shared prefix run.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_ar_subschemaAdminSpecificArea = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x17, (byte) 4});

    /**
     * Last byte 5 of the shared prefix run.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_ar_collectiveAttributeSpecificArea = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x17, (byte) 5});

    /**
     * Last byte 6 of the shared prefix run.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_ar_collectiveAttributeInnerArea = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x17, (byte) 6});

    /**
     * Last byte 7, the end of the run.
     */
    public final static com.obtevio.osspkcs.usefuldefinitions.ObjectID id_ar_contextDefaultSpecificArea = new com.obtevio.osspkcs.usefuldefinitions.ObjectID(
            new byte[] {(byte) 0x55, (byte) 0x17, (byte) 7});

}
