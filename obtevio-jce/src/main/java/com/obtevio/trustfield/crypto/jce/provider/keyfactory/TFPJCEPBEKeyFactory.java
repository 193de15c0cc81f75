package com.obtevio.trustfield.crypto.jce.provider.keyfactory;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;
import javax.crypto.spec.PBEKeySpec;

/**
 * <p>
 * Description:This class generates secret key from secret. It derivies secret
 * key from a given password and salt using PBE algorithm.
 * </p>
 * 
 */

public class TFPJCEPBEKeyFactory extends SecretKeyFactorySpi {
	private PBEKeySpec mPBEKeySpec = null;

	private int mDefaultLen = 0;

	private String mHMACDefaultAlgo = "HMAC-SHA1";

	private String mDefaultKeyAlgo = "DES";

	class KDF2Key implements SecretKey {
		byte[] mEncoded = null;

		String mAlgo = null;

		public KDF2Key(byte[] key, String algo) {
			mEncoded = key;
			mAlgo = algo;
		}

		/**
		 * Returns the key in its primary encoding format, or null if this key
		 * does not support encoding.
		 */
		public final byte[] getEncoded() {
			return mEncoded;
		}

		public final String getFormat() {
			return "RAW";
		}

		/**
		 * Returns the algorithm of this key
		 */
		public final String getAlgorithm() {
			return mAlgo;
		}
	}

	public TFPJCEPBEKeyFactory(String hmacAlgoName, int keylen, String keyAlgo) {
		mDefaultLen = keylen;
		mHMACDefaultAlgo = hmacAlgoName;
		mDefaultKeyAlgo = keyAlgo;
	}

	/**
	 * Constructs a secret key from the given KeySpec. PBEKeySpec object must be
	 * passed in KeySpec object.
	 * 
	 */
	@Override
	protected SecretKey engineGenerateSecret(KeySpec keySpec)
			throws InvalidKeySpecException {
		if (keySpec == null) {
			throw new InvalidKeySpecException("illegal null KeySpec");
		}
		if (!(keySpec instanceof PBEKeySpec)) {
			throw new InvalidKeySpecException(
					"Incorrect KeySpec, expecting PBEKeySpec");
		}

		mPBEKeySpec = (PBEKeySpec) keySpec;
		char[] password = mPBEKeySpec.getPassword();
		if ((password == null) || (password.length == 0)) {
			throw new InvalidKeySpecException(
					"Password must not be null or zero bytes in length");
		}

		String pass = new String(password);
		int len = mPBEKeySpec.getKeyLength();
		if (mPBEKeySpec.getSalt() == null) {
			throw new InvalidKeySpecException("Salt must not be null");
		}

		try {
			byte[] derivedKey = genKDF2Key(pass.getBytes(),
					mPBEKeySpec.getSalt(), mPBEKeySpec.getIterationCount(),
					(len == 0 ? mDefaultLen : len / 8));
			KDF2Key key = new KDF2Key(derivedKey, mDefaultKeyAlgo);
			return key;

		} catch (NoSuchAlgorithmException ex) {
			throw new InvalidKeySpecException("NoSuchAlgorithmException "
					+ ex.getMessage());
		} catch (InvalidKeyException ex) {
			throw new InvalidKeySpecException("InvalidKeyException "
					+ ex.getMessage());
		} catch (IllegalStateException ex) {
			throw new InvalidKeySpecException("IllegalStateException "
					+ ex.getMessage());
		}
	}

	/**
	 * This method is not supported. Always throws an InvalidKeySpecException.
	 * 
	 */
	@Override
	protected KeySpec engineGetKeySpec(SecretKey key, Class keySpec)
			throws InvalidKeySpecException {
		throw new InvalidKeySpecException("Not supported in this version");
	}

	/**
	 * returns SecretKey object constructed from the given secret key
	 * 
	 */
	@Override
	protected SecretKey engineTranslateKey(SecretKey key)
			throws InvalidKeyException {
		if (key == null) {
			throw new InvalidKeyException();
		}

		if (key instanceof KDF2Key) {
			return key;
		}

		byte[] encoded = key.getEncoded();

		if (encoded == null) {
			throw new InvalidKeyException("Unable to get encoded key");
		}

		KDF2Key newkey = new KDF2Key(encoded, mDefaultKeyAlgo);

		return newkey;
	}

	/**
	 * 
	 * returns the byte array corresponding to key generated using PBE algorithm
	 * from given password, salt and iteration count.
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws IllegalStateException
	 * @throws InvalidKeyException
	 * 
	 */
	protected byte[] genKDF2Key(byte[] password, byte[] salt, int iterations,
			int klen) throws NoSuchAlgorithmException, InvalidKeyException,
			IllegalStateException {

		Mac mac = Mac.getInstance(mHMACDefaultAlgo);
		byte[] result = new byte[klen];
		int macLen = mac.getMacLength();
		int resultIndex = 0;
		mac.init(new KDF2Key(password, mDefaultKeyAlgo));

		int numBlocks_l = (klen + macLen - 1) / macLen;

		for (int i = 0; i < numBlocks_l; i++) {
			byte[] tmp = genKDF2Key_F(mac, salt, iterations, i + 1);

			if (i != (numBlocks_l - 1)) {
				System.arraycopy(tmp, 0, result, resultIndex, macLen);
				resultIndex += macLen;
			}
			else {
				System.arraycopy(tmp, 0, result, resultIndex, klen
						- resultIndex);
			}
		}

		return result;
	}

	/**
	 * 
	 * returns the derived key block for the given block number, computed by
	 * XOR-ing the chained HMAC outputs over the given iteration count
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws IllegalStateException
	 * @throws InvalidKeyException
	 * 
	 */
	protected byte[] genKDF2Key_F(Mac mac, byte[] salt, int iterations,
			int blocknumber) throws NoSuchAlgorithmException,
			InvalidKeyException, IllegalStateException {
		byte[] toBeHMAC = new byte[salt.length + 4];
		int macLen = mac.getMacLength();
		byte[] result = new byte[macLen];
		byte[] tmp;

		Arrays.fill(result, (byte) 0);
		System.arraycopy(salt, 0, toBeHMAC, 0, salt.length);

		toBeHMAC[salt.length] = (byte) ((blocknumber >> 24) & 0xff);
		toBeHMAC[salt.length + 1] = (byte) ((blocknumber >> 16) & 0xff);
		toBeHMAC[salt.length + 2] = (byte) ((blocknumber >> 8) & 0xff);
		toBeHMAC[salt.length + 3] = (byte) ((blocknumber) & 0xff);

		tmp = mac.doFinal(toBeHMAC);
		byte[] nextToBeHMAC = new byte[macLen];
		System.arraycopy(tmp, 0, nextToBeHMAC, 0, macLen);
		System.arraycopy(tmp, 0, result, 0, macLen);

		for (int j = 1; j < iterations; j++) {
			tmp = mac.doFinal(nextToBeHMAC);

			System.arraycopy(tmp, 0, nextToBeHMAC, 0, macLen);

			for (int i = 0; i < macLen; i++) {
				result[i] ^= tmp[i];
			}
			mac.reset();
		}
		return result;
	}

	// Formats the bytes as an unsigned hexadecimal number.
	protected String byteToString(byte[] b) {
		byte[] tmp = new byte[b.length + 1];

		System.arraycopy(b, 0, tmp, 1, b.length);

		BigInteger bint = new BigInteger(tmp);

		return bint.toString(16);
	}

}
