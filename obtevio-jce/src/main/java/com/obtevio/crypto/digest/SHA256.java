package com.obtevio.crypto.digest;

import java.nio.ByteBuffer;

/**
 * SHA-256 implementation (FIPS 180-4): 64-byte blocks, 64 rounds. SHA224 extends it and replaces H.
 */
public class SHA256 extends SHA {
	// constants: first 32 bits of the fractional parts of the cube roots of the first 64 primes
	private static final int[] K = {
		0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
		0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
		0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
		0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
		0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
		0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
		0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
		0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2
	};

	/**
	 * Message length in bits; it becomes the big-endian 8-byte trailer of the padding.
	 */
	private long length = 0;
	protected int[] H = null;
	private final int[] W = new int[64];

	private ByteBuffer buffer;

	/**
	 * Initializes SHA256 instance.
	 */
	public SHA256() {
		init();
	}

	public void init() {
		length = 0;
		buffer = ByteBuffer.allocate(64);

		H = new int[] {
			0x6a09e667,
			0xbb67ae85,
			0x3c6ef372,
			0xa54ff53a,
			0x510e527f,
			0x9b05688c,
			0x1f83d9ab,
			0x5be0cd19
		};
	}

	public void update(byte b) {
		this.buffer.put(b);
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
		byte[] lenBytes = ByteBuffer.allocate(8).putLong(length).array();
		update(PAD_HEAD);

		while (this.buffer.position() != 56) {
			update(PAD_ZERO);
		}

		this.buffer.put(lenBytes);
		process();

		ByteBuffer _hashBuffer = ByteBuffer.allocate(32);
		for (int h : H) {
			_hashBuffer.putInt(h);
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
			W[t] = buffer.getInt();
		}

		this.buffer.rewind();

		for (int t = 16; t < 64; t++) {
			W[t] = lSigma1(W[t-2]) + W[t-7] + lSigma0(W[t-15]) + W[t-16];
		}

		int a = H[0];
		int b = H[1];
		int c = H[2];
		int d = H[3];
		int e = H[4];
		int f = H[5];
		int g = H[6];
		int h = H[7];

		for (int t = 0; t < 64; t++) {
			int T1 = h + uSigma1(e) + ch(e, f, g) + K[t] + W[t];
			int T2 = uSigma0(a) + maj(a, b, c);
			h = g;
			g = f;
			f = e;
			e = d + T1;
			d = c;
			c = b;
			b = a;
			a = T1 + T2;
		}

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
