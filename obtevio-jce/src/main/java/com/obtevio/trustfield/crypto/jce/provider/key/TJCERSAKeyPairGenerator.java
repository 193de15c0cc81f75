/*
 * Generates RSA key pairs with CRT private keys. initialize checks the license and the key size
 * and fixes the public exponent and prime certainty from TJCEConstants; generateKeyPair falls back
 * to default settings if initialize was never called. Primes are drawn until their product has
 * exactly keysize bits and the exponent is invertible modulo phi, then each pair is checked by a
 * round trip before it is returned.
 */
package com.obtevio.trustfield.crypto.jce.provider.key;

import com.obtevio.trustfield.crypto.jce.constants.TJCEConstants;
import com.obtevio.trustfield.crypto.jce.license.TJCELicense;
import com.obtevio.trustfield.crypto.jce.provider.rsa.TJCERSA;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

public final class TJCERSAKeyPairGenerator extends KeyPairGeneratorSpi {
    private int keysize;
    private BigInteger publicExponent;
    private SecureRandom random;
    private int certainty;
    private BigInteger ONE;
    private boolean init=false;


    @Override
    public void initialize(int keysize, SecureRandom random) {

        // The license is checked first, so an invalid license fails even with a valid size.
        if (!TJCELicense.isLicenseValid()) {
            throw new RuntimeException("Invalid license, expiry on "+TJCELicense.getExpiry());
        }
        
        if (keysize<TJCEConstants.RSA_KEYSIZE_MIN || keysize>TJCEConstants.RSA_KEYSIZE_MAX) {
            throw new IllegalArgumentException("keysize: invalid size ("+keysize+")");
        }
        this.keysize=keysize;
        this.random=random;
        publicExponent=TJCEConstants.FERMAT_PRIME_4;
        certainty=TJCEConstants.RSA_CERTAINTY;
        ONE=TJCEConstants.ONE;
        init=true;
    }

    @Override
    public void initialize(AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidAlgorithmParameterException {
        // no algorithm parameters is supported
        throw new InvalidAlgorithmParameterException("Algorithm Parameter not supported by RSA");
    }




    @Override
    public KeyPair generateKeyPair() {
        if (!init) {
            // initialise with default values
            initialize(TJCEConstants.RSA_KEYSIZE_DEFAULT, new SecureRandom());
        }

        // p takes the lower half and q the rest: keysize 1025 gives pLen 512 and qLen 513.
        int pLen=keysize/2;
        int qLen=keysize-pLen;

        BigInteger e=publicExponent; // normally fermat prime
        // repeat until finds p, q that satisfy the relation n=p*q and gcd(e, phi(n))==1
        while (true) {
            BigInteger n, p, q, pMinus1, qMinus1, d;
            try {
                // Two 512-bit primes multiply to 1023 or 1024 bits, so draws repeat until n has
                // exactly keysize bits and p differs from q.
                do {
                    p=new BigInteger(pLen, certainty, random);
                    q=new BigInteger(qLen, certainty, random);
                    n=p.multiply(q);
                } while ( p.compareTo(q)==0 || n.bitLength()!=keysize);

                pMinus1=p.subtract(ONE);
                qMinus1=q.subtract(ONE);
                BigInteger phi=pMinus1.multiply(qMinus1);
                // modInverse throws ArithmeticException when e shares a factor with phi; the catch
                // then starts over with fresh primes.
                d=e.modInverse(phi);
            } catch (ArithmeticException ae) {
                // if modinv fails, keep looping till we find an inverse
                continue;
            }

            BigInteger primeExponentP=d.mod(pMinus1);
            BigInteger primeExponentQ=d.mod(qMinus1);
            BigInteger crtCoefficient=q.modInverse(p);
            
            // perform validation on generated keys
            BigInteger x=new BigInteger(pLen, random);
            BigInteger y=TJCERSA.rsa(x, n, e);
            BigInteger z=TJCERSA.rsa(y, n, d, p, q, primeExponentP, primeExponentQ, crtCoefficient);
            if (!z.equals(x)) {
                throw new RuntimeException("RSA KeyPair failed its check");
            }

            TJCERSAPrivateCRTKey priv=new TJCERSAPrivateCRTKey(n, e, d, p, q, primeExponentP, primeExponentQ, crtCoefficient);
            TJCERSAPublicKey pub=new TJCERSAPublicKey(n, e);

            return new KeyPair(pub, priv);
        }
    }


}
