package com.obtevio.trustfield.crypto.jce.provider.key;

/**
 * DES key generator: 64-bit keys with odd parity (FIPS 46-3), weak keys drawn again.
 */
public class TJCEDESKeyGenerator extends TJCERawKeyGenerator {

    public TJCEDESKeyGenerator() {
        super("DES", 64);
    }

    /**
     * Same check as TJCETripleDESKeyGenerator: parity bits dropped, weak when every byte pair is
     * all 0x00/0x01 or all 0xFE/0xFF.
     */
    @Override
    protected boolean isWeak(byte[] key) {
        for (int i = 0; i < 8; i += 2) {
            int pair = ((key[i] & 0xFE) << 8) | (key[i + 1] & 0xFE);
            if (pair != 0 && pair != 0xFEFE)
                return false;
        }
        return true;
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
