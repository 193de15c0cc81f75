package com.obtevio.trustfield.crypto.jce.provider.mac;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** RFC 2202 test cases. Keys carry a non-MAC algorithm name, as the PBE key factory hands them in. */
public class TJCEHMACTest {

	private static String mac(TJCEHMAC spi, byte[] key, String data) throws Exception {
		spi.engineInit(new SecretKeySpec(key, "PBEHmacSHA1WithDES"), null);
		byte[] d = data.getBytes("US-ASCII");
		spi.engineUpdate(d[0]);
		spi.engineUpdate(d, 1, d.length - 1);
		return hex(spi.engineDoFinal());
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02x", x));
		return sb.toString();
	}

	private static byte[] fill(int len, int b) {
		byte[] k = new byte[len];
		Arrays.fill(k, (byte) b);
		return k;
	}

	@Test
	public void hmacMd5() throws Exception {
		TJCEHMACMd5 spi = new TJCEHMACMd5();
		assertEquals(16, spi.engineGetMacLength());
		assertEquals("9294727a3638bb1c13f48ef8158bfc9d", mac(spi, fill(16, 0x0b), "Hi There"));
		// 80-byte key: longer than the block, hashed first
		assertEquals("6b1ab7fe4bd7bf8f0b62e6ce61b9d0cd",
				mac(spi, fill(80, 0xaa), "Test Using Larger Than Block-Size Key - Hash Key First"));
	}

	@Test
	public void hmacSha1ReusedAfterDoFinal() throws Exception {
		TJCEHMACSha1 spi = new TJCEHMACSha1();
		assertEquals(20, spi.engineGetMacLength());
		byte[] jefe = "Jefe".getBytes("US-ASCII");
		assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79", mac(spi, jefe, "what do ya want for nothing?"));
		// no re-init: doFinal left the Mac ready, and reset drops these bytes
		spi.engineUpdate(new byte[] { 1, 2, 3 }, 0, 3);
		spi.engineReset();
		spi.engineUpdate("what do ya want for nothing?".getBytes("US-ASCII"), 0, 28);
		assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79", hex(spi.engineDoFinal()));
	}
}
