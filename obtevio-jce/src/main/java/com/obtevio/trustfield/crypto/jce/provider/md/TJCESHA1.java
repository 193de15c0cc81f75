/*
 * Computes SHA-1 digests for the JCE MessageDigestSpi framework with its own implementation. Bytes
 * go one at a time to shs_process, which packs them big-endian into w and counts bits in
 * shslength. Each 64-byte block runs shs_transform, which expands w to 80 words and adds the
 * result into the five-word state h. engineDigest pads and finishes through shs_hash, writes h as
 * 20 bytes, then resets. Cloning copies all three arrays.
 */
package com.obtevio.trustfield.crypto.jce.provider.md;

import java.security.DigestException;
import java.security.MessageDigestSpi;

public class TJCESHA1 extends MessageDigestSpi implements Cloneable {
	private int SHS_HASH_SIZ = 20;
	private int H0 = 0x67452301;
	private int H1 = 0xefcdab89;
	private int H2 = 0x98badcfe;
	private int H3 = 0x10325476;
	private int H4 = 0xc3d2e1f0;
	private int K0 = 0x5a827999;
	private int K1 = 0x6ed9eba1;
	private int K2 = 0x8f1bbcdc;
	private int K3 = 0xca62c1d6;
	private int PAD = 0x80;
	private int ZERO = 0x00;

	private int[] shslength = new int[2]; // message bit length (pos 0 is LSB)
	private int[] h = new int[5]; // hash state block
	/**
	 * Entries 0 to 15 hold the current block; entries 16 to 79 are the expanded schedule, rebuilt
	 * by each shs_transform.
	 */
	private int[] w = new int[80]; // message to be hashed

	public TJCESHA1() {
		super();

		shs_init();
	}

	private TJCESHA1(TJCESHA1 parent) {
		super();

		shs_init();
		this.shslength = parent.shslength.clone();
		this.h = parent.h.clone();
		this.w = parent.w.clone();
	}

	@Override
	protected int engineGetDigestLength() {
		return SHS_HASH_SIZ;
	}

	@Override
	protected void engineUpdate(byte input) {
		shs_process(input & 0xff);
	}

	@Override
	protected void engineUpdate(byte[] input, int offset, int len) {
		for (int i = 0; i < len; i++) {
			shs_process(input[i + offset] & 0xff);
		}
	}

	@Override
	protected byte[] engineDigest() {
		byte[] hashValue = new byte[SHS_HASH_SIZ];
		shs_hash(hashValue);
		// shs_hash leaves the padded state in place, so this reset is what readies the engine for
		// a new message.
		engineReset();

		return hashValue;
	}

	@Override
	protected int engineDigest(byte[] buf, int offset, int len)
			throws DigestException {
		return super.engineDigest(buf, offset, len);
	}

	@Override
	protected void engineReset() {
		shs_init();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		if (this instanceof Cloneable)
			return new TJCESHA1(this);
		else
			throw new CloneNotSupportedException();
	}

	private int S(int n, int x) {
		return ((x << (n)) | ((x) >>> (32 - (n))));
	}

	private int F0(int x, int y, int z) {
		return ((x & y) | ((~x) & z));
	}

	private int F1(int x, int y, int z) {
		return ((x) ^ (y) ^ (z));
	}

	private int F2(int x, int y, int z) {
		return (((x) & (y)) | ((x) & (z)) | ((y) & (z)));
	}

	private int F3(int x, int y, int z) {
		return ((x) ^ (y) ^ (z));
	}

	private void shs_init() {
		int i;
		for (i = 0; i < 80; ++i) {
			w[i] = 0;
		}

		shslength[1] = shslength[0] = 0;

		h[0] = H0;
		h[1] = H1;
		h[2] = H2;
		h[3] = H3;
		h[4] = H4;
	}

	private void shs_transform() {
		int a, b, c, d, e;
		int temp;
		int t;

		// Each schedule word is the XOR of four earlier words, rotated left by one.
		for (t = 16; t < 80; ++t) {
			temp = w[t - 3] ^ w[t - 8] ^ w[t - 14] ^ w[t - 16];
			w[t] = S(1, temp);
		}

		a = h[0];
		b = h[1];
		c = h[2];
		d = h[3];
		e = h[4];

		for (t = 0; t < 20; ++t) {
			temp = K0 + F0(b, c, d) + S(5, a) + e + w[t];
			e = d;
			d = c;
			c = S(30, b);
			b = a;
			a = temp;
		}

		for (t = 20; t < 40; ++t) {
			temp = K1 + F1(b, c, d) + S(5, a) + e + w[t];
			e = d;
			d = c;
			c = S(30, b);
			b = a;
			a = temp;
		}
		for (t = 40; t < 60; ++t) {
			temp = K2 + F2(b, c, d) + S(5, a) + e + w[t];
			e = d;
			d = c;
			c = S(30, b);
			b = a;
			a = temp;
		}
		for (t = 60; t < 80; ++t) {
			temp = K3 + F3(b, c, d) + S(5, a) + e + w[t];
			e = d;
			d = c;
			c = S(30, b);
			b = a;
			a = temp;
		}

		h[0] += a;
		h[1] += b;
		h[2] += c;
		h[3] += d;
		h[4] += e;
	}

	private void shs_process(int b) {
		int count;

		// Each byte shifts its word left 8 and fills the low byte, so the first byte ends up
		// highest (big-endian). Four bytes push out whatever the word held before, which is why w
		// is never cleared between blocks. The input must already be masked to 0..255, or the OR
		// would set the upper bytes.
		count = (shslength[0] >>> 5) & 15;
		w[count] <<= 8;
		w[count] |= b;
		shslength[0] += 8;

		if (shslength[0] == 0)
			++shslength[1];

		if ((shslength[0] & 511) == 0)
			shs_transform();
	}

	private void shs_hash(byte[] hash) {
		int len0, len1;

		len0 = shslength[0];
		len1 = shslength[1];

		/* pad out to 56 mod 64. */
		shs_process(PAD);

		// The padding stops on a word boundary, so each of w[0..13] holds four full bytes before
		// the length words are set.
		while ((shslength[0] & 511) != 448)
			shs_process(ZERO);

		/*
		 * append length in bits and transform
		 */
		w[14] = len1;
		// High length word at w[14], low at w[15]: the 64-bit length in big-endian order.
		w[15] = len0;

		shs_transform();

		int i;
		// Each state word is written high byte first: byte i is byte (3 - i mod 4) of h[i / 4].
		for (i = 0; i < SHS_HASH_SIZ; i++)
			hash[i] = (byte) ((h[i / 4] >>> (8 * (3 - (i % 4)))) & 255);
	}

	/**
	 * One-shot hash of in[0..len) into out[0..20), starting from shs_init, so earlier updates are
	 * dropped.
	 */
	private void shs_algo(int len, byte[] in, byte[] out) {
		byte[] h = new byte[SHS_HASH_SIZ];
		int j;

		shs_init();

		for (j = 0; j < len; j++)
			shs_process(in[j] & 255);

		shs_hash(h);

		for (j = 0; j < SHS_HASH_SIZ; j++) {
			out[j] = h[j];
		}

	}

}
