/*
 * Checks the static DES, AES and RC2 block functions against published known answers. Each case
 * expands a key, encrypts one block and compares the result with the expected ciphertext. It then
 * decrypts in place, with the same array as input and output, and expects the plaintext back.
 */
package com.obtevio.trustfield.crypto.jce.provider.cipher;

import static org.junit.Assert.assertArrayEquals;

import java.math.BigInteger;
import java.util.Arrays;

import org.junit.Test;

/**
 * Known answers of the block functions (the cipher objects themselves stop at
 * the licence check in TJCEBlockCipher's constructor).
 */
public class TJCEBlockCipherCoreTest {

	/**
	 * The leading "1" keeps leading zero nibbles that BigInteger would drop. For example, "0011"
	 * becomes 0x10011, whose bytes are 01 00 11, and dropping the first byte gives 00 11. This
	 * only holds for strings of even length.
	 */
	private static byte[] hex(String s) {
		byte[] b = new BigInteger("1" + s, 16).toByteArray();
		return Arrays.copyOfRange(b, 1, b.length);
	}

	@Test
	public void desFips46Example() {
		byte[] key = hex("133457799bbcdff1");
		byte[] plain = hex("0123456789abcdef");
		byte[] out = new byte[8];
		// The boolean selects the direction: false builds an encryption schedule and true a
		// decryption one.
		TJCEDES.crypt(TJCEDES.makeKey(key, 0, false), plain, 0, out, 0);
		assertArrayEquals(hex("85e813540f0ab405"), out);
		TJCEDES.crypt(TJCEDES.makeKey(key, 0, true), out, 0, out, 0);
		assertArrayEquals(plain, out);
	}

	@Test
	public void aesFips197AppendixC() {
		byte[] plain = hex("00112233445566778899aabbccddeeff");
		String[][] vectors = {
			{ "000102030405060708090a0b0c0d0e0f", "69c4e0d86a7b0430d8cdb78070b4c55a" },
			{ "000102030405060708090a0b0c0d0e0f1011121314151617", "dda97ca4864cdfe06eaf70a0ec0d7191" },
			{ "000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f", "8ea2b7ca516745bfeafc49904b496089" } };
		for (String[] v : vectors) {
			int[] w = TJCERijndael.expandKey(hex(v[0]));
			byte[] out = new byte[16];
			TJCERijndael.crypt(w, false, plain, 0, out, 0);
			assertArrayEquals(hex(v[1]), out);
			TJCERijndael.crypt(w, true, out, 0, out, 0);
			assertArrayEquals(plain, out);
		}
	}

	@Test
	public void rc2Rfc2268EffectiveBitsFromKeyLength() {
		String[][] vectors = {
			{ "ffffffffffffffff", "ffffffffffffffff", "278b27e42e2f0d49" },
			{ "88bca90e90875a7f0f79c384627bafb2", "0000000000000000", "2269552ab0f85ca6" } };
		for (String[] v : vectors) {
			int[] k = TJCERC2.expandKey(hex(v[0]));
			byte[] plain = hex(v[1]);
			byte[] out = new byte[8];
			TJCERC2.crypt(k, false, plain, 0, out, 0);
			assertArrayEquals(hex(v[2]), out);
			TJCERC2.crypt(k, true, out, 0, out, 0);
			assertArrayEquals(plain, out);
		}
	}
}
