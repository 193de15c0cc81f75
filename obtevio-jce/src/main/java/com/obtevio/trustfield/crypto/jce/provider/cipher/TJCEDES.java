/*
 * Encrypts or decrypts one 8-byte block with a DES key. coreInit turns the key into 16 round keys
 * of eight 6-bit groups each. coreCrypt passes the block through the initial permutation, 16
 * Feistel rounds and the final permutation. The static block precomputes per-byte permutation
 * tables and S-box tables with P folded in, and makeKey and crypt are static so TJCETripleDES
 * shares them.
 */
package com.obtevio.trustfield.crypto.jce.provider.cipher;

import java.security.InvalidKeyException;
import java.security.Key;

import javax.crypto.Cipher;

/**
 * DES block cipher (FIPS 46-3). Bits are numbered 1..64 from the most
 * significant bit of the block, as in the standard's tables.
 */
public class TJCEDES extends TJCEBlockCipher {

	/**
	 * Entry j is the input bit that becomes output bit j+1, the form permute expects.
	 */
	private static final int[] IP = {
		58, 50, 42, 34, 26, 18, 10, 2, 60, 52, 44, 36, 28, 20, 12, 4,
		62, 54, 46, 38, 30, 22, 14, 6, 64, 56, 48, 40, 32, 24, 16, 8,
		57, 49, 41, 33, 25, 17, 9, 1, 59, 51, 43, 35, 27, 19, 11, 3,
		61, 53, 45, 37, 29, 21, 13, 5, 63, 55, 47, 39, 31, 23, 15, 7 };

	private static final int[] P = {
		16, 7, 20, 21, 29, 12, 28, 17, 1, 15, 23, 26, 5, 18, 31, 10,
		2, 8, 24, 14, 32, 27, 3, 9, 19, 13, 30, 6, 22, 11, 4, 25 };

	/**
	 * The first 28 entries fill C and the last 28 fill D; no entry is a multiple of 8, so the low
	 * bit of each key byte is never used.
	 */
	private static final int[] PC1 = {
		57, 49, 41, 33, 25, 17, 9, 1, 58, 50, 42, 34, 26, 18,
		10, 2, 59, 51, 43, 35, 27, 19, 11, 3, 60, 52, 44, 36,
		63, 55, 47, 39, 31, 23, 15, 7, 62, 54, 46, 38, 30, 22,
		14, 6, 61, 53, 45, 37, 29, 21, 13, 5, 28, 20, 12, 4 };

	/**
	 * Picks 48 of the 56 bits of C followed by D.
	 */
	private static final int[] PC2 = {
		14, 17, 11, 24, 1, 5, 3, 28, 15, 6, 21, 10,
		23, 19, 12, 4, 26, 8, 16, 7, 27, 20, 13, 2,
		41, 52, 31, 37, 47, 55, 30, 40, 51, 45, 33, 48,
		44, 49, 39, 56, 34, 53, 46, 42, 50, 36, 29, 32 };

	/**
	 * The rotations add up to 28, so C and D end round 16 where they began.
	 */
	private static final int[] SHIFTS = { 1, 1, 2, 2, 2, 2, 2, 2, 1, 2, 2, 2, 2, 2, 2, 1 };

	/**
	 * Each box is 4 rows of 16, read as S[i][row * 16 + column].
	 */
	private static final int[][] S = {
		{ 14, 4, 13, 1, 2, 15, 11, 8, 3, 10, 6, 12, 5, 9, 0, 7,
		  0, 15, 7, 4, 14, 2, 13, 1, 10, 6, 12, 11, 9, 5, 3, 8,
		  4, 1, 14, 8, 13, 6, 2, 11, 15, 12, 9, 7, 3, 10, 5, 0,
		  15, 12, 8, 2, 4, 9, 1, 7, 5, 11, 3, 14, 10, 0, 6, 13 },
		{ 15, 1, 8, 14, 6, 11, 3, 4, 9, 7, 2, 13, 12, 0, 5, 10,
		  3, 13, 4, 7, 15, 2, 8, 14, 12, 0, 1, 10, 6, 9, 11, 5,
		  0, 14, 7, 11, 10, 4, 13, 1, 5, 8, 12, 6, 9, 3, 2, 15,
		  13, 8, 10, 1, 3, 15, 4, 2, 11, 6, 7, 12, 0, 5, 14, 9 },
		{ 10, 0, 9, 14, 6, 3, 15, 5, 1, 13, 12, 7, 11, 4, 2, 8,
		  13, 7, 0, 9, 3, 4, 6, 10, 2, 8, 5, 14, 12, 11, 15, 1,
		  13, 6, 4, 9, 8, 15, 3, 0, 11, 1, 2, 12, 5, 10, 14, 7,
		  1, 10, 13, 0, 6, 9, 8, 7, 4, 15, 14, 3, 11, 5, 2, 12 },
		{ 7, 13, 14, 3, 0, 6, 9, 10, 1, 2, 8, 5, 11, 12, 4, 15,
		  13, 8, 11, 5, 6, 15, 0, 3, 4, 7, 2, 12, 1, 10, 14, 9,
		  10, 6, 9, 0, 12, 11, 7, 13, 15, 1, 3, 14, 5, 2, 8, 4,
		  3, 15, 0, 6, 10, 1, 13, 8, 9, 4, 5, 11, 12, 7, 2, 14 },
		{ 2, 12, 4, 1, 7, 10, 11, 6, 8, 5, 3, 15, 13, 0, 14, 9,
		  14, 11, 2, 12, 4, 7, 13, 1, 5, 0, 15, 10, 3, 9, 8, 6,
		  4, 2, 1, 11, 10, 13, 7, 8, 15, 9, 12, 5, 6, 3, 0, 14,
		  11, 8, 12, 7, 1, 14, 2, 13, 6, 15, 0, 9, 10, 4, 5, 3 },
		{ 12, 1, 10, 15, 9, 2, 6, 8, 0, 13, 3, 4, 14, 7, 5, 11,
		  10, 15, 4, 2, 7, 12, 9, 5, 6, 1, 13, 14, 0, 11, 3, 8,
		  9, 14, 15, 5, 2, 8, 12, 3, 7, 0, 4, 10, 1, 13, 11, 6,
		  4, 3, 2, 12, 9, 5, 15, 10, 11, 14, 1, 7, 6, 0, 8, 13 },
		{ 4, 11, 2, 14, 15, 0, 8, 13, 3, 12, 9, 7, 5, 10, 6, 1,
		  13, 0, 11, 7, 4, 9, 1, 10, 14, 3, 5, 12, 2, 15, 8, 6,
		  1, 4, 11, 13, 12, 3, 7, 14, 10, 15, 6, 8, 0, 5, 9, 2,
		  6, 11, 13, 8, 1, 4, 10, 7, 9, 5, 0, 15, 14, 2, 3, 12 },
		{ 13, 2, 8, 4, 6, 15, 11, 1, 10, 9, 3, 14, 5, 0, 12, 7,
		  1, 15, 13, 8, 10, 3, 7, 4, 12, 5, 6, 11, 0, 14, 9, 2,
		  7, 11, 4, 1, 9, 12, 14, 2, 0, 6, 10, 13, 15, 3, 5, 8,
		  2, 1, 14, 7, 4, 10, 8, 13, 15, 12, 9, 0, 3, 5, 6, 11 } };

	// S-box i followed by P, indexed by the 6 input bits
	private static final int[][] SP = new int[8][64];
	// initial and final permutation, one table per input byte
	private static final long[][] IPT = new long[8][256];
	private static final long[][] FPT = new long[8][256];

	static {
		int[] fp = new int[64];
		for (int i = 0; i < 64; i++)
			fp[IP[i] - 1] = i + 1;

		for (int i = 0; i < 8; i++) {
			for (int v = 0; v < 64; v++) {
				// The row comes from the first and last of the six bits and the column from the
				// middle four; v = 0b100001 gives row 3, column 0.
				int s = S[i][(((v >> 4) & 2) | (v & 1)) * 16 + ((v >> 1) & 15)];
				// Puts box i's four output bits in nibble i counted from the top, and then P is
				// applied to them.
				int x = s << (28 - 4 * i);
				int y = 0;
				for (int j = 0; j < 32; j++)
					y |= ((x >>> (32 - P[j])) & 1) << (31 - j);
				SP[i][v] = y;
			}
			// permute only moves bits, so a block's permutation is the OR of its bytes'
			// permutations; crypt relies on this to do IP and its inverse with 8 lookups each.
			for (int v = 0; v < 256; v++) {
				long x = (long) v << (56 - 8 * i);
				IPT[i][v] = permute(x, IP);
				FPT[i][v] = permute(x, fp);
			}
		}
	}

	/**
	 * Null until coreInit, so coreCrypt needs coreInit first.
	 */
	private int[] mKey = null;

	public TJCEDES() {
		super("DES", 8);
	}

	@Override
	void coreInit(Key key, int opMode) throws InvalidKeyException {
		byte[] k = key.getEncoded();

		if (k == null || k.length != 8)
			throw new InvalidKeyException("DES key must be 8 bytes");

		// UNWRAP_MODE gets reversed keys like DECRYPT_MODE; every other mode gets forward keys.
		mKey = makeKey(k, 0, opMode == Cipher.DECRYPT_MODE
				|| opMode == Cipher.UNWRAP_MODE);
	}

	@Override
	void coreCrypt(byte[] in, int inOffset, byte[] out, int outOffset) {
		crypt(mKey, in, inOffset, out, outOffset);
	}

	/**
	 * Output bit j+1 from the top is input bit table[j]; output bits past the table's length stay
	 * zero.
	 */
	private static long permute(long x, int[] table) {
		long y = 0;
		for (int j = 0; j < table.length; j++)
			y |= ((x >>> (64 - table[j])) & 1L) << (63 - j);
		return y;
	}

	// the 16 round keys of the 8 bytes at key[off], in 6-bit groups; in
	// reverse order for decryption
	static int[] makeKey(byte[] key, int off, boolean decrypt) {
		long k = 0;
		for (int i = 0; i < 8; i++)
			k = (k << 8) | (key[off + i] & 0xff);

		int c = 0, d = 0;
		for (int j = 0; j < 28; j++) {
			c = (c << 1) | (int) ((k >>> (64 - PC1[j])) & 1);
			d = (d << 1) | (int) ((k >>> (64 - PC1[28 + j])) & 1);
		}

		int[] ks = new int[128];
		for (int round = 0; round < 16; round++) {
			for (int s = 0; s < SHIFTS[round]; s++) {
				// Rotates left within 28 bits: the mask clears bit 28, and that same bit re-enters
				// at bit 0.
				c = ((c << 1) | (c >>> 27)) & 0xfffffff;
				d = ((d << 1) | (d >>> 27)) & 0xfffffff;
			}
			long cd = ((long) c << 28) | d;
			// Each round owns 8 slots; when decrypting, round 0's keys land in slots 120..127, so
			// crypt uses them last.
			int idx = (decrypt ? 15 - round : round) * 8;
			// Every 6 PC2 bits form one group, and group i is XORed into the input of S-box i.
			for (int j = 0; j < 48; j++)
				ks[idx + j / 6] = (ks[idx + j / 6] << 1)
						| (int) ((cd >>> (56 - PC2[j])) & 1);
		}
		return ks;
	}

	// one block; in and out may be the same buffer
	static void crypt(int[] ks, byte[] in, int inOffset, byte[] out, int outOffset) {
		long x = 0;
		for (int i = 0; i < 8; i++)
			x |= IPT[i][in[inOffset + i] & 0xff];

		int l = (int) (x >>> 32), r = (int) x;
		for (int round = 0; round < 128; round += 8) {
			int f = 0;
			// E expands R into eight overlapping 6-bit groups starting at bit 4i
			for (int i = 0; i < 8; i++)
				f |= SP[i][(Integer.rotateLeft(r, 4 * i - 1) >>> 26) ^ ks[round + i]];
			int t = l ^ f;
			l = r;
			r = t;
		}

		// The halves are recombined as r then l, which undoes the last round's swap.
		long y = ((long) r << 32) | (l & 0xffffffffL);
		x = 0;
		for (int i = 0; i < 8; i++)
			x |= FPT[i][(int) (y >>> (56 - 8 * i)) & 0xff];
		// x holds the whole result before out is written, so in and out may overlap.
		for (int i = 0; i < 8; i++)
			out[outOffset + i] = (byte) (x >>> (56 - 8 * i));
	}
}
