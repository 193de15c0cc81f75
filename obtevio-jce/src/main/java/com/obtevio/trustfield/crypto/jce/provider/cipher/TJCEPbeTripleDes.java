package com.obtevio.trustfield.crypto.jce.provider.cipher;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;

public class TJCEPbeTripleDes extends TJCEBlockCipher {

	TJCETripleDES mDes3 = null;
	private static final int BLOCK_SIZE = 8;

	protected SecureRandom mRandom = null;

	/**
	 * Instantiates a new TJCEPbeTripleDes.
	 */
	public TJCEPbeTripleDes() {
		super("DESede", BLOCK_SIZE, 192, 64);
		mDes3 = new TJCETripleDES();
		mRandom = new SecureRandom();
		setIsPBE(true);
	}

	/**
	 * The init method with core functionality.
	 * Errors reported by the underlying triple DES cipher are passed on to the caller.
	 *
	 * <p>
	 * @param  key key
	 * @param  opMode opMode
	 */
	@Override
	protected void coreInit(Key key, int opMode) throws InvalidKeyException {
		mDes3.coreInit(key, opMode);
	}

	/**
	 * "In" parameter should have a length that is multiple of block size
	 * @param in the in
	 * @param  inOffset the inOffset
	 * @param out the out
	 * @param  outOffset ouput offset
	 */
	@Override
	protected void coreCrypt(byte[] in, int inOffset, byte[] out, int outOffset) {
	    mDes3.coreCrypt(in, inOffset, out, outOffset);
	}
	
}
