package com.obtevio.trustfield.crypto.jce.provider.cipher;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;

public class TJCEPbeDes extends TJCEBlockCipher {

	TJCEDES mDes = null;
	private static final int BLOCK_SIZE = 8;

	protected SecureRandom mRandom = null;

	/**
	 * Instantiates a new TJCEPbeDes.
	 */
	public TJCEPbeDes() {
		super("DESede", BLOCK_SIZE, 64, 64);
		mDes = new TJCEDES();
		mRandom = new SecureRandom();
		setIsPBE(true);
	}

	/**
	 * The init method with core functionality.
	 * Key errors reported by the underlying DES cipher are passed to the caller;
	 * state errors are ignored.
	 *
	 * <p>
	 * @param  key You can use SecretKeySpec (in javax.crypto.spec package) to construct the DESKey
	 *		   since we do not have a direct subclass for DES.
	 * @param  opMode opMode
	 */
	@Override
	protected void coreInit(Key key, int opMode) throws InvalidKeyException {
		try {
			mDes.coreInit(key, opMode);
		} catch (IllegalStateException ex) {
		}
	}

	/**
	 * "In" parameter should have a length that is multiple of block size
	 * @param in the in
	 * @param  inOffset the inOffset
	 * @param out the out
	 * @param  outOffset the outOffset
	 */
	@Override
	protected void coreCrypt(byte[] in, int inOffset, byte[] out, int outOffset) {
	    mDes.coreCrypt(in, inOffset, out, outOffset);
	}
	
}
