/*
 * Represents an RSA public key both as its DER-encoded PKCS#1 RSAPublicKey structure and as a
 * modulus and exponent. One constructor decodes the bytes and extracts the two numbers; the other
 * builds the structure from the numbers and encodes it, so either way the bytes and both numbers
 * are filled. Decode and encode exceptions from the coder are rethrown as TFPLevel2Exception
 * carrying the coder's message.
 */
package com.obtevio.trustfield.pkcs.level2.x509.impl.oss;

import com.obvivia.asn1.Coder;
import com.obvivia.asn1.DecodeFailedException;
import com.obvivia.asn1.DecodeNotSupportedException;
import com.obvivia.asn1.EncodeFailedException;
import com.obvivia.asn1.EncodeNotSupportedException;
import com.obvivia.asn1.HugeInteger;
import com.obtevio.osspkcs.Osspkcs;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;

public class TFPRSAPublicKeyImpl implements RSAPublicKey
{
	/**
	 * The bytes given to the byte constructor are stored as given, not copied, and getEncoded
	 * returns this same array.
	 */
	byte[] mEncoded = null;
	BigInteger mPublicExponent = null;
	BigInteger mModulus = null;
	Coder mCoder = null;
	com.obtevio.osspkcs.pkcs_1.RSAPublicKey mRSAPublicKey = null;



	public TFPRSAPublicKeyImpl(byte[] encoded) throws TFPLevel2Exception
	{

		mEncoded = encoded;

		mCoder = Osspkcs.getDERCoder();

		try {
			// Decodes into a fresh RSAPublicKey template; the HugeInteger fields are converted to
			// BigInteger at once, so the RSAPublicKey interface getters need no further decoding.
			mRSAPublicKey = (com.obtevio.osspkcs.pkcs_1.RSAPublicKey) mCoder
					.decode(new ByteArrayInputStream(encoded),
							new com.obtevio.osspkcs.pkcs_1.RSAPublicKey());

			mPublicExponent = mRSAPublicKey.getPublicExponent().bigIntegerValue();
			mModulus = mRSAPublicKey.getModulus().bigIntegerValue();

		}
		catch (DecodeNotSupportedException ex) {
			throw new TFPLevel2Exception("Decode not supported: "
					+ ex.getMessage());
		}
		catch (DecodeFailedException ex) {
			throw new TFPLevel2Exception("Decode failed: " + ex.getMessage());
		}

	}

	public TFPRSAPublicKeyImpl(BigInteger modulus, BigInteger publicExponent) throws TFPLevel2Exception {
		mModulus = modulus;
		mPublicExponent = publicExponent;
		mCoder = Osspkcs.getDERCoder();
		// Encoding the structure built from the numbers gives the same PKCS#1 form that the byte
		// constructor accepts.
		mRSAPublicKey = new com.obtevio.osspkcs.pkcs_1.RSAPublicKey(new HugeInteger(modulus), new HugeInteger( publicExponent ));
		ByteArrayOutputStream encodedKeyStream = new ByteArrayOutputStream();
		try {
			mCoder.encode(mRSAPublicKey, encodedKeyStream);
			mEncoded = encodedKeyStream.toByteArray();
		}
		catch (EncodeNotSupportedException ex) {
			throw new TFPLevel2Exception("Encode not supported: " + ex.getMessage());
		}
		catch (EncodeFailedException ex) {
			throw new TFPLevel2Exception("Encode failed: " + ex.getMessage());
		}

    }

	@Override
	public byte[] getEncoded() {
		return mEncoded;
	}

	@Override
	public String getAlgorithm() {
		return "RSA";
	}

	@Override
	public String getFormat() {
		// The encoding is the bare PKCS#1 structure, not an X.509 SubjectPublicKeyInfo.
		return "PKCS#1";
	}

	@Override
	public BigInteger getModulus() {
		return mModulus;
	}

	@Override
	public BigInteger getPublicExponent() {
		return mPublicExponent;
	}

}
