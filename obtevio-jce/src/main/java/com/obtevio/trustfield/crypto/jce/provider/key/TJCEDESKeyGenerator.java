package com.obtevio.trustfield.crypto.jce.provider.key;

/**
 * DES key generator: 64-bit keys with odd parity (FIPS 46-3), weak keys drawn again.
 */
public class TJCEDESKeyGenerator extends TJCERawKeyGenerator {

    public TJCEDESKeyGenerator() {
        super("DES", 64);
    }

    /**
     * The check of TJCETripleDESKeyGenerator on the one 8-byte DES key.
     */
    @Override
    protected boolean isWeak(byte[] key) {
        return TJCETripleDESKeyGenerator.isWeak(key, 0);
    }

    @Override
    protected boolean isValidSize(int size) {
        return size == 64;
    }

    /**
     * Sets the low bit of each byte so that the byte has an odd number of 1 bits.
     */
    @Override
    protected byte[] fixKey(byte[] key) {
        for (int i = 0; i < key.length; i++) {
            int upper = key[i] & 0xFE;
            key[i] = (byte) (upper | (~Integer.bitCount(upper) & 1));
        }
        return key;
    }
}
