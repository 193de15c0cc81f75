/*
 * Supplies the name "AES" and the default key length to TJCERawKeyGenerator, treats no key as
 * weak, and accepts only 128, 192 or 256 as key sizes.
 */
package com.obtevio.trustfield.crypto.jce.provider.key;

import com.obtevio.trustfield.crypto.jce.constants.TJCEConstants;

public final class TJCERijndaelKeyGenerator extends TJCERawKeyGenerator {

    public TJCERijndaelKeyGenerator() {
        super("AES", TJCEConstants.AES_DEFAULT_KEY_LENGTH);
    }

    protected boolean isWeak(byte[] key) {
        // All keys should be OK for Rijndael
        return false;
    }

    protected boolean isValidSize(int size) {
        return (size == 128)
                || (size == 192)
                || (size == 256);
    }

}
