/*
 * Adds RSA modulus and exponent access on top of the SubjectPublicKeyInfo-based PublicKey.
 */
package com.obtevio.trustfield.pki.key;

import com.obtevio.trustfield.asn1.ASN1Exception;

import java.math.BigInteger;

public class RSAPublicKey extends PublicKey implements java.security.interfaces.RSAPublicKey {

    com.obtevio.trustfield.asn1.structure.RSAPublicKey mPubKey = null;

    public RSAPublicKey(byte[] encoded) throws ASN1Exception {
        // The same bytes are parsed twice, once as SubjectPublicKeyInfo by the superclass and once
        // as an RSAPublicKey structure; either parse failing throws from the constructor.
        super(encoded);
        mPubKey = new com.obtevio.trustfield.asn1.structure.RSAPublicKey(encoded);
    }

    @Override
    public String getAlgorithm() {
        return "RSA";
    }

    @Override
    public String getFormat() {
        return "PKCS#1";
    }

    @Override
    public BigInteger getModulus() {
        try {
            // A failed ASN1 read returns null instead of throwing.
            BigInteger bint = mPubKey.getModulus().getUnsignedBigInteger();
            return bint;
        } catch (ASN1Exception ex) {
        }
        return null;
    }

    @Override
    public BigInteger getPublicExponent() {
        try {
            BigInteger bint = mPubKey.getPublicExponent().getUnsignedBigInteger();
            return bint;
        } catch (ASN1Exception ex) {
        }
        return null;
    }
}
