/*
 * Exercises TJCEPadding instances fetched by name, block size and, for PKCS #1, a mode. The tests
 * cover PKCS #5 padding and its rejection of malformed pads, NoPadding on a partial block, and
 * PKCS #1 block types 01 and 02. corePad takes data and a length and returns the padded block;
 * coreUnPad takes a block and a length and returns the data.
 */
package com.obtevio.trustfield.crypto.jce.provider.padding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.junit.Test;

public class TJCEPaddingTest {

	private static final byte[] DATA = { 1, 2, 3, 4, 5 };

	@Test
	public void pkcs5PadsToWholeBlocksAndStrips() throws Exception {
		TJCEPadding pad = TJCEPadding.getInstance("Pkcs5Padding", 8);
		byte[] padded = pad.corePad(DATA, 5);
		// 5 bytes in an 8-byte block leave 3 free bytes, each set to 3.
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 3, 3, 3 }, padded);
		assertArrayEquals(DATA, pad.coreUnPad(padded, 8));

		byte[] block = new byte[8];
		// A full block gains a whole extra block of value 8, giving 16 bytes.
		byte[] full = pad.corePad(block, 8);
		assertEquals(16, full.length);
		assertEquals(8, full[15]);
		assertArrayEquals(block, pad.coreUnPad(full, 16));
	}

	@Test
	public void pkcs5RejectsWrongPad() throws Exception {
		TJCEPadding pad = TJCEPadding.getInstance("PKCS5Padding", 8);
		// The rejected pads are: a last byte of 0, a last byte of 9 (larger than the block), and a
		// last byte of 3 whose two preceding bytes are not both 3.
		byte[][] wrong = { { 1, 2, 3, 4, 5, 6, 7, 0 }, { 1, 2, 3, 4, 5, 6, 7, 9 },
				{ 1, 2, 3, 4, 5, 2, 3, 3 } };
		for (byte[] b : wrong) {
			try {
				pad.coreUnPad(b, 8);
				fail("accepted " + Arrays.toString(b));
			} catch (BadPaddingException expected) {
			}
		}
	}

	@Test(expected = IllegalBlockSizeException.class)
	public void noPaddingRejectsPartialBlock() throws Exception {
		TJCEPadding.getInstance("NoPadding", 8).corePad(DATA, 5);
	}

	@Test
	public void pkcs1EncryptBlockIsType02WithNonZeroPad() throws Exception {
		TJCEPadding pad = TJCEPadding.getInstance("PKCS1", 64, "encrypt");
		byte[] block = pad.corePad(DATA, 5);
		assertEquals(64, block.length);
		assertEquals(0, block[0]);
		assertEquals(2, block[1]);
		// Block layout: 00 02, nonzero pad bytes at indexes 2 to 57, 00 at index 58, then the 5
		// data bytes at 59 to 63.
		for (int i = 2; i < 64 - 6; i++)
			assertNotEquals(0, block[i]);
		assertEquals(0, block[64 - 6]);
		assertArrayEquals(DATA, pad.coreUnPad(block, 64));
	}

	@Test
	public void pkcs1SignatureBlockCarriesEncodingAndDigest() throws Exception {
		byte[] alg = { 0x30, 0x21 };
		byte[] digest = { 9, 8, 7 };
		TJCEPadding pad = TJCEPadding.getInstance("PKCS1", 32, "Signature", alg, digest);
		// The expected layout is 00 01, 0xff at indexes 2 to 25, 00 at 26, then the encoding and
		// the digest at 27 to 31. corePad takes no arguments because both arrays were given to
		// getInstance.
		byte[] expected = new byte[32];
		expected[1] = 1;
		Arrays.fill(expected, 2, 26, (byte) 0xff);
		System.arraycopy(new byte[] { 0x30, 0x21, 9, 8, 7 }, 0, expected, 27, 5);
		assertArrayEquals(expected, pad.corePad());
	}

	@Test
	public void pkcs1RejectsTooLongData() throws Exception {
		TJCEPadding pad = TJCEPadding.getInstance("PKCS1Padding", 32, "encrypt");
		// PKCS #1 needs 11 bytes of overhead (00 02, at least 8 pad bytes, 00), so a 32-byte block
		// holds at most 21 bytes.
		pad.corePad(new byte[21], 21);
		try {
			pad.corePad(new byte[22], 22);
			fail("accepted 22 bytes in a 32-byte block");
		} catch (IllegalBlockSizeException expected) {
		}
	}

	@Test
	public void pkcs1UnpadReadsBlockTypeAndTakesBlockWithoutLeadingZero() throws Exception {
		byte[] type2 = TJCEPadding.getInstance("PKCS1", 32, "encrypt").corePad(DATA, 5);
		// a "signature" padding unpads a type 02 block, given without its leading 00
		TJCEPadding sig = TJCEPadding.getInstance("PKCS1", 32, "signature");
		// coreUnPad takes the block type from the block, not from the mode the padding was made
		// with. It also accepts a block given without its leading zero byte, with the length
		// reduced to 31.
		assertArrayEquals(DATA, sig.coreUnPad(Arrays.copyOfRange(type2, 1, 32), 31));

		byte[] type1 = sig.corePad(DATA, 5);
		assertArrayEquals(DATA, TJCEPadding.getInstance("PKCS1", 32, "decrypt").coreUnPad(type1, 32));

		// Only types 01 and 02 are accepted, so type 03 must fail.
		type1[1] = 3;
		try {
			sig.coreUnPad(type1, 32);
			fail("accepted block type 03");
		} catch (BadPaddingException expected) {
		}
	}
}
