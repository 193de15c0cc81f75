package com.obtevio.trustfield.crypto.jce.provider.key;

import java.math.BigInteger;
import java.security.interfaces.RSAPrivateCrtKey;

public class TJCERSAPrivateCRTKey implements RSAPrivateCrtKey {

    private final BigInteger n;
    private final BigInteger e;
    private final BigInteger d;
    private final BigInteger p;
    private final BigInteger q;
    private final BigInteger dP;
    private final BigInteger dQ;
    private final BigInteger qInv;

    public TJCERSAPrivateCRTKey(BigInteger n, BigInteger e, BigInteger d, BigInteger p,
            BigInteger q, BigInteger dP, BigInteger dQ, BigInteger qInv) {
        this.n=n;
        this.e=e;
        this.d=d;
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
