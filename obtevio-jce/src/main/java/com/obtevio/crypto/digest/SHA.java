/*
 * Shared bit operations and round functions for the SHA digests: the int overloads work on 32-bit
 * words and the long overloads on 64-bit words, and subclasses call them inside their compression
 * loops. Everything is static and holds no state, so the order of calls does not matter.
 */
package com.obtevio.crypto.digest;

/**
 * SHA common utility methods used by SHA implementation classes.
 */
class SHA {	
    /**
     * Byte 0x80 is the single 1 bit that starts the message padding, and PAD_ZERO fills the rest
     * of the padding.
     */
    protected static final byte PAD_HEAD = -128;
    protected static final byte PAD_ZERO = 0;
    
    /**
     * Java masks int shift distances to five bits, so for n of 0 the distance 32 - n is treated as
     * 0 and the result is x unchanged.
     */
    protected static final int rotl(final int n, final int x) { return x << n | x >>> 32 - n; }
    protected static final int shr(final int n, final int x) { return x >>> n; }
    protected static final int rotr(final int n, final int x) { return x >>> n | x << 32 - n; }

    protected static final int ch(final int x, final int y, final int z) { return (x & y | ~x & z); }
    protected static final int parity(final int x, final int y, final int z) { return (x ^ y ^ z); }
    protected static final int maj(final int x, final int y, final int z) { return (x & y | x & z | y & z); }
    protected static final int uSigma0(final int x) { return rotr(2, x) ^ rotr(13, x) ^ rotr(22, x); }
    protected static final int uSigma1(final int x) { return rotr(6, x) ^ rotr(11, x) ^ rotr(25, x); }
    protected static final int lSigma0(final int x) { return rotr(7, x) ^ rotr(18, x) ^ shr(3, x); }
    protected static final int lSigma1(final int x) { return rotr(17, x) ^ rotr(19, x) ^ shr(10, x); }
    
    protected static final long shr(final int n, final long x) { return x >>> n; }
    /**
     * Long shift distances are masked to six bits, so rotr(0, x) likewise returns x.
     */
    protected static final long rotr(final int n, final long x) { return x >>> n | x << 64 - n; }    

	protected static final long ch(final long x, final long y, final long z) { return (x & y | ~x & z); }
    protected static final long maj(final long x, final long y, final long z) { return (x & y | x & z | y & z); }    
    protected static final long uSigma0(final long x) { return rotr(28, x) ^ rotr(34, x) ^ rotr(39, x); }
    protected static final long uSigma1(final long x) { return rotr(14, x) ^ rotr(18, x) ^ rotr(41, x); }    
    protected static final long lSigma0(final long x) { return rotr(1, x) ^ rotr(8, x) ^ shr(7, x); }
    protected static final long lSigma1(final long x) { return rotr(19, x) ^ rotr(61, x) ^ shr(6, x); }    
}
