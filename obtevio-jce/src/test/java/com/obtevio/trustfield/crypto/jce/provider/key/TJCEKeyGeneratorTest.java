/*
 * Drives the DES, triple DES and AES key generators, mostly with stub SecureRandom sources whose
 * bytes are fixed, so exact key bytes can be asserted. The tests cover parity setting, redrawing a
 * weak key, generating without init, and checking the size given in bits.
 */
package com.obtevio.trustfield.crypto.jce.provider.key;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.SecretKey;

import org.junit.Test;

public class TJCEKeyGeneratorTest {

	/** First draw all zeros (weak once parity is set: 0101...01), then 0x55 bytes. */
	@Test
	public void desKeyHasOddParityAndWeakKeyIsDrawnAgain() {
		// The first nextBytes call fills zeros and every later call fills 0x55, so the result
		// shows how many draws the generator made.
		SecureRandom weakFirst = new SecureRandom() {
			int draws = 0;
			@Override
			public void nextBytes(byte[] bytes) {
				Arrays.fill(bytes, (byte) (draws++ == 0 ? 0x00 : 0x55));
			}
		};
		TJCEDESKeyGenerator gen = new TJCEDESKeyGenerator();
		gen.engineInit(64, weakFirst);
		SecretKey key = gen.engineGenerateKey();
		assertEquals("DES", key.getAlgorithm());
		byte[] expected = new byte[8];
		// 0x55 (01010101) has four one bits, an even count. Odd parity flips the low bit, giving
		// 0x54 (01010100) with three. A 0x54 key therefore proves a second draw, since the first
		// draw of zeros would give 0x01 bytes.
		Arrays.fill(expected, (byte) 0x54);
		assertArrayEquals(expected, key.getEncoded());
	}

	/** SignedAndEnvelopedDataWriter generates without init: default size, own randomness. */
	@Test
	public void tripleDesDefaultKeyWithoutInit() throws Exception {
		// Without engineInit the generator still works, using its default size of 24 bytes.
		SecretKey key = new TJCETripleDESKeyGenerator().engineGenerateKey();
		assertEquals("DESede", key.getAlgorithm());
		assertEquals(24, key.getEncoded().length);
	}

	/** Triple DES keys get odd parity in every byte too: 0x55 bytes become 0x54. */
	@Test
	public void tripleDesKeyHasOddParity() {
		SecureRandom fives = new SecureRandom() {
			@Override
			public void nextBytes(byte[] bytes) {
				Arrays.fill(bytes, (byte) 0x55);
			}
		};
		TJCETripleDESKeyGenerator gen = new TJCETripleDESKeyGenerator();
		// 192 bits gives 24 bytes, each 0x55 adjusted to 0x54 as for DES.
		gen.engineInit(192, fives);
		byte[] expected = new byte[24];
		Arrays.fill(expected, (byte) 0x54);
		assertArrayEquals(expected, gen.engineGenerateKey().getEncoded());
	}

	@Test
	public void sizeInBitsIsCheckedAndApplied() {
		TJCERijndaelKeyGenerator gen = new TJCERijndaelKeyGenerator();
		gen.engineInit(128, new SecureRandom());
		// engineInit takes bits: 128 bits gives a 16-byte key.
		assertEquals(16, gen.engineGenerateKey().getEncoded().length);
		try {
			// Any InvalidParameterException passes; the message is not checked.
			gen.engineInit(100, new SecureRandom());
			throw new AssertionError("100 bits accepted");
		} catch (InvalidParameterException expected) {
		}
	}
}
