/*
 * Draws two 40-byte requests from one generator and checks that the tail of the first is not all
 * zeros and that the two differ, then asks for a zero-length seed.
 */
package com.obtevio.trustfield.crypto.jce.provider.random;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class TJCESecureRandomTest {

	/** 40 bytes take several X9.17 rounds; the last round's bytes must be filled too. */
	@Test
	public void fillsTheWholeRequestAndMovesOn() {
		TJCESecureRandom random = new TJCESecureRandom();
		byte[] first = new byte[40];
		byte[] second = new byte[40];
		random.engineNextBytes(first);
		random.engineNextBytes(second);
		assertFalse(Arrays.equals(new byte[8], Arrays.copyOfRange(first, 32, 40)));
		// The second call must go on from the generator's state and not repeat the first output.
		assertFalse(Arrays.equals(first, second));
		assertNull(random.engineGenerateSeed(0));
	}
}
