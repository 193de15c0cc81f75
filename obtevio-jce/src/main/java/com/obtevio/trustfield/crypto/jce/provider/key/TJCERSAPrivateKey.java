/*
 * Holds an RSA private key as just a modulus and a private exponent, set once by either
 * constructor; it reports algorithm RSA and format TrustFieldJCE but returns null from getEncoded,
 * so it has no byte encoding.
 */
package com.obtevio.trustfield.crypto.jce.provider.key;

import java.math.BigInteger;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.RSAPrivateKeySpec;

public class TJCERSAPrivateKey implements RSAPrivateKey {

    private final BigInteger n;
    private final BigInteger d;

    public TJCERSAPrivateKey(BigInteger n, BigInteger d) {        
        this.n=n;
        this.d=d;
    }


    /**
     * The spec's values are taken as they are, without any checks.
     */
    public TJCERSAPrivateKey(RSAPrivateKeySpec keySpec) {        
        this.n=keySpec.getModulus();
        this.d=keySpec.getPrivateExponent();
    }


    @Override
    public BigInteger getPrivateExponent() {
        return d;
    }

    @Override
    public BigInteger getModulus() {
        return n;
    }

    @Override
    public String getAlgorithm() {
        return "RSA";
    }

    @Override
    public String getFormat() {
        return "TrustFieldJCE";
    }

    @Override
    public byte[] getEncoded() {
        // no encoding normally for private keys
        return null;
    }

}
