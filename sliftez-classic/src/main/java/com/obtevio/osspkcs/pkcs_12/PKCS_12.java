package com.obtevio.osspkcs.pkcs_12;

import com.obvivia.asn1.ASN1Module;
import com.obvivia.asn1.ASN1Type;
import com.obtevio.osspkcs.usefuldefinitions.ObjectID;

/**
 * This is the User defined class for the PKCS_12 ASN.1 Module. It contains the static
 * ObjectIdentifier values of the password based encryption algorithms and the BAG-TYPE
 * information objects and sets defined in the module.
 */
public abstract class PKCS_12 extends ASN1Module
{

    /**
     * pkcs-12PbeIds is 1.2.840.113549.1.12.1; the six algorithms below add the arcs 1 to 6. Each
     * is written out in full.
     */
    public static final ObjectID pbeWithSHAAnd128BitRC4 = 
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 12, 1, 1});
 
    public static final ObjectID pbeWithSHAAnd40BitRC4 = 
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 12, 1, 2});
 
    public static final ObjectID pbeWithSHAAnd3_KeyTripleDES_CBC = 
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 12, 1, 3});
 
    public static final ObjectID pbeWithSHAAnd2_KeyTripleDES_CBC = 
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 12, 1, 4});
 
    public static final ObjectID pbeWithSHAAnd128BitRC2_CBC = 
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 12, 1, 5});
 
    /**
     * Spelt "pbewith" as in the ASN.1 module.
     */
    public static final ObjectID pbewithSHAAnd40BitRC2_CBC = 
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 12, 1, 6});
 
    /**
     * The bag types are {bagtypes 1} to {bagtypes 6}, bagtypes being 1.2.840.113549.1.12.10.1.
     * Each value type is named by package and class and is looked up only when asked for.
     */
    public static final BAG_TYPE keyBag = new BAG_TYPE(
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 12, 10, 1, 1}),
        new ASN1Type("com.obtevio.osspkcs.pkcs_12","KeyBag"));
 
    public static final BAG_TYPE pkcs8ShroudedKeyBag = new BAG_TYPE(
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 12, 10, 1, 2}),
        new ASN1Type("com.obtevio.osspkcs.pkcs_12","PKCS8ShroudedKeyBag"));
 
    public static final BAG_TYPE certBag = new BAG_TYPE(
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 12, 10, 1, 3}),
        new ASN1Type("com.obtevio.osspkcs.pkcs_12","CertBag"));
 
    public static final BAG_TYPE crlBag = new BAG_TYPE(
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 12, 10, 1, 4}),
        new ASN1Type("com.obtevio.osspkcs.pkcs_12","CRLBag"));
 
    public static final BAG_TYPE secretBag = new BAG_TYPE(
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 12, 10, 1, 5}),
        new ASN1Type("com.obtevio.osspkcs.pkcs_12","SecretBag"));
 
    public static final BAG_TYPE safeContentsBag = new BAG_TYPE(
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 12, 10, 1, 6}),
        new ASN1Type("com.obtevio.osspkcs.pkcs_12","SafeContents"));
 
    /**
     * {certTypes 1} and {certTypes 2}, certTypes being pkcs-9 22. An X.509 certificate is carried
     * in an OCTET STRING, an SDSI certificate in an IA5String.
     */
    public static final BAG_TYPE x509Certificate = new BAG_TYPE(
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 22, 1}),
        new ASN1Type("com.obvivia.asn1","OctetString"));
 
    public static final BAG_TYPE sdsiCertificate = new BAG_TYPE(
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 22, 2}),
        new ASN1Type("com.obvivia.asn1","IA5String"));
 
    /**
     * {crlTypes 1}, crlTypes being pkcs-9 23.
     */
    public static final BAG_TYPE x509CRL = new BAG_TYPE(
        new ObjectID (new byte [] {42, -122, 72, -122, -9, 13, 1, 9, 23, 1}),
        new ASN1Type("com.obvivia.asn1","OctetString"));
 
    /**
     * The tables of CertBag.certValue and CRLBag.crlValue. Both sets are extensible (flag 1) and
     * hold the same objects as the constants above.
     */
    public static final BAG_TYPE_OSET certTypes = new BAG_TYPE_OSET(
        new BAG_TYPE[] {x509Certificate, sdsiCertificate},
        1, "PKCS-12", "CertTypes");
 
    public static final BAG_TYPE_OSET cRLTypes = new BAG_TYPE_OSET(
        new BAG_TYPE[] {x509CRL},
        1, "PKCS-12", "CRLTypes");
}
