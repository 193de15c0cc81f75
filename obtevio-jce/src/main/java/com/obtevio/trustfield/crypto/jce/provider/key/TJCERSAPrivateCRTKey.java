/*
 * Holds an RSA private key in CRT form. The modulus and private exponent go to the
 * TJCERSAPrivateKey constructor. The public exponent, primes, prime exponents and coefficient are
 * kept here and returned as given by the RSAPrivateCrtKey getters.
 */
package com.obtevio.trustfield.crypto.jce.provider.key;

import java.math.BigInteger;
import java.security.interfaces.RSAPrivateCrtKey;

public class TJCERSAPrivateCRTKey extends TJCERSAPrivateKey implements RSAPrivateCrtKey {

    private final BigInteger e;
    private final BigInteger p;
    private final BigInteger q;
    private final BigInteger dP;
    private final BigInteger dQ;
    private final BigInteger qInv;

    /**
     * This constructor checks and derives nothing beyond passing n and d on; arguments are taken
     * in the order n, e, d, p, q, dP, dQ, qInv.
     */
    public TJCERSAPrivateCRTKey(BigInteger n, BigInteger e, BigInteger d, BigInteger p,
            BigInteger q, BigInteger dP, BigInteger dQ, BigInteger qInv) {
        super(n, d);
        this.e=e;
        this.p=p;
        this.q=q;
        this.dP=dP;
        this.dQ=dQ;
        this.qInv=qInv;
    }


    @Override
    public BigInteger getPublicExponent() {
        return e;
    }

    @Override
    public BigInteger getPrimeP() {
        return p;
    }

    @Override
    public BigInteger getPrimeQ() {
        return q;
    }

    @Override
    public BigInteger getPrimeExponentP() {
        return dP;
    }

    @Override
    public BigInteger getPrimeExponentQ() {
        return dQ;
    }

    @Override
    public BigInteger getCrtCoefficient() {
        return qInv;
    }

}
