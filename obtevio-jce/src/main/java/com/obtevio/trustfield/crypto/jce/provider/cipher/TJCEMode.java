/*
 * Defines the abstract base for a block cipher mode of operation, plus a factory that maps a mode
 * name to a CBC or ECB subclass. TJCEBlockCipher holds one mode object and calls its package-level
 * entry points for init, update, final, output sizing, IV and parameter queries, and each entry
 * point forwards to an abstract Impl method that a subclass supplies. A mode keeps two pieces of
 * state: a back reference to its cipher, used for the block size, and the current padding, which
 * the cipher can replace at any time through setPadding.
 */
package com.obtevio.trustfield.crypto.jce.provider.cipher;

import com.obtevio.trustfield.crypto.jce.provider.padding.TJCEPadding;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

/**
 * 
 * This class implements a mode of operation, i.e. CBC and ECB,
 * 
 *
 */

// This is the basic abstract class of how the setMode, init, update and final
// will be defined

public abstract class TJCEMode {

	/**
	 * Fixed for the mode's life; getBlockSize reads the size through it instead of storing a copy.
	 */
	protected final TJCEBlockCipher mCipher;

	protected TJCEPadding mPadding = null;

	private boolean paddingSet = false;

	protected TJCEMode(TJCEBlockCipher blkCipher, TJCEPadding padding) {
		this.mCipher = blkCipher;
		this.mPadding = padding;
		this.paddingSet = true;
	}

	protected TJCEMode(TJCEBlockCipher blkCipher) {
		this.mCipher = blkCipher;

		// try and stick in nopadding as a default.
		try {
			// Defaults to NoPadding at the cipher's block size; if that name is rejected the
			// padding stays null until setPadding is called.
			this.mPadding = TJCEPadding.getInstance("NoPadding", blkCipher
					.engineGetBlockSize());
		} catch (NoSuchPaddingException ex) {
			this.mPadding = null;
		}
	}

	static TJCEMode getInstance(String mode, TJCEBlockCipher blkCipher,
			TJCEPadding padding) throws NoSuchAlgorithmException {
		// Names match without regard to case; any other name returns null instead of throwing.
		if (mode.equalsIgnoreCase("CBC"))
			return new TJCEModeCBC(blkCipher);
		else if (mode.equalsIgnoreCase("ECB"))
			return new TJCEModeECB(blkCipher);

		return null;
	}

	// an options getInstance method
	static TJCEMode getInstance(String mode, TJCEBlockCipher blkCipher)
			throws NoSuchAlgorithmException {
		return getInstance(mode, blkCipher, null);

	}

	/**
	 * Called by the cipher's engineSetPadding, which lets padding change after the mode exists.
	 */
	public void setPadding(TJCEPadding padding) {

		this.mPadding = padding;
	}

	/**
	 * Init method
	 * 
	 */

	void doInit(int opMode, Key key, AlgorithmParameterSpec params,
			SecureRandom random) throws InvalidKeyException,
			InvalidAlgorithmParameterException {
		initImpl(opMode, key, params, random);
	}

	/**
	 * Init method
	 * 
	 */
	void doInit(int opMode, Key key, AlgorithmParameters params,
			SecureRandom random) throws InvalidKeyException,
			InvalidAlgorithmParameterException {
		initImpl(opMode, key, params, random);
	}

	/**
	 * getParamSpec
	 * 
	 */
	final AlgorithmParameterSpec getParamSpec() {
		return getParamSpecImpl();
	}

	/**
	 * getOutputSize
	 * 
	 */
	final int getOutputSize(int inputLen, boolean isfinal) {
		return getOutputSizeImpl(inputLen, isfinal);
	}

	/**
	 * getBlockSize - defer to the current block cipher to do this
	 * 
	 */
	final int getBlockSize() {
		// Uses the cipher's fixed block size, so a mode needs no size of its own.
		return mCipher.engineGetBlockSize();
	}

	/**
	 * update block
	 * 
	 */
	final int doUpdate(byte[] input, int inputOffset, int inputLen,
			byte[] output, int outputOffset) throws ShortBufferException {
		return updateImpl(input, inputOffset, inputLen, output, outputOffset);
	}

	/**
	 * final block
	 * 
	 */
	final int doFinal(byte[] input, int inputOffset, int inputLen,
			byte[] output, int outputOffset) throws ShortBufferException,
			IllegalBlockSizeException, BadPaddingException {
		return finalImpl(input, inputOffset, inputLen, output, outputOffset);
	}

	/*
	 * ***********************************************************************
	 * Methods that need defined for all modes
	 * ***********************************************************************
	 */

	abstract int getOutputSizeImpl(int inputLen, boolean isfinal);

	/**
	 * The two init overloads mirror the cipher's, one taking a spec and one taking
	 * AlgorithmParameters.
	 */
	abstract void initImpl(int opMode, Key key,
			AlgorithmParameterSpec algoParam, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException;

	abstract void initImpl(int opMode, Key key, AlgorithmParameters params,
			SecureRandom random) throws InvalidKeyException,
			InvalidAlgorithmParameterException;

	abstract int updateImpl(byte[] input, int inputOffset, int inputLen,
			byte[] output, int outputOffset) throws ShortBufferException;

	abstract int finalImpl(byte[] input, int inputOffset, int inputLen,
			byte[] output, int outputOffset) throws ShortBufferException,
			IllegalBlockSizeException, BadPaddingException;

	/**
	 * Supplies the result of the cipher's engineGetIV.
	 */
	abstract byte[] getIVImpl();

	/**
	 * A null return tells engineGetParameters there are no parameters to report.
	 */
	abstract AlgorithmParameterSpec getParamSpecImpl();

}
