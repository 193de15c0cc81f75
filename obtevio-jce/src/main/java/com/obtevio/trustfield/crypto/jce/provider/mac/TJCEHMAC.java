package com.obtevio.trustfield.crypto.jce.provider.mac;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.MacSpi;

/**
 * HMAC (RFC 2104) over a MessageDigest: H(K ^ opad, H(K ^ ipad, text)). The key is taken from
 * getEncoded() whatever algorithm name it carries, so PBE keys are accepted as they are.
 */
public abstract class TJCEHMAC extends MacSpi {
	private static final byte IPAD = 0x36;
	private static final byte OPAD = 0x5c;

	private final MessageDigest mDigest;
	private final int mBlockLen;
	private final int mMacLen;

	private byte[] mIPadKey = null;
	private byte[] mOPadKey = null;

	protected TJCEHMAC(String digestName, int blockLen, int macLen) {
		try {
			mDigest = MessageDigest.getInstance(digestName);
		} catch (NoSuchAlgorithmException ex) {
			throw new RuntimeException(ex.getMessage());
		}
		mBlockLen = blockLen;
		mMacLen = macLen;
	}

	@Override
	protected int engineGetMacLength() {
		return mMacLen;
	}

	/**
	 * A key longer than the block is hashed first; a shorter one is padded with zeros to the block.
	 */
	@Override
	protected void engineInit(Key key, AlgorithmParameterSpec params)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		byte[] k = (key == null) ? null : key.getEncoded();
		if (k == null) {
			throw new InvalidKeyException("key has no encoding");
		}
		mDigest.reset();
		if (k.length > mBlockLen) {
			k = mDigest.digest(k);
		}

		mIPadKey = new byte[mBlockLen];
		mOPadKey = new byte[mBlockLen];
		for (int i = 0; i < mBlockLen; i++) {
			byte b = (i < k.length) ? k[i] : 0;
			mIPadKey[i] = (byte) (b ^ IPAD);
			mOPadKey[i] = (byte) (b ^ OPAD);
		}
		engineReset();
	}

	@Override
	protected void engineUpdate(byte input) {
		mDigest.update(input);
	}

	@Override
	protected void engineUpdate(byte[] input, int offset, int len) {
		mDigest.update(input, offset, len);
	}

	/**
	 * Finishes the outer hash and starts the next inner one, so the Mac can be used again.
	 */
	@Override
	protected byte[] engineDoFinal() {
		byte[] inner = mDigest.digest();
		mDigest.update(mOPadKey);
		byte[] result = mDigest.digest(inner);
		engineReset();
		return result;
	}

	@Override
	protected void engineReset() {
		mDigest.reset();
		if (mIPadKey != null) {
			mDigest.update(mIPadKey);
		}
	}
}
