/*
 * Computes a 64-byte digest by collecting input bytes into a 128-byte buffer and compressing each
 * full block into the eight-word state H. update stores bytes one at a time and calls process
 * whenever the buffer fills. digest pads the tail, appends the bit length, compresses the last
 * block, writes H out big-endian and then calls init so the instance can hash a new message. H, W,
 * buffer and length are mutable per-instance state, so one instance hashes one message at a time.
 */
package com.obtevio.crypto.digest;

import java.nio.ByteBuffer;

/**
 * SHA-512 implementation (FIPS 180-4): 128-byte blocks, 80 rounds, 128-bit length. SHA384 extends
 * it and replaces H.
 */
public class SHA512 extends SHA {
	// constants: first 64 bits of the fractional parts of the cube roots of the first 80 primes
	private static final long[] K = {
		0x428a2f98d728ae22L, 0x7137449123ef65cdL, 0xb5c0fbcfec4d3b2fL, 0xe9b5dba58189dbbcL,
		0x3956c25bf348b538L, 0x59f111f1b605d019L, 0x923f82a4af194f9bL, 0xab1c5ed5da6d8118L,
		0xd807aa98a3030242L, 0x12835b0145706fbeL, 0x243185be4ee4b28cL, 0x550c7dc3d5ffb4e2L,
		0x72be5d74f27b896fL, 0x80deb1fe3b1696b1L, 0x9bdc06a725c71235L, 0xc19bf174cf692694L,
		0xe49b69c19ef14ad2L, 0xefbe4786384f25e3L, 0x0fc19dc68b8cd5b5L, 0x240ca1cc77ac9c65L,
		0x2de92c6f592b0275L, 0x4a7484aa6ea6e483L, 0x5cb0a9dcbd41fbd4L, 0x76f988da831153b5L,
		0x983e5152ee66dfabL, 0xa831c66d2db43210L, 0xb00327c898fb213fL, 0xbf597fc7beef0ee4L,
		0xc6e00bf33da88fc2L, 0xd5a79147930aa725L, 0x06ca6351e003826fL, 0x142929670a0e6e70L,
		0x27b70a8546d22ffcL, 0x2e1b21385c26c926L, 0x4d2c6dfc5ac42aedL, 0x53380d139d95b3dfL,
		0x650a73548baf63deL, 0x766a0abb3c77b2a8L, 0x81c2c92e47edaee6L, 0x92722c851482353bL,
		0xa2bfe8a14cf10364L, 0xa81a664bbc423001L, 0xc24b8b70d0f89791L, 0xc76c51a30654be30L,
		0xd192e819d6ef5218L, 0xd69906245565a910L, 0xf40e35855771202aL, 0x106aa07032bbd1b8L,
		0x19a4c116b8d2d0c8L, 0x1e376c085141ab53L, 0x2748774cdf8eeb99L, 0x34b0bcb5e19b48a8L,
		0x391c0cb3c5c95a63L, 0x4ed8aa4ae3418acbL, 0x5b9cca4f7763e373L, 0x682e6ff3d6b2b8a3L,
		0x748f82ee5defb2fcL, 0x78a5636f43172f60L, 0x84c87814a1f0ab72L, 0x8cc702081a6439ecL,
		0x90befffa23631e28L, 0xa4506cebde82bde9L, 0xbef9a3f7b2c67915L, 0xc67178f2e372532bL,
		0xca273eceea26619cL, 0xd186b8c721c0c207L, 0xeada7dd6cde0eb1eL, 0xf57d4f7fee6ed178L,
		0x06f067aa72176fbaL, 0x0a637dc5a2c898a6L, 0x113f9804bef90daeL, 0x1b710b35131c471bL,
		0x28db77f523047d84L, 0x32caab7b40c72493L, 0x3c9ebe0a15c9bebcL, 0x431d67c49c100d4cL,
		0x4cc5d4becb3e42b6L, 0x597f299cfc657e2aL, 0x5fcb6fab3ad6faecL, 0x6c44198c4a475817L
	};

	/**
	 * Message length in bits; it becomes the low half of the big-endian 16-byte trailer, whose high
	 * half stays zero.
	 */
	private long length = 0;
	protected long[] H = null;
	/**
	 * Reused for every block; process overwrites all 80 entries before reading any.
	 */
	private final long[] W = new long[80];

	private ByteBuffer buffer;

	/**
	 * Initializes SHA512 instance.
	 */
	public SHA512() {
		init();
	}

	public void init() {
		length = 0;
		// A fresh buffer drops any partly filled block left from before.
		buffer = ByteBuffer.allocate(128);

		H = new long[] {
			0x6a09e667f3bcc908L,
			0xbb67ae8584caa73bL,
			0x3c6ef372fe94f82bL,
			0xa54ff53a5f1d36f1L,
			0x510e527fade682d1L,
			0x9b05688c2b3e6c1fL,
			0x1f83d9abfb41bd6bL,
			0x5be0cd19137e2179L
		};
	}

	public void update(byte b) {
		this.buffer.put(b);
		// Padding bytes also pass through here and raise length, which is why digest reads length
		// before padding.
		length += 8;

		if (this.buffer.remaining() == 0) {
			process();
		}
	}

	public void update(byte[] bytes, int offset, int len) {
		for (int i=0; i<len; i++) {
			update(bytes[offset+i]);
		}
	}

	/**
	 * Pads, appends the length captured before padding, and resets.
	 */
	public byte[] digest() {
		// putLong at index 8 fills bytes 8..15 and leaves bytes 0..7 zero; a 3-byte message has
		// length 24, giving a trailer that ends in 18.
		byte[] lenBytes = ByteBuffer.allocate(16).putLong(8, length).array();
		update(PAD_HEAD);

		// Position 112 leaves exactly 16 bytes for the trailer. For a 120-byte message the pad
		// byte lands at 120, the zeros fill and compress that block, and the loop stops at 112 in
		// a new one.
		while (this.buffer.position() != 112) {
			update(PAD_ZERO);
		}

		// This put bypasses update, so length stays unchanged and process must be called by hand.
		this.buffer.put(lenBytes);
		process();

		ByteBuffer _hashBuffer = ByteBuffer.allocate(64);
		for (long h : H) {
			_hashBuffer.putLong(h);
		}

		init();

		return _hashBuffer.array();
	}

	/**
	 * Compresses the full buffer into H.
	 */
	private void process() {
		this.buffer.rewind();

		for (int t = 0; t < 16; t++) {
			W[t] = buffer.getLong();
		}

		// Leaves position 0 so the next update fills the following block from its start.
		this.buffer.rewind();

		for (int t = 16; t < 80; t++) {
			W[t] = lSigma1(W[t-2]) + W[t-7] + lSigma0(W[t-15]) + W[t-16];
		}

		long a = H[0];
		long b = H[1];
		long c = H[2];
		long d = H[3];
		long e = H[4];
		long f = H[5];
		long g = H[6];
		long h = H[7];

		for (int t = 0; t < 80; t++) {
			long T1 = h + uSigma1(e) + ch(e, f, g) + K[t] + W[t];
			long T2 = uSigma0(a) + maj(a, b, c);
			h = g;
			g = f;
			f = e;
			e = d + T1;
			d = c;
			c = b;
			b = a;
			a = T1 + T2;
		}

		// Adding into H chains the blocks; long addition wraps modulo 2^64.
		H[0] += a;
		H[1] += b;
		H[2] += c;
		H[3] += d;
		H[4] += e;
		H[5] += f;
		H[6] += g;
		H[7] += h;
	}
}
