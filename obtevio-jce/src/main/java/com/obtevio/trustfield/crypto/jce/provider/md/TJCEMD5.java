/*
 * Computes MD5 digests for the JCE MessageDigestSpi framework, with the algorithm written out in
 * full. Each byte from engineUpdate goes to md5_process, which packs it into the 16-word block w
 * and counts bits in length. Every 64th byte triggers md5_transform, which mixes w into the state
 * h and clears w. engineDigest calls md5_hash to pad, append the bit count, output h and
 * reinitialise. Cloning copies h, length and w, so the two engines continue independently.
 */
package com.obtevio.trustfield.crypto.jce.provider.md;

import java.security.DigestException;
import java.security.MessageDigestSpi;

public class TJCEMD5 extends MessageDigestSpi implements Cloneable {
	private static final int DigestLength = 16;

	/* Constant	Index 	Initialize Value */
	private int H0 = 0x67452301;
	private int H1 = 0xefcdab89;
	private int H2 = 0x98badcfe;
	private int H3 = 0x10325476;

	/* Constant 	Index 	Number Of Shifts */
	private int S11 = 7;

	/**
	 * Each round's four rotate amounts repeat across its four-step groups: steps 1, 5, 9 and 13
	 * all rotate by S11, steps 2, 6, 10 and 14 by S12, and so on.
	 */
	private int S12 = 12;

	private int S13 = 17;

	private int S14 = 22;

	private int S21 = 5;

	private int S22 = 9;

	private int S23 = 14;

	private int S24 = 20;

	private int S31 = 4;

	private int S32 = 11;

	private int S33 = 16;

	private int S34 = 23;

	private int S41 = 6;

	private int S42 = 10;

	private int S43 = 15;

	private int S44 = 21;

	private int PAD = 0x80;

	private int ZERO = 0x00;

	/**
	 * Bit count of the message as 64 bits: index 0 is the low word, and index 1 takes the carry
	 * when index 0 wraps to zero.
	 */
	private int[] length = new int[2];
	private int[] h = new int[4];
	/**
	 * md5_process ORs bytes into these words, so they must be zero when a block starts; md5_init
	 * and md5_transform both clear them.
	 */
	private int[] w = new int[16];

	// define a Rotate_Left macro
	// x<<n circular shift
	private int Rotate_Left(int x, int n) {
		// The unsigned shift brings the top n bits round to the bottom without sign extension.
		return ((x << n) | (x >>> (32 - n)));
	}

	private int F(int x, int y, int z) {
		return ((x & y) | ((~x) & z));
	}

	private int G(int x, int y, int z) {
		return ((x & z) | (y & (~z)));
	}

	private int H(int x, int y, int z) {
		return (x ^ y ^ z);
	}

	private int I(int x, int y, int z) {
		return (y ^ (x | (~z)));
	}

	/**
	 * a is a one-element array so the step can hand its result back: a becomes b + rotl(a +
	 * F(b,c,d) + x + ac, s), with every sum wrapping mod 2^32. GG, HH and II differ only in the
	 * mixing function.
	 */
	private void FF(int[] a, int b, int c, int d, int x, int s, int ac) {
		a[0] += F(b, c, d) + x + ac;
		a[0] = Rotate_Left(a[0], s);
		a[0] += b;
	}

	private void GG(int[] a, int b, int c, int d, int x, int s, int ac) {
		a[0] += G(b, c, d) + x + ac;
		a[0] = Rotate_Left(a[0], s);
		a[0] += b;
	}

	private void HH(int[] a, int b, int c, int d, int x, int s, int ac) {
		a[0] += H(b, c, d) + x + ac;
		a[0] = Rotate_Left(a[0], s);
		a[0] += b;
	}

	private void II(int[] a, int b, int c, int d, int x, int s, int ac) {
		a[0] += I(b, c, d) + x + ac;
		a[0] = Rotate_Left(a[0], s);
		a[0] += b;
	}

	private void md5_init() {
		int i;
		for (i = 0; i < 16; ++i) {
			w[i] = 0;
		}

		length[1] = length[0] = 0;
		h[0] = H0;
		h[1] = H1;
		h[2] = H2;
		h[3] = H3;
	}

	/**
	 * Runs 64 steps in four rounds of 16, each round with its own function and its own order of
	 * message words. The steps update a, d, c and b in turn, copying through acc because FF to II
	 * change only acc[0].
	 */
	private void md5_transform() {
		int a, b, c, d;
		int[] acc = new int[1];

		a = h[0];
		b = h[1];
		c = h[2];
		d = h[3];

		/* Round 1 */
		acc[0] = a;
		FF(acc, b, c, d, w[0], S11, -680876936); /* 1 */
		a = acc[0];
		acc[0] = d;
		FF(acc, a, b, c, w[1], S12, -389564586); /* 2 */
		d = acc[0];
		acc[0] = c;
		FF(acc, d, a, b, w[2], S13, 606105819); /* 3 */
		c = acc[0];
		acc[0] = b;
		FF(acc, c, d, a, w[3], S14, -1044525330); /* 4 */
		b = acc[0];

		acc[0] = a;
		FF(acc, b, c, d, w[4], S11, -176418897); /* 5 */
		a = acc[0];
		acc[0] = d;
		FF(acc, a, b, c, w[5], S12, 1200080426); /* 6 */
		d = acc[0];
		acc[0] = c;
		FF(acc, d, a, b, w[6], S13, -1473231341); /* 7 */
		c = acc[0];
		acc[0] = b;
		FF(acc, c, d, a, w[7], S14, -45705983); /* 8 */
		b = acc[0];

		acc[0] = a;
		FF(acc, b, c, d, w[8], S11, 1770035416); /* 9 */
		a = acc[0];
		acc[0] = d;
		FF(acc, a, b, c, w[9], S12, -1958414417); /* 10 */
		d = acc[0];
		acc[0] = c;
		FF(acc, d, a, b, w[10], S13, -42063); /* 11 */
		c = acc[0];
		acc[0] = b;
		FF(acc, c, d, a, w[11], S14, -1990404162); /* 12 */
		b = acc[0];

		acc[0] = a;
		FF(acc, b, c, d, w[12], S11, 1804603682); /* 13 */
		a = acc[0];
		acc[0] = d;
		FF(acc, a, b, c, w[13], S12, -40341101); /* 14 */
		d = acc[0];
		acc[0] = c;
		FF(acc, d, a, b, w[14], S13, -1502002290); /* 15 */
		c = acc[0];
		acc[0] = b;
		FF(acc, c, d, a, w[15], S14, 1236535329); /* 16 */
		b = acc[0];

		/* Round 2 */
		acc[0] = a;
		GG(acc, b, c, d, w[1], S21, -165796510); /* 17 */
		a = acc[0];
		acc[0] = d;
		GG(acc, a, b, c, w[6], S22, -1069501632); /* 18 */
		d = acc[0];
		acc[0] = c;
		GG(acc, d, a, b, w[11], S23, 643717713); /* 19 */
		c = acc[0];
		acc[0] = b;
		GG(acc, c, d, a, w[0], S24, -373897302); /* 20 */
		b = acc[0];

		acc[0] = a;
		GG(acc, b, c, d, w[5], S21, -701558691); /* 21 */
		a = acc[0];
		acc[0] = d;
		GG(acc, a, b, c, w[10], S22, 38016083); /* 22 */
		d = acc[0];
		acc[0] = c;
		GG(acc, d, a, b, w[15], S23, -660478335); /* 23 */
		c = acc[0];
		acc[0] = b;
		GG(acc, c, d, a, w[4], S24, -405537848); /* 24 */
		b = acc[0];

		acc[0] = a;
		GG(acc, b, c, d, w[9], S21, 568446438); /* 25 */
		a = acc[0];
		acc[0] = d;
		GG(acc, a, b, c, w[14], S22, -1019803690); /* 26 */
		d = acc[0];
		acc[0] = c;
		GG(acc, d, a, b, w[3], S23, -187363961); /* 27 */
		c = acc[0];
		acc[0] = b;
		GG(acc, c, d, a, w[8], S24, 1163531501); /* 28 */
		b = acc[0];

		acc[0] = a;
		GG(acc, b, c, d, w[13], S21, -1444681467); /* 29 */
		a = acc[0];
		acc[0] = d;
		GG(acc, a, b, c, w[2], S22, -51403784); /* 30 */
		d = acc[0];
		acc[0] = c;
		GG(acc, d, a, b, w[7], S23, 1735328473); /* 31 */
		c = acc[0];
		acc[0] = b;
		GG(acc, c, d, a, w[12], S24, -1926607734); /* 32 */
		b = acc[0];

		/* Round 3 */
		acc[0] = a;
		HH(acc, b, c, d, w[5], S31, -378558); /* 33 */
		a = acc[0];
		acc[0] = d;
		HH(acc, a, b, c, w[8], S32, -2022574463); /* 34 */
		d = acc[0];
		acc[0] = c;
		HH(acc, d, a, b, w[11], S33, 1839030562); /* 35 */
		c = acc[0];
		acc[0] = b;
		HH(acc, c, d, a, w[14], S34, -35309556); /* 36 */
		b = acc[0];

		acc[0] = a;
		HH(acc, b, c, d, w[1], S31, -1530992060); /* 37 */
		a = acc[0];
		acc[0] = d;
		HH(acc, a, b, c, w[4], S32, 1272893353); /* 38 */
		d = acc[0];
		acc[0] = c;
		HH(acc, d, a, b, w[7], S33, -155497632); /* 39 */
		c = acc[0];
		acc[0] = b;
		HH(acc, c, d, a, w[10], S34, -1094730640); /* 40 */
		b = acc[0];

		acc[0] = a;
		HH(acc, b, c, d, w[13], S31, 681279174); /* 41 */
		a = acc[0];
		acc[0] = d;
		HH(acc, a, b, c, w[0], S32, -358537222); /* 42 */
		d = acc[0];
		acc[0] = c;
		HH(acc, d, a, b, w[3], S33, -722521979); /* 43 */
		c = acc[0];
		acc[0] = b;
		HH(acc, c, d, a, w[6], S34, 76029189); /* 44 */
		b = acc[0];

		acc[0] = a;
		HH(acc, b, c, d, w[9], S31, -640364487); /* 45 */
		a = acc[0];
		acc[0] = d;
		HH(acc, a, b, c, w[12], S32, -421815835); /* 46 */
		d = acc[0];
		acc[0] = c;
		HH(acc, d, a, b, w[15], S33, 530742520); /* 47 */
		c = acc[0];
		acc[0] = b;
		HH(acc, c, d, a, w[2], S34, -995338651); /* 48 */
		b = acc[0];

		/* Round 4 */
		acc[0] = a;
		II(acc, b, c, d, w[0], S41, -198630844); /* 49 */
		a = acc[0];
		acc[0] = d;
		II(acc, a, b, c, w[7], S42, 1126891415); /* 50 */
		d = acc[0];
		acc[0] = c;
		II(acc, d, a, b, w[14], S43, -1416354905); /* 51 */
		c = acc[0];
		acc[0] = b;
		II(acc, c, d, a, w[5], S44, -57434055); /* 52 */
		b = acc[0];

		acc[0] = a;
		II(acc, b, c, d, w[12], S41, 1700485571); /* 53 */
		a = acc[0];
		acc[0] = d;
		II(acc, a, b, c, w[3], S42, -1894986606); /* 54 */
		d = acc[0];
		acc[0] = c;
		II(acc, d, a, b, w[10], S43, -1051523); /* 55 */
		c = acc[0];
		acc[0] = b;
		II(acc, c, d, a, w[1], S44, -2054922799); /* 56 */
		b = acc[0];

		acc[0] = a;
		II(acc, b, c, d, w[8], S41, 1873313359); /* 57 */
		a = acc[0];
		acc[0] = d;
		II(acc, a, b, c, w[15], S42, -30611744); /* 58 */
		d = acc[0];
		acc[0] = c;
		II(acc, d, a, b, w[6], S43, -1560198380); /* 59 */
		c = acc[0];
		acc[0] = b;
		II(acc, c, d, a, w[13], S44, 1309151649); /* 60 */
		b = acc[0];

		acc[0] = a;
		II(acc, b, c, d, w[4], S41, -145523070); /* 61 */
		a = acc[0];
		acc[0] = d;
		II(acc, a, b, c, w[11], S42, -1120210379); /* 62 */
		d = acc[0];
		acc[0] = c;
		II(acc, d, a, b, w[2], S43, 718787259); /* 63 */
		c = acc[0];
		acc[0] = b;
		II(acc, c, d, a, w[9], S44, -343485551); /* 64 */
		b = acc[0];

		// The block's result is added to the state from before the block, not stored over it.
		h[0] += a;
		h[1] += b;
		h[2] += c;
		h[3] += d;

		int i;
		// Clearing is required because md5_process ORs bytes in; leftover bits would corrupt the
		// next block.
		for (i = 0; i < 16; i++) {
			w[i] = 0;
		}
	}

	private void md5_process(int b) {
		int count;

		// The word index is the bit count divided by 32, mod 16, and the shift is the count mod
		// 32. A word's four bytes therefore land at bits 0, 8, 16 and 24 (little-endian). Example:
		// after 40 bits, the byte goes to w[1] at bit 8.
		count = ((length[0] >>> 5) % 16);
		w[count] |= (b << (length[0] & 31));
		length[0] += 8;

		if (length[0] == 0)
			++length[1];

		// Fires every 512 bits, which also covers the moment the low count wraps to zero.
		if ((length[0] & 511) == 0)
			md5_transform();
	}

	/**
	 * hash needs at least 16 bytes. The count is saved first because the padding bytes passed
	 * through md5_process raise it too.
	 */
	private void md5_hash(byte[] hash) {
		int len0, len1;

		len0 = length[0];
		len1 = length[1];

		/* pad out to 56 mod 64. */
		md5_process(PAD);

		// Example: a 3-byte message is 24 bits, the 0x80 byte makes 32, then 52 zero bytes reach
		// 448. A 56-byte message already starts at 448, so its padding runs through a transform
		// and fills a second block.
		while ((length[0] & 511) != 448)
			md5_process(ZERO);

		/*
		 * append length in bits and transform
		 */
		w[15] = len1;
		// Low length word at w[14], high at w[15]: the 64-bit length in little-endian word order.
		w[14] = len0;

		md5_transform();

		/*
		 * The output hash stored in context
		 */
		int i;
		// Each state word is written low byte first: byte i is byte (i mod 4) of h[i / 4].
		for (i = 0; i < 16; i++)
			hash[i] = (byte) ((h[i / 4] >>> (8 * (i % 4))) & 255);
		/*
		 * The next, MD5_Init() must be called before subsequent MD5_Update().
		 * Just clear any context before continue to tranform.
		 */
		md5_init();
	}

	/**
	 * One-shot hash of in[0..len) into out[0..16). It calls md5_init first, so any data already
	 * fed through engineUpdate is dropped.
	 */
	private void md5_algo(int len, byte[] in, byte[] out) {
		byte[] h = new byte[16];
		int j;

		md5_init();

		for (j = 0; j < len; ++j)
			md5_process(in[j] & 255);

		md5_hash(h);

		for (j = 0; j < 16; ++j) {
			out[j] = h[j];
		}
	}

	// constructor

	public TJCEMD5() {
		super();

		md5_init();
	}

	// constructor for clone
	private TJCEMD5(TJCEMD5 parent) {
		super();

		// md5_init fills the default arrays, which are then replaced by copies of the parent's, so
		// later updates on either engine leave the other alone.
		md5_init();
		this.h = parent.h.clone();
		this.length = parent.length.clone();
		this.w = parent.w.clone();
	}

	@Override
	protected int engineGetDigestLength() {
		return DigestLength;
	}

	@Override
	protected void engineUpdate(byte input) {
		// Masking to 0..255 matters because md5_process shifts the value into place; a
		// sign-extended negative byte would set bits that belong to the word's later bytes.
		md5_process(input & 0xff);
	}

	@Override
	protected void engineUpdate(byte[] input, int offset, int len) {
		for (int i = 0; i < len; i++) {
			md5_process(input[i + offset] & 0xff);
		}
	}

	@Override
	protected byte[] engineDigest() {
		byte[] hash = new byte[DigestLength];
		md5_hash(hash);

		return hash;
	}

	@Override
	protected int engineDigest(byte[] buf, int offset, int len)
			throws DigestException {
		// The inherited version calls engineDigest() and copies its 16 bytes into buf, so this
		// path also resets the engine.
		return super.engineDigest(buf, offset, len);
	}

	@Override
	protected void engineReset() {
		md5_init();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		if (this instanceof Cloneable)
			return new TJCEMD5(this);
		else
			throw new CloneNotSupportedException();
	}
}
