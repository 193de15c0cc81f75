package com.obtevio.trustfield.crypto.jce.provider.keyfactory;

import static org.junit.Assert.assertEquals;

import javax.crypto.SecretKey;
import javax.crypto.spec.PBEKeySpec;

import org.junit.Test;

/**
 * The registered factories ask Mac.getInstance("HMAC-SHA1"/"HMAC-MD5"), names only the licensed
 * provider maps; the JDK's HmacSHA1 is handed to the base factory instead.
 */
public class TFPJCEPBEKeyFactoryTest {

	/** RFC 6070 PBKDF2-HMAC-SHA1, 4096 iterations, 25 bytes (200 bits): two blocks, the last cut short. */
	@Test
	public void derivesRfc6070KeyWithLengthInBits() throws Exception {
		TFPJCEPBEKeyFactory factory = new TFPJCEPBEKeyFactory("HmacSHA1", 16, "PBEHmacSHA1WithDESede");
		PBEKeySpec spec = new PBEKeySpec("passwordPASSWORDpassword".toCharArray(),
				"saltSALTsaltSALTsaltSALTsaltSALTsalt".getBytes("US-ASCII"), 4096, 200);
		SecretKey key = factory.engineGenerateSecret(spec);
		StringBuilder sb = new StringBuilder();
		for (byte x : key.getEncoded())
			sb.append(String.format("%02x", x));
		assertEquals("3d2eec4fe41c849b80c8d83662c0e44a8b291a964cf2f07038", sb.toString());
		assertEquals("PBEHmacSHA1WithDESede", key.getAlgorithm());
	}
}
