/*
 * Computes SHA-1 digests incrementally. Each update call puts one byte into a 64-byte buffer, and
 * every full buffer is passed to process, which expands it into 80 schedule words and folds it
 * into the five-word state H. digest pads the message, processes the last block and writes H
 * big-endian as 20 bytes. It then calls init, so the same object starts a new message.
 */
package com.obtevio.crypto.digest;

import java.nio.ByteBuffer;

/**
 * SHA-1 implementation.
 */
public class SHA1 extends SHA {
	private static final int hashSize = 20;
	
	// constants
	private static final int K0 = 0x5a827999;
	private static final int K20 = 0x6ed9eba1;
	private static final int K40 = 0x8f1bbcdc;
	private static final int K60 = 0xca62c1d6;

	/**
	 * Message length in bits, increased by 8 for each byte passed to update.
	 */
	private long length = 0;
	private int H[] = null;
	private final int[] W = new int[80];
	
	private ByteBuffer buffer;

	/**
	 * Initializes SHA1 instance.
	 */
	public SHA1() {		
		init();
	}
	
	public void init() {
		length = 0;
		buffer = ByteBuffer.allocate(64);
		
		H = new int[]{
			0x67452301, 
			0xefcdab89,
			0x98badcfe,
			0x10325476,
			0xc3d2e1f0
		};
	}
	
	public void update(byte b) {
		this.buffer.put(b);
		length += 8;
		
		if (this.buffer.remaining() == 0) {
			process();
		}
	}
	
	public void update(byte[] bytes) {		
		for (byte b : bytes) {
			update(b);
		}
	}
	
	public void update(byte[] bytes, int offset, int len) {		
		for (int i=0; i<len; i++) {
			update(bytes[offset+i]);
		}
	}
	
	/**
	 * The length is captured before padding because the padding bytes also go through update and
	 * would raise it. Example: a 60-byte message is 480 bits. After 0x80 the position is 61, zeros
	 * fill it to 64 and trigger process, then zeros run from 0 to 56, so the length lands in a
	 * second block.
	 */
	public byte[] digest() {
		// pad end of message
		byte[] lenBytes = ByteBuffer.allocate(8).putLong(length).array();						
		update(PAD_HEAD);
		
		// fill bytes with zeroes
        while (this.buffer.position() != 56) {
            update(PAD_ZERO);
        }
        
        this.buffer.put(lenBytes);
		process();
		
        // get digest
        ByteBuffer _hashBuffer = ByteBuffer.allocate(hashSize);
        for (int h : H){
            _hashBuffer.putInt(h);
        }	
        
        // reset
        init();
        
        return _hashBuffer.array();
	}
		
	public byte[] digest(byte input[]) {
		for (byte b : input) {
			update(b);
		}
		
		return digest();
	}

	/**
     * Processes the current buffer and updates the previous hash.
     */
	private void process() {
        // re-process the buffer
        this.buffer.rewind();

        for (int t = 0; t < 16; t++) {
            W[t] = buffer.getInt();
        }

        // Rewinding again sets the position to 0 while the limit stays at 64, so the next update
        // calls overwrite the block from its start.
        this.buffer.rewind();
		
		for (int t = 16; t < 80; t++) {
            W[t] = rotl(1, 
            		     W[t-3]
            		   ^ W[t-8]
            		   ^ W[t-14]
                       ^ W[t-16]);
		}
		
		int a = H[0];
		int b = H[1];
		int c = H[2];
		int d = H[3];
		int e = H[4];
		int T;

		for (int t = 0; t < 20; t++) {
			T = K0 + ch(b, c, d) + rotl(5, a) + e + W[t];
			e = d;
			d = c;
			c = rotl(30, b);
			b = a;
			a = T;
		}
		
		for (int t = 20; t < 40; t++) {
			T = K20 + parity(b, c, d) + rotl(5, a) + e + W[t];
			e = d;
			d = c;
			c = rotl(30, b);
			b = a;
			a = T;
		}
		
		for (int t = 40; t < 60; t++) {
			T = K40 + maj(b,c,d) + rotl(5, a) + e + W[t];
			e = d;
			d = c;
			c = rotl(30, b);
			b = a;
			a = T;
		}
		
		for (int t = 60; t < 80; t++) {
			T = K60 + parity(b, c, d) + rotl(5, a) + e + W[t];
			e = d;
			d = c;
			c = rotl(30, b);
			b = a;
			a = T;
		}
		
		// Int addition wraps modulo 2^32, which gives the word addition the state update requires.
		H[0] += a;
		H[1] += b;
		H[2] += c;
		H[3] += d;
		H[4] += e;
		
	}
    
}
