/*
 * Runs one known RC4 vector twice through a single initialised instance. Each time, the first 4
 * bytes go through engineUpdate and the last 5 through engineDoFinal. The output must be
 * continuous across that split, and the key stream must start over after doFinal.
 */
package com.obtevio.trustfield.crypto.jce.provider.cipher;

import static org.junit.Assert.assertArrayEquals;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class TJCERC4Test {

	/** Known answer: key "Key", plaintext "Plaintext" gives BBF316E8D940AF0AD3. */
	@Test
	public void knownAnswerAndRestartAfterFinal() throws Exception {
		byte[] expected = { (byte) 0xbb, (byte) 0xf3, 0x16, (byte) 0xe8, (byte) 0xd9, 0x40, (byte) 0xaf, 0x0a, (byte) 0xd3 };
		byte[] plain = "Plaintext".getBytes("US-ASCII");
		TJCERC4 rc4 = new TJCERC4();
		// The null argument is the SecureRandom.
		rc4.engineInit(Cipher.ENCRYPT_MODE, new SecretKeySpec("Key".getBytes("US-ASCII"), "RC4"), null);
		for (int round = 0; round < 2; round++) {
			// the second round checks that doFinal restarted the key stream
			byte[] out = new byte[9];
			System.arraycopy(rc4.engineUpdate(plain, 0, 4), 0, out, 0, 4);
			System.arraycopy(rc4.engineDoFinal(plain, 4, 5), 0, out, 4, 5);
			assertArrayEquals(expected, out);
		}
	}
}
