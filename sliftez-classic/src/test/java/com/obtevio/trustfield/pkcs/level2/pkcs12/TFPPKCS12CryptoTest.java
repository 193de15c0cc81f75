/*
 * Checks the PKCS #12 integrity MAC: an HMAC-SHA1 keyed from the password, the PFX's salt and its
 * iteration count, taken over the authSafe's data, matches the stored digest, while a password
 * differing only in case does not.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs12;

import static com.obtevio.osspkcs.OsspkcsTypesTest.data;
import static com.obtevio.osspkcs.OsspkcsTypesTest.decode;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.obtevio.osspkcs.pkcs_12.MacData;
import com.obtevio.osspkcs.pkcs_12.PFX;
import com.obtevio.osspkcs.pkcs_7.ContentInfo;
import java.util.Arrays;
import org.junit.Test;

public class TFPPKCS12CryptoTest {

	/**
	 * Takes the salt and iteration count from the PFX's MacData, so between calls only the
	 * password changes the result.
	 */
	static byte[] mac(String password, MacData macData, byte[] authSafe) throws Exception {
		// TFPKeyStore hands the password on as the chars of toUnicode: each char after a zero,
		// then a terminating zero pair.
		return TFPPKCS12Crypto.createMac(new String(TFPPKCS12Crypto.toUnicode(password.toCharArray())),
				macData.getMacSalt().byteArrayValue(), (int) macData.getIterations(), "HmacSHA1").doFinal(authSafe);
	}

	@Test
	public void macOverTheAuthSafeMatchesThePfxOnlyWithItsPassword() throws Exception {
		PFX pfx = decode(getClass().getResourceAsStream("/alice.pfx").readAllBytes(), new PFX());
		byte[] authSafe = data(decode(pfx.getEncodedAuthSafe(), new ContentInfo()));
		byte[] stored = pfx.getMacData().getMac().getDigest().byteArrayValue();
		assertArrayEquals(stored, mac("secret", pfx.getMacData(), authSafe));
		assertFalse(Arrays.equals(stored, mac("Secret", pfx.getMacData(), authSafe)));
	}
}
