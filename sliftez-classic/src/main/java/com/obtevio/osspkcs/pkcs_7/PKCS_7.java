/*
 * Gathers the values of the PKCS-7 ASN.1 module as static fields of an abstract class: four
 * algorithm object sets, a table mapping content-type identifiers to content type names, two
 * attribute sets, and seven ObjectID constants. The object sets are public and non-final, and type
 * metadata elsewhere reads them. KeyEncryptionAlgorithmIdentifier, for example, builds its table
 * constraint from keyEncryptionAlgorithms when it initialises. Content types and attribute value
 * types are named by package and type-name strings through ASN1Type, not by class references.
 */
package com.obtevio.osspkcs.pkcs_7;

import com.obvivia.asn1.ObjectIdentifier;
import com.obtevio.osspkcs.authenticationframework.ALGORITHM;
import com.obtevio.osspkcs.authenticationframework.ALGORITHM_OSET;
import com.obtevio.osspkcs.informationframework.ATTRIBUTE_2;
import com.obtevio.osspkcs.informationframework.ATTRIBUTE_2_OSET;
import com.obtevio.osspkcs.informationframework.MATCHING_RULE;
import com.obtevio.osspkcs.usefuldefinitions.ObjectID;

/**
 * Extends ASN1Module only to group these static definitions; the public constructor does nothing.
 */
public abstract class PKCS_7 extends com.obvivia.asn1.ASN1Module {
    public PKCS_7() {
    }
    
    /**
     * Created from an empty ALGORITHM array, so this set starts with no members. Like every set
     * here, it also carries the module name PKCS-7 and its own set name.
     */
    public static ALGORITHM_OSET contentEncryptionAlgorithms = new ALGORITHM_OSET(
            new ALGORITHM[] {},
            1,
            "PKCS-7",
            "ContentEncryptionAlgorithms");
    
    public static ALGORITHM_OSET digestAlgorithms = new ALGORITHM_OSET(new ALGORITHM[] {},
            1,
            "PKCS-7", "DigestAlgorithms");
    
    public static ALGORITHM_OSET digestEncryptionAlgorithms = new ALGORITHM_OSET(
            new ALGORITHM[] {},
            1, "PKCS-7",
            "DigestEncryptionAlgorithms");
    
    /**
     * Starts empty, like the other three algorithm sets. The field is non-final and can be
     * reassigned. However, KeyEncryptionAlgorithmIdentifier captured the object held here when
     * that class initialised, so a later reassignment does not reach its table constraint.
     */
    public static ALGORITHM_OSET keyEncryptionAlgorithms = new ALGORITHM_OSET(
            new ALGORITHM[] {},
            1, "PKCS-7",
            "KeyEncryptionAlgorithms");
    
    /**
     * Pairs each content-type identifier with the name of the type that carries it: Data,
     * SignedData, EnvelopedData, SignedAndEnvelopedData, DigestedData and EncryptedData. The six
     * byte arrays differ only in their final byte, which runs from 1 to 6 in that order. Each
     * array has the same bytes as one of the ObjectID constants at the bottom of this class; for
     * example, the entry ending in 2 matches signedData.
     */
    public static CONTENTS_OSET contents = 
            new CONTENTS_OSET(new CONTENTS[] {
                    new CONTENTS(new ObjectIdentifier(
                                    new byte[] {42,(byte)-122,72,
                                            (byte)-122,(byte)-9,13,1,7,1}),
                            new com.obvivia.asn1.ASN1Type(
                                    "com.obtevio.osspkcs.pkcs_7", 
                                    "Data")),
                    new CONTENTS( 
                            new ObjectIdentifier(
                                    new byte[] {42,(byte)-122,72,
                                            (byte)-122,(byte)-9,13,1,7,2}),
                            new com.obvivia.asn1.ASN1Type(
                                    "com.obtevio.osspkcs.pkcs_7", 
                                    "SignedData")),
                    new CONTENTS( 
                            new ObjectIdentifier(
                                    new byte[] {42,(byte)-122,72,
                                            (byte)-122,(byte)-9,13,1,7,3}),
                            new com.obvivia.asn1.ASN1Type(
                                    "com.obtevio.osspkcs.pkcs_7", 
                                    "EnvelopedData")),
                    new CONTENTS( 
                            new ObjectIdentifier(
                                    new byte[] {42,(byte)-122,72,
                                            (byte)-122,(byte)-9,13,1,7,4}),
                            new com.obvivia.asn1.ASN1Type(
                                    "com.obtevio.osspkcs.pkcs_7", "SignedAndEnvelopedData")),
                    new CONTENTS( 
                            new ObjectIdentifier(
                                    new byte[] {42,(byte)-122,72,
                                            (byte)-122,(byte)-9,13,1,7,5}),
                            new com.obvivia.asn1.ASN1Type(
                                    "com.obtevio.osspkcs.pkcs_7", "DigestedData")),
                    new CONTENTS( 
                            new ObjectIdentifier(
                                    new byte[] {42,(byte)-122,72,
                                            (byte)-122,(byte)-9,13,1,7,6}),
                            new com.obvivia.asn1.ASN1Type(
                                    "com.obtevio.osspkcs.pkcs_7", 
                                    "EncryptedData")) 
                    },
                    1,
                    "PKCS-7",
                    "Contents");
    
    /**
     * Holds three attribute definitions, for the pkcs_9 types ContentType, MessageDigest and
     * SigningTime. Each entry gives its value type by name, a MATCHING_RULE that pairs a type name
     * with its own ObjectID, a BOOLEAN set to true, and its identifying ObjectID as the last
     * argument; every other argument is null. In the SigningTime entry the matching rule names
     * SigningTime itself, while the other two entries name ObjectID and OctetStringMatch_SYNTAX.
     */
    public static ATTRIBUTE_2_OSET authenticated = new ATTRIBUTE_2_OSET(
            new ATTRIBUTE_2[] {
                    new ATTRIBUTE_2(null,
                            new com.obvivia.asn1.ASN1Type("com.obtevio.osspkcs.pkcs_9", "ContentType"),
                            new MATCHING_RULE(new com.obvivia.asn1.ASN1Type("com.obtevio.osspkcs.usefuldefinitions", "ObjectID"), new ObjectID(
                                    new byte[] {85,13,0})),
                            null,
                            null,
                            new com.obvivia.asn1.BOOLEAN(
                                    true),
                            null,
                            null,
                            null,
                            new ObjectID(
                                    new byte[] {42,(byte)-122,72,(byte)-122,(byte)-9,13,1,9,3}) ),
                    new ATTRIBUTE_2(null,
                            new com.obvivia.asn1.ASN1Type(
                                    "com.obtevio.osspkcs.pkcs_9", "MessageDigest"),
                            new MATCHING_RULE(new com.obvivia.asn1.ASN1Type("com.obtevio.osspkcs.selectedattributetypes", "OctetStringMatch_SYNTAX"),
                                    new ObjectID(
                                            new byte[] {85,13,17})),
                            null,
                            null,
                            new com.obvivia.asn1.BOOLEAN(
                                    true),
                            null,
                            null,
                            null,
                            new ObjectID(
                                    new byte[] {42,(byte)-122,72,(byte)-122,(byte)-9,13,1,9,4}) ),
                    new ATTRIBUTE_2(null,
                            new com.obvivia.asn1.ASN1Type("com.obtevio.osspkcs.pkcs_9", "SigningTime"),
                            new MATCHING_RULE(new com.obvivia.asn1.ASN1Type("com.obtevio.osspkcs.pkcs_9", "SigningTime"),
                                    new ObjectID(
                                            new byte[] {42,(byte)-122,72,(byte)-122,(byte)-9,13,1,9,27,2})),
                            null,
                            null,
                            new com.obvivia.asn1.BOOLEAN(
                                    true),
                            null,
                            null,
                            null,
                            new ObjectID(
                                    new byte[] {42,(byte)-122,72,(byte)-122,(byte)-9,13,1,9,5}) )
                    },
                    1,
                    "PKCS-7",
                    "Authenticated");
    
    /**
     * Holds a single attribute whose value type is this package's SignerInfo. Unlike the entries
     * in authenticated, it has no matching rule and no BOOLEAN, only the value type name and its
     * ObjectID.
     */
    public static ATTRIBUTE_2_OSET unauthenticated = new ATTRIBUTE_2_OSET(
            new ATTRIBUTE_2[] {
                    new ATTRIBUTE_2(null,
                            new com.obvivia.asn1.ASN1Type("com.obtevio.osspkcs.pkcs_7", "SignerInfo"),
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            new ObjectID(
                                    new byte[] {42,(byte)-122,72,(byte)-122,(byte)-9,13,1,9,6}) )
                    },
                    1,
                    "PKCS-7",
                    "Unauthenticated");
    
    /**
     * The common prefix of the six content identifiers: the same bytes as data without the final
     * byte. These constants are final, unlike the object sets above.
     */
    public static final ObjectID pkcs_7 = 
            new ObjectID(
                    new byte[] {42,(byte)-122,72,(byte)-122,(byte)-9,13,1,7});
    
    /**
     * From data through encryptedData, these constants mirror the six contents entries in order,
     * byte for byte, but as ObjectID rather than ObjectIdentifier instances.
     */
    public static final ObjectID data = 
            new ObjectID(
                    new byte[] {42,(byte)-122,72,(byte)-122,(byte)-9,13,1,7,1});
    
    public static final ObjectID signedData = 
            new ObjectID(
                    new byte[] {42,(byte)-122,72,(byte)-122,(byte)-9,13,1,7,2});
    
    public static final ObjectID envelopedData = 
            new ObjectID(
                    new byte[] {42,(byte)-122,72,(byte)-122,(byte)-9,13,1,7,3});
    
    public static final ObjectID signedAndEnvelopedData = 
            new ObjectID(
                    new byte[] {42,(byte)-122,72,(byte)-122,(byte)-9,13,1,7,4});
    
    public static final ObjectID digestedData = 
            new ObjectID(
                    new byte[] {42,(byte)-122,72,(byte)-122,(byte)-9,13,1,7,5});
    
    public static final ObjectID encryptedData = 
            new ObjectID(
                    new byte[] {42,(byte)-122,72,(byte)-122,(byte)-9,13,1,7,6});
    
}
