/*
 * Configures the raw key generator for RC4 with a 128-bit default and sizes of 40 to 1024 bits in
 * whole bytes.
 */
package com.obtevio.trustfield.crypto.jce.provider.key;

public class TJCERC4KeyGenerator extends TJCERawKeyGenerator {

    public TJCERC4KeyGenerator() {
        super("RC4", 128);
    }
    
    
    @Override
    protected boolean isWeak(byte[] rc4key) {
        if (rc4key.length<2) {
            return true;
        }
        // Bytes are signed, so 0x01 with 0xFF sums to 0 and 0x80 with 0x80 sums to -256; both give
        // 0 mod 256.
        return ( (rc4key[0]+rc4key[1])%256==0 ); // weak key if the first two key bytes sum to 0 mod 256
    }

    @Override
    protected boolean isValidSize(int size) {
        if (size < 40) {
            return false;
        }
        if (size > 1024) {
            return false;
        }
        if (size % 8 != 0) {
            return false;
        }
        return true;
    }
}
