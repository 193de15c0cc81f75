package com.obtevio.trustfield.crypto.jce.provider.key;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Base of the secret key generators: random bytes of the chosen size, passed through fixKey and
 * drawn again while weak. Works without init, at the default size with its own SecureRandom.
 */
public abstract class TJCERawKeyGenerator extends KeyGeneratorSpi {
    private final String mAlgorithm;
    private int mKeyBits;
    private SecureRandom mRandom = new SecureRandom();

    protected TJCERawKeyGenerator(String algorithm, int defaultBits) {
        mAlgorithm = algorithm;
        mKeyBits = defaultBits;
    }

    protected abstract boolean isWeak(byte[] key);

    /**
     * @param bits key size in bits
     */
    protected abstract boolean isValidSize(int bits);

    /**
     * Adjusts freshly drawn key bytes (e.g. DES parity); the default keeps them.
     */
    protected byte[] fixKey(byte[] key) {
        return key;
    }

    @Override
    protected void engineInit(SecureRandom random) {
        mRandom = random;
    }

    /**
     * These generators take no parameters.
     */
    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidAlgorithmParameterException {
        throw new InvalidAlgorithmParameterException("no parameters supported for " + mAlgorithm);
    }

    @Override
    protected void engineInit(int keysize, SecureRandom random) {
        if (!isValidSize(keysize)) {
            throw new InvalidParameterException("invalid " + mAlgorithm + " key size " + keysize);
        }
        mKeyBits = keysize;
        mRandom = random;
    }

    @Override
    protected SecretKey engineGenerateKey() {
        byte[] key = new byte[mKeyBits / 8];
        do {
            mRandom.nextBytes(key);
            key = fixKey(key);
        } while (isWeak(key));
        return new SecretKeySpec(key, mAlgorithm);
    }
}
