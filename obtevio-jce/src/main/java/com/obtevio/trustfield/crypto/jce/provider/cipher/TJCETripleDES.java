/*
 * Runs DES three times per 8-byte block with three round-key sets built once in coreInit, passing
 * each intermediate result through the out buffer.
 */
package com.obtevio.trustfield.crypto.jce.provider.cipher;

import java.security.InvalidKeyException;
import java.security.Key;

import javax.crypto.Cipher;

/**
 * Triple DES (EDE) with a 24-byte key K1K2K3, or a 16-byte key used as
 * K1K2K1 (PKCS #12 two-key triple DES).
 */
public class TJCETripleDES extends TJCEBlockCipher {

	private int[] mKey1 = null;
	private int[] mKey2 = null;
	private int[] mKey3 = null;

	public TJCETripleDES() {
		super("DESede", 8);
	}

	@Override
	void coreInit(Key key, int opMode) throws InvalidKeyException {
		byte[] k = key.getEncoded();

		if (k == null || (k.length != 24 && k.length != 16))
			throw new InvalidKeyException("DESede key must be 16 or 24 bytes");

		// With a 16-byte key the third key is read from offset 0, so K3 is K1.
		int off3 = (k.length == 24) ? 16 : 0;

		// Decryption undoes E-D-E by running D with K3, then E with K2, then D with K1.
		if (opMode == Cipher.DECRYPT_MODE || opMode == Cipher.UNWRAP_MODE) {
			mKey1 = TJCEDES.makeKey(k, off3, true);
			mKey2 = TJCEDES.makeKey(k, 8, false);
			mKey3 = TJCEDES.makeKey(k, 0, true);
		} else {
			mKey1 = TJCEDES.makeKey(k, 0, false);
			mKey2 = TJCEDES.makeKey(k, 8, true);
			mKey3 = TJCEDES.makeKey(k, off3, false);
		}
	}

	@Override
	void coreCrypt(byte[] in, int inOffset, byte[] out, int outOffset) {
		TJCEDES.crypt(mKey1, in, inOffset, out, outOffset);
		// The second and third passes read and write out in place, which TJCEDES.crypt allows.
		TJCEDES.crypt(mKey2, out, outOffset, out, outOffset);
		TJCEDES.crypt(mKey3, out, outOffset, out, outOffset);
	}
}
