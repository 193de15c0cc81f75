/*
 * Holds an RSA modulus and private exponent, plus optional caller-supplied encoded bytes, behind
 * the java.security RSAPrivateKey interface.
 */
package com.obtevio.trustfield.pki.key;

import java.math.BigInteger;
import java.security.spec.RSAPrivateKeySpec;

public class RSAPrivateKey implements java.security.interfaces.RSAPrivateKey {

    private final BigInteger n;
    private final BigInteger d;
    /**
     * Stays null when a constructor without an encoded argument is used, and getEncoded then
     * returns null.
     */
    protected byte[] mEncodedKey = null;

    public RSAPrivateKey(BigInteger n, BigInteger d) {
        this.n = n;
        this.d = d;
    }

    public RSAPrivateKey(BigInteger n, BigInteger d, byte[] encoded) {
        this.n = n;
        this.d = d;
        mEncodedKey = encoded;
    }

    /**
     * Only modulus and exponent are copied out; the spec object itself is not retained.
     */
    public RSAPrivateKey(RSAPrivateKeySpec keySpec) {
        this.n = keySpec.getModulus();
        this.d = keySpec.getPrivateExponent();
    }

    public RSAPrivateKey(RSAPrivateKeySpec keySpec, byte[] encoded) {
        this.n = keySpec.getModulus();
        this.d = keySpec.getPrivateExponent();
        mEncodedKey = encoded;
    }

    public BigInteger getPrivateExponent() {
        return d;
    }

    public BigInteger getModulus() {
        return n;
    }

    @Override
    public String getAlgorithm() {
        return "RSA";
    }

    @Override
    public String getFormat() {
        // The key store passes the pkcs_1 RSAPrivateKey bytes it decoded.
        return "PKCS#1";
    }

    /**
     * Returns the stored array reference itself, so a caller's changes to it alter what later
     * calls see.
     */
    @Override
    public byte[] getEncoded() {
        return mEncodedKey;
    }
}
