/*
 * Holds module-level constants: two INTEGER bounds, object identifiers built from encoded byte
 * arrays, and attribute and matching-rule descriptors that pair an ASN1Type reference with
 * identifier bytes. The class is abstract, so it cannot be instantiated directly, and callers read
 * its public static final fields. Every identifier after the first repeats the eight pkcs_9 bytes
 * and appends one or two more. The descriptors rebuild their identifiers from literal bytes
 * instead of reusing the named ObjectID fields, so the two must be edited together.
 */
package com.obtevio.osspkcs.pkcs_9;

import com.obvivia.asn1.ASN1Module;
import com.obvivia.asn1.ASN1Type;
import com.obvivia.asn1.BOOLEAN;
import com.obvivia.asn1.INTEGER;
import com.obtevio.osspkcs.informationframework.ATTRIBUTE_2;
import com.obtevio.osspkcs.informationframework.MATCHING_RULE;
import com.obtevio.osspkcs.usefuldefinitions.ObjectID;

/**
 * This is the User defined class for the PKCS_9 ASN.1 Module. It contains static
 * ObjectIdentifier and INTEGER values as well as structures for the ATTRIBUTE
 * and MATCHING-RULE types defined in the module.
 */
public abstract class PKCS_9 extends ASN1Module
{
 
    /**
     * Both bounds are plain INTEGER objects built from the literal 255; nothing in this class
     * checks any string against them.
     */
    public static final INTEGER pkcs_9_ub_pkcs9String = new INTEGER(255);
 
    public static final INTEGER pkcs_9_ub_friendlyName = new INTEGER(255);
 
    /**
     * Base prefix; the constants below spell out these same eight bytes themselves, so a change
     * here does not carry over to them.
     */
    public static final ObjectID pkcs_9 = 
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9});
 
    public static final ObjectID pkcs_9_mr = 
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 27});
 
    public static final ObjectID pkcs_9_at_contentType = 
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 3});
 
    public static final ObjectID pkcs_9_at_messageDigest = 
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 4});
 
    public static final ObjectID pkcs_9_at_signingTime = 
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 5});
 
    public static final ObjectID pkcs_9_at_counterSignature = 
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 6});
 
    public static final ObjectID pkcs_9_at_friendlyName = 
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 20});
 
    public static final ObjectID pkcs_9_at_localKeyId = 
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 21});
 
    /**
     * Made of the pkcs_9_mr bytes plus one trailing byte, 2; the same bytes are repeated in the
     * rule inside signingTime and in signingTimeMatch.
     */
    public static final ObjectID pkcs_9_mr_signingTimeMatch = 
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 27, 2});
 
    public static final ObjectID certTypes = 
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 22});
 
    public static final ObjectID crlTypes = 
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 23});
 
    /**
     * Arguments go in this order: a null first slot, the value type, the matching rule, two nulls,
     * a BOOLEAN, three nulls and finally the identifier, which repeats pkcs_9_at_contentType byte
     * for byte.
     */
    public static final ATTRIBUTE_2 contentType = new ATTRIBUTE_2(
        null,
        new ASN1Type("com.obtevio.osspkcs.pkcs_9","ContentType"),
        new MATCHING_RULE(new ASN1Type("com.obtevio.osspkcs.usefuldefinitions","ObjectID"), 
            new ObjectID (new byte [] {85, 13, 0})),
        null,
        null,
        new BOOLEAN(true),
        null,
        null,
        null,
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 3}));
 
    /**
     * Same matching rule type and bytes as localKeyId, but each attribute holds its own
     * MATCHING_RULE instance.
     */
    public static final ATTRIBUTE_2 messageDigest = new ATTRIBUTE_2(
        null,
        new ASN1Type("com.obtevio.osspkcs.pkcs_9","MessageDigest"),
        new MATCHING_RULE(new ASN1Type("com.obtevio.osspkcs.selectedattributetypes","OctetStringMatch_SYNTAX"), 
            new ObjectID (new byte [] {85, 13, 17})),
        null,
        null,
        new BOOLEAN(true),
        null,
        null,
        null,
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 4}));
 
    public static final ATTRIBUTE_2 signingTime = new ATTRIBUTE_2(
        null,
        new ASN1Type("com.obtevio.osspkcs.pkcs_9","SigningTime"),
        new MATCHING_RULE(new ASN1Type("com.obtevio.osspkcs.pkcs_9","SigningTime"), 
            new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 27, 2})),
        null,
        null,
        new BOOLEAN(true),
        null,
        null,
        null,
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 5}));
 
    /**
     * Unlike the other attributes, this one leaves the matching rule and the BOOLEAN slot null and
     * names a type from the pkcs_7 package.
     */
    public static final ATTRIBUTE_2 counterSignature = new ATTRIBUTE_2(
        null,
        new ASN1Type("com.obtevio.osspkcs.pkcs_7","SignerInfo"),
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 6}));
 
    public static final ATTRIBUTE_2 friendlyName = new ATTRIBUTE_2(
        null,
        new ASN1Type("com.obtevio.osspkcs.pkcs_9","FriendlyName_WITH_SYNTAX"),
        new MATCHING_RULE(new ASN1Type("com.obtevio.osspkcs.selectedattributetypes","CaseIgnoreMatch_SYNTAX"), 
            new ObjectID (new byte [] {85, 13, 2})),
        null,
        null,
        new BOOLEAN(true),
        null,
        null,
        null,
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 20}));
 
    public static final ATTRIBUTE_2 localKeyId = new ATTRIBUTE_2(
        null,
        new ASN1Type("com.obtevio.osspkcs.pkcs_9","LocalKeyId_WITH_SYNTAX"),
        new MATCHING_RULE(new ASN1Type("com.obtevio.osspkcs.selectedattributetypes","OctetStringMatch_SYNTAX"), 
            new ObjectID (new byte [] {85, 13, 17})),
        null,
        null,
        new BOOLEAN(true),
        null,
        null,
        null,
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 21}));
 
    /**
     * Standalone copy of the rule embedded in signingTime; both build separate objects from
     * identical type and bytes, so a change to one is not seen by the other.
     */
    public static final MATCHING_RULE signingTimeMatch = new MATCHING_RULE(
        new ASN1Type("com.obtevio.osspkcs.pkcs_9","SigningTime"), 
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 27, 2}));
}
