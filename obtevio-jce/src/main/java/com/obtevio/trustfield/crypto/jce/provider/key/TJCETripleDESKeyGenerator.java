package com.obtevio.trustfield.crypto.jce.provider.key;

import com.obtevio.trustfield.crypto.jce.constants.TJCEConstants;

public class TJCETripleDESKeyGenerator extends TJCERawKeyGenerator {
    public TJCETripleDESKeyGenerator() {
        super("DESede", TJCEConstants.DES_EDE_DEFAULT_KEY_LENGTH);
    }

    protected boolean isWeak(byte[] key) {
        /** Weak if the size is invalid or any 8-byte DES subkey is weak **/
        int keylen = (key.length * 8);
        // Sizes are in bits, so only 16- or 24-byte keys pass; any other length counts as weak.
        if (!isValidSize(keylen))
            return true;

        // A 128-bit key holds two 8-byte DES keys, a 192-bit key three; one weak part makes the
        // whole key weak.
        if (keylen == 128) return ((isWeak(key, 0)) || (isWeak(key, 8)));
        else if (keylen == 192) return ((isWeak(key, 0)) || (isWeak(key, 8)) || (isWeak(key, 16)));
        else return false;
    }

    static boolean isWeak(byte[] key, int offset) {
        // Masking with 0xFE drops parity bits. A subkey is weak when every byte pair is all
        // 0x00/0x01 or all 0xFE/0xFF.
        int a = (((key[offset] & 0xFE) << 8) | (key[offset + 1] & 0xFE));
        int b = (((key[offset + 2] & 0xFE) << 8) | (key[offset + 3] & 0xFE));
        int c = (((key[offset + 4] & 0xFE) << 8) | (key[offset + 5] & 0xFE));
        int d = (((key[offset + 6] & 0xFE) << 8) | (key[offset + 7] & 0xFE));

        return (((a == 0)
                || (a == 0xFEFE))
                && ((b == 0)
                || (b == 0xFEFE))
                && ((c == 0)
                || (c == 0xFEFE))
                && ((d == 0)
                || (d == 0xFEFE)));
    }

    protected boolean isValidSize(int size) {
        if (size == 128 || size == 192)
            return true;
        else return false;
    }

    /**
     * Changes the array in place and returns it. Each byte ends with an odd bit count, e.g. 0x02
     * stays 0x02 and 0x03 becomes 0x02.
     */
    protected byte[] fixKey(byte[] key) {
        /** Set the low bit of each byte to the inverse parity of its upper seven bits **/
        for (int i = 0; i < key.length; i++) {
            // Negative bytes sign-extend, but parity & 1 reads only bits 1 to 7, so the sign makes
            // no difference.
            int b = key[i];
            int parity =
                    (b >> 1) ^ (b >> 2)
                            ^ (b >> 3) ^ (b >> 4)
                            ^ (b >> 5) ^ (b >> 6)
                            ^ (b >> 7);
            /** b11111110 = 254 **/
            int temp = (b & 254);
            int fixing = (temp | ((parity & 1) ^ 1));
            key[i] = (byte)fixing;
        }
        return key;
    }
}
