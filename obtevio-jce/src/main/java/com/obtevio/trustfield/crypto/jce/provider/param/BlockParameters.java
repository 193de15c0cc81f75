/*
 * Holds one block-cipher IV for the JCA parameters API. The IV comes in as an IvParameterSpec or
 * as raw bytes. It goes back out either as a new IvParameterSpec or as a copy of the same bytes,
 * and the format name is ignored on both the init and the encode side.
 */
package com.obtevio.trustfield.crypto.jce.provider.param;

import java.math.BigInteger;
import java.security.AlgorithmParametersSpi;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.spec.IvParameterSpec;

/**
 * IV parameters of the block ciphers. The encoding is the IV spec's bytes as they are:
 * TJCEModeCBC already puts the DER OCTET STRING (04 len IV) into its spec.
 */
public class BlockParameters extends AlgorithmParametersSpi {
    /**
     * Null until an engineInit overload runs; every getter reads it.
     */
    private byte[] mIV = null;

    @Override
    protected void engineInit(AlgorithmParameterSpec paramSpec)
            throws InvalidParameterSpecException {
        if (!(paramSpec instanceof IvParameterSpec)) {
            throw new InvalidParameterSpecException("expecting IvParameterSpec");
        }
        mIV = ((IvParameterSpec) paramSpec).getIV();
    }

    @Override
    protected void engineInit(byte[] params) {
        // The copy means later changes to the caller's array do not reach the stored IV.
        mIV = params.clone();
    }

    @Override
    protected void engineInit(byte[] params, String format) {
        engineInit(params);
    }

    @Override
    protected <T extends AlgorithmParameterSpec> T engineGetParameterSpec(Class<T> paramSpec)
            throws InvalidParameterSpecException {
        // isAssignableFrom accepts IvParameterSpec itself or any supertype, such as
        // AlgorithmParameterSpec.
        if (!paramSpec.isAssignableFrom(IvParameterSpec.class)) {
            throw new InvalidParameterSpecException("only IvParameterSpec is supported");
        }
        return paramSpec.cast(new IvParameterSpec(mIV));
    }

    @Override
    protected byte[] engineGetEncoded() {
        return mIV.clone();
    }

    @Override
    protected byte[] engineGetEncoded(String format) {
        return engineGetEncoded();
    }

    @Override
    protected String engineToString() {
        // The IV is read as unsigned and leading zero bytes drop out, so IV 00 0f prints as "IV:
        // f".
        return "IV: " + new BigInteger(1, mIV).toString(16);
    }
}
