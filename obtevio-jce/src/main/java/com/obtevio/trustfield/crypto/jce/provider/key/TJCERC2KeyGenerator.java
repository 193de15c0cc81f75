/*
 * Configures the shared raw key generator for RC2 with the default length from TJCEConstants,
 * accepts only 40- or 128-bit sizes, and never rejects a generated key.
 */
package com.obtevio.trustfield.crypto.jce.provider.key;

import com.obtevio.trustfield.crypto.jce.constants.TJCEConstants;

/**
 * RC2 key generator
 */
public class TJCERC2KeyGenerator extends TJCERawKeyGenerator {
    
    public TJCERC2KeyGenerator() {
        super("RC2", TJCEConstants.RC2_DEFAULT_KEY_LENGTH);
    }

    
    @Override
    protected boolean isWeak(byte[] key) {
        // always good
        return false;
    }

    @Override
    protected boolean isValidSize(int size) {
        // valid RC2 sizes
        return (size==128 || size==40);
    }

}
