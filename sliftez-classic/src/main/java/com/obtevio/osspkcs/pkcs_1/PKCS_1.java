package com.obtevio.osspkcs.pkcs_1;

import com.obvivia.asn1.ASN1Module;
import com.obvivia.asn1.ASN1Type;
import com.obtevio.osspkcs.pkcs_8.ALGORITHM_IDENTIFIER;
import com.obtevio.osspkcs.pkcs_8.ALGORITHM_IDENTIFIER_OSET;
import com.obtevio.osspkcs.usefuldefinitions.ObjectID;

/**
 * This class represents the ASN.1 module <code>PKCS-1</code>: the SHA-1 identifier and the three
 * ALGORITHM-IDENTIFIER sets that constrain the parameters of <code>RSAES-OAEP-params</code>.
 * It holds only static fields and is never instantiated.
 **/

public abstract class PKCS_1 extends ASN1Module {

    /**
     * id-sha1 OBJECT IDENTIFIER ::= {iso(1) identified-organization(3) oiw(14) secsig(3)
     * algorithms(2) 26}
     **/
    public static final ObjectID id_sha1 =
            new ObjectID(new byte[] {43, 14, 3, 2, 26});

    /**
     * {SHA1Parameters IDENTIFIED BY id-sha1}, the table of hashFunc.
     **/
    public static final ALGORITHM_IDENTIFIER_OSET oAEPDigestAlgorithms = new ALGORITHM_IDENTIFIER_OSET(
            new ALGORITHM_IDENTIFIER[] {
                    new ALGORITHM_IDENTIFIER(new ObjectID(new byte[] {43, 14, 3, 2, 26}),
                            new ASN1Type("com.obtevio.osspkcs.pkcs_1", "SHA1Parameters"))},
            1, "PKCS-1", "OAEPDigestAlgorithms");

    /**
     * {AlgorithmIdentifier IDENTIFIED BY id-mgf1}, id-mgf1 being pkcs-1 8; the table of
     * maskGenFunc.
     **/
    public static final ALGORITHM_IDENTIFIER_OSET pKCS1MGFAlgorithms = new ALGORITHM_IDENTIFIER_OSET(
            new ALGORITHM_IDENTIFIER[] {
                    new ALGORITHM_IDENTIFIER(new ObjectID(new byte[]
                            {42, (byte) 134, 72, (byte) 134, (byte) 247, 13, 1, 1, 8}),
                            new ASN1Type("com.obtevio.osspkcs.pkcs_1", "AlgorithmIdentifier"))},
            1, "PKCS-1", "PKCS1MGFAlgorithms");

    /**
     * {OCTET STRING IDENTIFIED BY id-pSpecified}, id-pSpecified being pkcs-1 9; the table of
     * pSourceFunc.
     **/
    public static final ALGORITHM_IDENTIFIER_OSET pKCS1PSourceAlgorithms = new ALGORITHM_IDENTIFIER_OSET(
            new ALGORITHM_IDENTIFIER[] {
                    new ALGORITHM_IDENTIFIER(new ObjectID(new byte[]
                            {42, (byte) 134, 72, (byte) 134, (byte) 247, 13, 1, 1, 9}),
                            new ASN1Type("com.obvivia.asn1", "OctetString"))},
            1, "PKCS-1", "PKCS1PSourceAlgorithms");
}
