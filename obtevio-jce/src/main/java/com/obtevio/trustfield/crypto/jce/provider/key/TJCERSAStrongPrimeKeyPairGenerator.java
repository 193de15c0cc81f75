/*
 * Generates RSA key pairs from two primes, each built so that a prime r divides p-1 and a prime s
 * divides p+1. initialize(int, SecureRandom) fixes size, exponent and randomness; generateKeyPair
 * applies the default size with a new SecureRandom when it was never called. Each pair splits
 * keysize between the primes, derives d and the CRT values, and round-trips a random value through
 * the public and CRT private operations before returning. Initialization from a parameter spec
 * always throws.
 */
package com.obtevio.trustfield.crypto.jce.provider.key;

import com.obtevio.trustfield.crypto.jce.constants.TJCEConstants;
import com.obtevio.trustfield.crypto.jce.provider.rsa.TJCERSA;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

public final class TJCERSAStrongPrimeKeyPairGenerator extends KeyPairGeneratorSpi {
    private int keysize;
    private BigInteger publicExponent;
    private SecureRandom random;
    private int certainty;
    private BigInteger ONE;
    /**
     * Set only by initialize(int, SecureRandom); generateKeyPair checks it to decide whether
     * defaults are needed.
     */
    private boolean init = false;



    public void initialize(int keysize, SecureRandom random) {
        // Sizes outside the TJCEConstants bounds throw IllegalArgumentException; the exponent and
        // certainty always come from constants, never from the caller.
        if ((keysize < TJCEConstants.RSA_KEYSIZE_MIN) || (keysize > TJCEConstants.RSA_KEYSIZE_MAX))
            throw new IllegalArgumentException("keysize: invalid size (" + keysize + ")");

        this.keysize = keysize;
        this.random = random;
        this.publicExponent = TJCEConstants.FERMAT_PRIME_4;
        this.certainty = TJCEConstants.RSA_CERTAINTY;
        this.ONE = TJCEConstants.ONE;
        init = true;
    }

    public void initialize(AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidAlgorithmParameterException {
        throw new InvalidAlgorithmParameterException("Algorithm Parameter not supported by RSA");
    }

    public KeyPair generateKeyPair() {
        if (!init)
            initialize(TJCEConstants.RSA_KEYSIZE_DEFAULT, new SecureRandom());

        // An odd keysize gives q the extra bit, e.g. 2049 splits into pLen 1024 and qLen 1025.
        int pLen = keysize / 2;
        int qLen = keysize - pLen;

        BigInteger e = publicExponent;

        // Only an ArithmeticException while building d repeats this loop; every other path returns
        // or throws.
        while (true) {

            //    p strong prime gen
            BigInteger p;

            //    q s.p.g.
            BigInteger q;

            BigInteger n;
            BigInteger pMinus1;
            BigInteger qMinus1;
            BigInteger phi;
            BigInteger d;
            BigInteger primeExponentP;
            BigInteger primeExponentQ;
            BigInteger crtCoefficient;
            try {
                // Regenerates both primes until they differ; n is recomputed with each pair, so
                // the kept n matches the final p and q.
                while (true) {

                    p = generateStrongPrime(pLen);
                    q = generateStrongPrime(qLen);

                    //    n
                    n = p.multiply(q);
                    //    check (p != q)
                    if (p.compareTo(q) != 0)
                        break;

                }

                pMinus1 = p.subtract(ONE);
                qMinus1 = q.subtract(ONE);

                phi = pMinus1.multiply(qMinus1);
                // modInverse throws ArithmeticException when e shares a factor with phi; the catch
                // restarts the outer loop with new primes.
                d = e.modInverse(phi);

            } catch (ArithmeticException ae) {
                continue;
            }

            // The CRT parts are d mod (p-1), d mod (q-1) and q^-1 mod p, passed to TJCERSA.rsa in
            // that order after p and q.
            primeExponentP = d.mod(pMinus1);
            primeExponentQ = d.mod(qMinus1);
            crtCoefficient = q.modInverse(p);

            // Round-trip a random value through the new key pair as a self-check
            BigInteger x = new BigInteger(pLen, random);
            // x has at most pLen bits, so it is below n; a mismatch after decryption throws
            // instead of retrying.
            BigInteger y = TJCERSA.rsa(x, n, e);

            BigInteger z = TJCERSA.rsa(y, n, d, p, q, primeExponentP, primeExponentQ, crtCoefficient);
            if (!z.equals(x))
                throw new RuntimeException("RSA KeyPair failed its check");

            TJCERSAPrivateCRTKey priv = new TJCERSAPrivateCRTKey(
                    n, e,
                    d, p, q, primeExponentP, primeExponentQ,
                    crtCoefficient);

            TJCERSAPublicKey pub = new TJCERSAPublicKey(n, e);

            return new KeyPair(pub, priv);
        }
    }

    /**
     * Builds a bitSize-bit prime p with p ≡ 1 mod r and p ≡ -1 mod s, where t divides r-1. Each
     * outer pass draws new seeds and restarts when r or p cannot be found within its bounded
     * search.
     */
    private BigInteger generateStrongPrime(int bitSize) {
        BigInteger Zero = BigInteger.ZERO;
        int maskLowBitInDigit = 1;
        int maskHighBitInDigit = 8;
        BigInteger prime = Zero;
        BigInteger r = Zero;
        BigInteger s = Zero;
        BigInteger t = Zero;
        BigInteger tmp = Zero;
        BigInteger unit = ONE;
        BigInteger m = Zero;
        BigInteger a = Zero;
        BigInteger b = Zero;
        BigInteger c = Zero;
        BigInteger d = Zero;
        BigInteger primeOffset = Zero;
        BigInteger x = Zero;
        BigInteger y = Zero;
        BigInteger w = Zero;
        BigInteger v = Zero;

        while (true) {
            /**
             * Reset all variables
             **/
            r = Zero;
            s = Zero;
            t = Zero;
            tmp = Zero;
            unit = ONE;
            m = Zero;
            a = Zero;
            b = Zero;
            c = Zero;
            d = Zero;
            primeOffset = Zero;
            x = Zero;
            y = Zero;
            w = Zero;
            v = Zero;

            long marginP = bitSize;
            r = BigInteger.valueOf(marginP);
            // marginR is log2(bitSize) truncated, e.g. bitSize 1000 gives about 9.97, so marginR
            // is 9 and marginT 8.
            long marginR = (long) log2(r.longValue());
            long marginT = marginR - 1;
            r = Zero;

            /********************************
             * Prepare the seeds for t and s.
             *******************************/

            // t and s are kept small enough that 2*r*s times bitSize stays below 2^(bitSize-2), so
            // every candidate below keeps bitSize bits.
            int halfBits = (int) (bitSize - 9 - marginR) / 2;
            BigInteger seedB = null, seedA = null, savedSeedA = seedA;
            // For bitSize 1000, halfBits is (1000-9-9)/2 = 491. probablePrime already returns
            // probable primes, so the search loops for t and s normally accept the seeds on their
            // first check.
            seedA = BigInteger.probablePrime(halfBits, random);
            BigInteger savedSeedB = seedB;
            seedB = BigInteger.probablePrime(halfBits, random);
            seedA.setBit(halfBits - 1);
            seedB.setBit(halfBits - 1);
            while (true) {
                if (seedA.isProbablePrime(80)) {
                    t = seedA;
                    break;
                }
                seedA.add(ONE);
            }

            /*****
             * Find an r satisfying requirements.
             ****/
            w = t.multiply(BigInteger.valueOf(2));
            v = Zero;
            v = w.add(ONE);
            r = Zero;
            {
                int i = 1;
                boolean rFound = false;
                while (true) {
                    // Tries r = 2*i*t + 1 for i from 1 to marginT, so t divides r-1; with marginT
                    // 8, at most eight candidates are tested.
                    if (v.isProbablePrime(80)) {
                        r = v;
                        rFound = true;
                        break;
                    }
                    if (++i > marginT)
                        break;

                    v = w.multiply(BigInteger.valueOf(i));
                    s = Zero;
                    s = v.add(ONE);
                    v = s;
                }

                // With no prime r among those candidates, the seeds are discarded and the whole
                // attempt restarts.
                if (!rFound)
                    continue;

            }

            while (true) {
                s = Zero;
                if (seedB.isProbablePrime(80)) {
                    s = seedB;
                    break;
                }
                seedB = seedB.add(ONE);
            }
            m = Zero;

            // primeOffset = (r^(s-1) - s^(r-1)) mod r*s, made odd
            m = r.multiply(s);
            w = Zero;
            v = Zero;
            x = Zero;
            y = Zero;
            a = r;
            b = s;
            c = a.subtract(ONE);
            d = b.subtract(ONE);
            x = a.modPow(d, m);
            y = b.modPow(c, m);

            // Both branches leave w in (0, m] and congruent to y - x mod m; by Fermat's little
            // theorem that is 1 mod r and -1 mod s, the residues every candidate keeps.
            if (x.compareTo(y) == -1) {
                w = y.subtract(x);
            } else {
                w = x.subtract(y);
                v = Zero;
                v = m.subtract(w);
                w = v;
            }

            // m is odd as a product of odd primes, so adding it makes an even w odd without
            // changing its residues mod r and s.
            if (w.testBit(0)) {
                primeOffset = w;
            } else {
                primeOffset = w;
                v = Zero;
                v = primeOffset.add(m);
                primeOffset = v;
                v = Zero;
            }

            // The offset is raised by a multiple of 2*r*s to the last candidate below
            // 3*2^(bitSize-2), so every candidate has bitSize bits with the top two set, and the
            // product of two primes has the full keysize.
            tmp = m.multiply(BigInteger.valueOf(2));
            // Integer division picks the largest offset + k*2m not above 3*2^(bitSize-2); adding
            // multiples of 2m keeps both residues and the odd parity.
            primeOffset = primeOffset.add(tmp.multiply(
                    BigInteger.valueOf(3).shiftLeft(bitSize - 2).subtract(primeOffset).divide(tmp)));

            // Search prime = 2*i*r*s + primeOffset
            prime = Zero;
            w = m;
            w = w.multiply(BigInteger.valueOf(2));
            prime = w.add(primeOffset);
            {
                int i = 1;
                boolean primeFound = false;
                while (true) {
                    if (prime.isProbablePrime(80)) {
                        primeFound = true;
                        break;
                    }
                    // Candidates use i from 1 to bitSize-1, e.g. 999 tries for bitSize 1000; if
                    // none is prime, the outer loop starts over with new seeds.
                    if (++i == (int) marginP)
                        break;

                    v = Zero;
                    v = w.multiply(BigInteger.valueOf(i));
                    prime = v.add(primeOffset);
                }

                if (primeFound) {
                    return prime;
                }
            }
        }
    }

    private double log2(double value) {
        // Used only to size marginR; the caller truncates the result toward zero.
        double log2 = Math.log(value) / Math.log(2);
        return log2;
    }

}
