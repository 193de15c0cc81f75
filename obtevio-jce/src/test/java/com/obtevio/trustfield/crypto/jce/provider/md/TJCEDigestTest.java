/*
 * Compares the provider's MD5, SHA-1 and SHA-2 engines with the JDK's MessageDigest over a fixed
 * set of input lengths. One engine per algorithm is reused across every length. SHA-512 is also
 * checked against the published "abc" vector, fed one byte at a time.
 */
package com.obtevio.trustfield.crypto.jce.provider.md;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.security.MessageDigest;
import java.util.function.Function;

import org.junit.Test;

public class TJCEDigestTest {

	/**
	 * One instance through lengths on both sides of the padding edges (55/56 for 64-byte blocks,
	 * 111/112 for 128) and over several blocks: each digest must match the JDK and leave it reset.
	 */
	private static void agrees(String jdkName, Function<byte[], byte[]> digestOf) throws Exception {
		// The padding appends one 0x80 byte and an 8-byte length for 64-byte blocks: 55 + 1 + 8 =
		// 64 fits in one block, while 56 needs two. For 128-byte blocks the length takes 16 bytes:
		// 111 + 1 + 16 = 128 fits, while 112 spills over. Length 0 checks the empty input.
		for (int len : new int[] { 0, 3, 55, 56, 64, 111, 112, 128, 300 }) {
			byte[] in = new byte[len];
			for (int i = 0; i < len; i++)
				in[i] = (byte) (i * 7 + 3);
			// A new JDK digest is used for each length while the provider engine is reused, so any
			// state left over from an earlier length would show as a mismatch.
			assertArrayEquals(jdkName + " len " + len, MessageDigest.getInstance(jdkName).digest(in), digestOf.apply(in));
		}
	}

	@Test
	public void sha2AgreesWithJdk() throws Exception {
		TJCESHA224 s224 = new TJCESHA224();
		TJCESHA256 s256 = new TJCESHA256();
		TJCESHA384 s384 = new TJCESHA384();
		TJCESHA512 s512 = new TJCESHA512();
		agrees("SHA-224", in -> { s224.engineUpdate(in, 0, in.length); return s224.engineDigest(); });
		agrees("SHA-256", in -> { s256.engineUpdate(in, 0, in.length); return s256.engineDigest(); });
		agrees("SHA-384", in -> { s384.engineUpdate(in, 0, in.length); return s384.engineDigest(); });
		agrees("SHA-512", in -> { s512.engineUpdate(in, 0, in.length); return s512.engineDigest(); });
		// 28 and 48 bytes are the 224- and 384-bit results, shorter than the SHA-256 and SHA-512
		// states they come from.
		assertEquals(28, s224.engineGetDigestLength());
		assertEquals(48, s384.engineGetDigestLength());
	}

	/** FIPS 180-4 example "abc", fed byte by byte. */
	@Test
	public void sha512PublishedVector() throws Exception {
		TJCESHA512 spi = new TJCESHA512();
		// This uses the single-byte engineUpdate path rather than the array path used above.
		for (byte b : "abc".getBytes("US-ASCII"))
			spi.engineUpdate(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : spi.engineDigest())
			sb.append(String.format("%02x", x));
		assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
				+ "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f", sb.toString());
	}

	@Test
	public void md5AndSha1AgreeWithJdk() throws Exception {
		TJCEMD5 md5 = new TJCEMD5();
		TJCESHA1 sha1 = new TJCESHA1();
		agrees("MD5", in -> { md5.engineUpdate(in, 0, in.length); return md5.engineDigest(); });
		agrees("SHA-1", in -> { sha1.engineUpdate(in, 0, in.length); return sha1.engineDigest(); });
	}
}
