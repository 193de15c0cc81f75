/*
 * Encrypts or decrypts one 16-byte block. The static block builds GF(2^8) power and log tables
 * and, from them, the S-box and its inverse. coreInit expands the key and records the direction,
 * with UNWRAP_MODE counted as decryption. coreCrypt runs the rounds forward or in inverse order
 * over the same key words, and it needs coreInit first because mKey is null until then.
 */
package com.obtevio.trustfield.crypto.jce.provider.cipher;

import java.security.InvalidKeyException;
import java.security.Key;

import javax.crypto.Cipher;

/**
 * Rijndael as AES (FIPS 197): 16-byte blocks, 16, 24 or 32-byte keys.
 */
public class TJCERijndael extends TJCEBlockCipher {

	private static final int[] EXP = new int[256];
	private static final int[] LOG = new int[256];
	private static final int[] SBOX = new int[256];
	private static final int[] INV_SBOX = new int[256];

	private static final int[] MIX = { 2, 3, 1, 1 };
	private static final int[] INV_MIX = { 14, 11, 13, 9 };

	static {
		// powers of the generator 03 in GF(2^8)
		int x = 1;
		for (int i = 0; i < 255; i++) {
			EXP[i] = x;
			LOG[x] = i;
			// x ^= xtime(x) multiplies x by 03, so EXP[i] is 03 to the power i for i in 0..254.
			x ^= xtime(x);
		}
		// S-box: multiplicative inverse followed by the affine transformation
		for (int b = 0; b < 256; b++) {
			// The inverse of b is EXP[255 - LOG[b]], and the mod turns 255 into 0 for b = 1; 0 has
			// no inverse and maps to 0.
			int inv = (b == 0) ? 0 : EXP[(255 - LOG[b]) % 255];
			int s = inv;
			for (int r = 1; r < 5; r++)
				s ^= ((inv << r) | (inv >>> (8 - r))) & 0xff;
			s ^= 0x63;
			SBOX[b] = s;
			INV_SBOX[s] = b;
		}
	}

	private int[] mKey = null;
	private boolean mDecrypt = false;

	public TJCERijndael() {
		super("AES", 16);
	}

	@Override
	void coreInit(Key key, int opMode) throws InvalidKeyException {
		byte[] k = key.getEncoded();

		if (k == null || (k.length != 16 && k.length != 24 && k.length != 32))
			throw new InvalidKeyException("AES key must be 16, 24 or 32 bytes");

		mKey = expandKey(k);
		mDecrypt = (opMode == Cipher.DECRYPT_MODE || opMode == Cipher.UNWRAP_MODE);
	}

	@Override
	void coreCrypt(byte[] in, int inOffset, byte[] out, int outOffset) {
		crypt(mKey, mDecrypt, in, inOffset, out, outOffset);
	}

	private static int xtime(int a) {
		return ((a << 1) ^ ((a & 0x80) != 0 ? 0x1b : 0)) & 0xff;
	}

	private static int mul(int a, int b) {
		// Logs are added mod 255 because EXP only holds powers 0..254; zero is checked first
		// because it has no log.
		return (a == 0 || b == 0) ? 0 : EXP[(LOG[a] + LOG[b]) % 255];
	}

	private static int subWord(int w) {
		return (SBOX[w >>> 24] << 24) | (SBOX[(w >>> 16) & 0xff] << 16)
				| (SBOX[(w >>> 8) & 0xff] << 8) | SBOX[w & 0xff];
	}

	// key expansion (FIPS 197, 5.2): 4 * (rounds + 1) words
	static int[] expandKey(byte[] key) {
		int nk = key.length / 4;
		// For 16, 24 or 32-byte keys nk is 4, 6 or 8 and rounds is nk + 6, so w holds 44, 52 or 60
		// words.
		int[] w = new int[4 * (nk + 7)];
		for (int i = 0; i < nk; i++)
			w[i] = ((key[4 * i] & 0xff) << 24) | ((key[4 * i + 1] & 0xff) << 16)
					| ((key[4 * i + 2] & 0xff) << 8) | (key[4 * i + 3] & 0xff);

		int rcon = 1;
		for (int i = nk; i < w.length; i++) {
			int t = w[i - 1];
			if (i % nk == 0) {
				t = subWord(Integer.rotateLeft(t, 8)) ^ (rcon << 24);
				rcon = xtime(rcon);
			} else if (nk > 6 && i % nk == 4)
				t = subWord(t);
			w[i] = w[i - nk] ^ t;
		}
		return w;
	}

	// one block; the state is held column by column, as the bytes come in
	static void crypt(int[] w, boolean decrypt, byte[] in, int inOffset,
			byte[] out, int outOffset) {
		int rounds = w.length / 4 - 1;
		int[] s = new int[16];
		for (int i = 0; i < 16; i++)
			s[i] = in[inOffset + i] & 0xff;

		if (!decrypt) {
			addRoundKey(s, w, 0);
			for (int round = 1; round <= rounds; round++) {
				for (int i = 0; i < 16; i++)
					s[i] = SBOX[s[i]];
				s = shiftRows(s, false);
				if (round != rounds)
					mixColumns(s, MIX);
				addRoundKey(s, w, round);
			}
		} else {
			// Decryption runs the inverse steps backwards from the last round key; InvMixColumns
			// follows AddRoundKey and is skipped after round key 0.
			addRoundKey(s, w, rounds);
			for (int round = rounds - 1; round >= 0; round--) {
				s = shiftRows(s, true);
				for (int i = 0; i < 16; i++)
					s[i] = INV_SBOX[s[i]];
				addRoundKey(s, w, round);
				if (round != 0)
					mixColumns(s, INV_MIX);
			}
		}

		for (int i = 0; i < 16; i++)
			out[outOffset + i] = (byte) s[i];
	}

	/**
	 * Column c takes word c of the round key, with the word's top byte going to row 0.
	 */
	private static void addRoundKey(int[] s, int[] w, int round) {
		for (int c = 0; c < 4; c++)
			for (int r = 0; r < 4; r++)
				s[4 * c + r] ^= (w[4 * round + c] >>> (24 - 8 * r)) & 0xff;
	}

	// row r moves r columns to the left (to the right for the inverse)
	private static int[] shiftRows(int[] s, boolean inverse) {
		// A new array is used because moving bytes within one array would overwrite bytes that are
		// still to be moved.
		int[] t = new int[16];
		for (int c = 0; c < 4; c++)
			for (int r = 0; r < 4; r++) {
				if (inverse)
					t[4 * ((c + r) % 4) + r] = s[4 * c + r];
				else
					t[4 * c + r] = s[4 * ((c + r) % 4) + r];
			}
		return t;
	}

	private static void mixColumns(int[] s, int[] m) {
		int[] a = new int[4];
		for (int c = 0; c < 4; c++) {
			// The column is copied because s is overwritten while all four old bytes are still
			// needed.
			System.arraycopy(s, 4 * c, a, 0, 4);
			for (int r = 0; r < 4; r++) {
				int b = 0;
				// Row r uses m rotated right by r; for row 0, MIX gives 2*a0 ^ 3*a1 ^ a2 ^ a3.
				for (int j = 0; j < 4; j++)
					b ^= mul(m[(j - r + 4) % 4], a[j]);
				s[4 * c + r] = b;
			}
		}
	}
}
