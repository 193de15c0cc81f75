package com.obtevio.trustfield.pkcs.level2;

import java.security.PublicKey;

/**
 * Represents a public key given by its algorithm, format
 * and encoded bytes
 */
public class TFPPublicKey implements PublicKey
{
	byte[] mEncoded = null;

	String mAlgo = null;

	String mFormat = null;

	/**
	 * Constructor.<p>
	 * 
	 * @param algo the algorithm used.
	 * @param format the encoding used.
	 * @param encodedKey the key itself.
	 */
	public TFPPublicKey(String algo, String format, byte[] encodedKey)
	{
		// The key bytes are copied, so later changes to encodedKey do not affect this key. A null
		// algo, format or key throws NullPointerException.
		mEncoded = new byte[encodedKey.length];
		System.arraycopy(encodedKey,
																			0,
																			mEncoded,
																			0,
																			encodedKey.length);
		mAlgo = new String(algo);
		mFormat = new String(format);
	}

	/**
	 * Gets the algorithm used.
	 *
	 * @return the algoritm.
	 */
	public String getAlgorithm()
	{
		return mAlgo;
	}

	/** 
	 * Gets the encoding format.
	 *
	 * @return the encoding format.
	 */
	public String getFormat()
	{
		return mFormat;
	}

	/**
	 * Gets the encoded key bytes.
	 *
	 * @return the encoded key.
	 */
	public byte[] getEncoded()
	{
		// The internal array is handed out, so changes made by a caller alter this key.
		return mEncoded;
	}
}
