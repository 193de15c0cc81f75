/*
 * Holds an RSA modulus and public exponent in final fields, built either from the two values or
 * from an RSAPublicKeySpec, and exposes them through the standard RSAPublicKey interface,
 * producing its encoded bytes through the ASN.1 RSAPublicKey structure helper.
 */
package com.obtevio.trustfield.crypto.jce.provider.key;

import com.obtevio.trustfield.crypto.jce.asn1.ASN1Exception;

import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

public final class TJCERSAPublicKey implements RSAPublicKey {

    private final BigInteger n;
    private final BigInteger e;

    public TJCERSAPublicKey(BigInteger n, BigInteger e) {
        this.n = n;
        this.e = e;
    }

    public TJCERSAPublicKey(RSAPublicKeySpec keySpec) {
        this.n = keySpec.getModulus();
        this.e = keySpec.getPublicExponent();
    }

    public BigInteger getPublicExponent() {
        return e;
    }

    public BigInteger getModulus() {
        return n;
    }

    public String getAlgorithm() {
        return "RSA";
    }

    public String getFormat() {
        return "TrustFieldJCE";
    }

    /**
     * Encodes afresh on every call from n and e; an ASN1Exception during encoding yields null
     * rather than an exception.
     */
    public byte[] getEncoded() {
        try {
            return com.obtevio.trustfield.crypto.jce.asn1.structure.RSAPublicKey.getEncodedRSAPublicKey(this.n, this.e);
        } catch (ASN1Exception ex) {
            return null;
        }
    }
}
