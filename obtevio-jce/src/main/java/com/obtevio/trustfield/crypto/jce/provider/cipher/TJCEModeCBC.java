package com.obtevio.trustfield.crypto.jce.provider.cipher;

import com.obtevio.trustfield.crypto.jce.util.TFPJCEConfig;
import com.obtevio.trustfield.crypto.jce.util.TFPJCELogger;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.RC5ParameterSpec;

final class TJCEModeCBC extends TJCEMode {

	private final byte[] mBuffer;
	private int bytesInBuffer = 0;

	private final byte[] prevBlock;
	private byte[] scratchBuf;
	private byte[] anotherScratchBuf;
	private byte[] IV = null;
	private int CIPHER_BLOCK_SIZE = 0;

	private int mOpMode = 0;
	private int mBufferSize = 0;
	private int mBufNumberOfBlocks = 0;

	private int mMinBlocksInBuffer =
			  1;					// minimum # of extra blocks in buffer

	protected TFPJCELogger logger = TFPJCELogger.getInstance("TJCEModeCBC");

	TJCEModeCBC(TJCEBlockCipher cipher) {
		super(cipher);

		CIPHER_BLOCK_SIZE = cipher.engineGetBlockSize();
		mBufNumberOfBlocks = 2;			// support max # of blocks in buffer
		mMinBlocksInBuffer = 1;		// minimum # of extra blocks in buffer

		mBufferSize = (mBufNumberOfBlocks * CIPHER_BLOCK_SIZE);
		mBuffer = new byte[mBufferSize];

		prevBlock = new byte[CIPHER_BLOCK_SIZE];

		scratchBuf = new byte[mBufferSize];
		anotherScratchBuf = new byte[mBufferSize];
	}

	protected final byte[] extractIV(AlgorithmParameterSpec params)
			  throws InvalidAlgorithmParameterException {
		if (params instanceof IvParameterSpec) {
			return ((IvParameterSpec)params).getIV();
		}
		else if (params instanceof RC2ParameterSpec) {
			return ((RC2ParameterSpec)params).getIV();
		}
		else if (params instanceof RC5ParameterSpec) {
			return ((RC5ParameterSpec)params).getIV();
		}

		throw new InvalidAlgorithmParameterException(
				  "Unknown AlgorithmParameterSpec, unable to get IV from a " +
							 params.getClass().getName());
	}

	protected byte[] generateIV() {
		byte[] b = new byte[CIPHER_BLOCK_SIZE];
		SecureRandom sr = new SecureRandom();
		sr.nextBytes(b);
		return b;
	}

	/** @return the IV */
	@Override
	byte[] getIVImpl() {
		return IV;
	}
	/**
	 * Initialize the mode with the offered key.
	 *
	 * <p>
	 * @param  opmode  The mode of operation: Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE.
	 * @param  key     the key for this process.
	 * @param params the parameters
	 * @param random the random
	 * @throws InvalidKeyException the invalid key exception
	 */
	@Override
	final void initImpl(int opmode, Key key, AlgorithmParameterSpec params,
			  SecureRandom random) throws InvalidKeyException,
			  InvalidAlgorithmParameterException {
		mOpMode = opmode;

		if (TFPJCEConfig.getIsLogging())
		{
			logger.info("TJCEModeCBC, initialised with key of length=" + key.getEncoded().length);
		}

		mCipher.coreInit(key, opmode);

		if (params == null) {
			if (opmode == Cipher.ENCRYPT_MODE || IV == null) {
				IV = generateIV();
			}
			params = new IvParameterSpec(IV);
		}

		IV = extractIV(params);

		System.arraycopy(IV, 0, prevBlock, 0, CIPHER_BLOCK_SIZE);
		bytesInBuffer = 0;

		if (mOpMode == Cipher.ENCRYPT_MODE)
		{
			mBufNumberOfBlocks = 1;
			mBufferSize = (mBufNumberOfBlocks * CIPHER_BLOCK_SIZE);
			mMinBlocksInBuffer = 0;
		} else
		{
			mBufNumberOfBlocks = 2;			// support max # of blocks in buffer
			mBufferSize = (mBufNumberOfBlocks * CIPHER_BLOCK_SIZE);
			mMinBlocksInBuffer = 1;		// minimum # of extra blocks in buffer

			if (mPadding != null &&
						mPadding.getName().equalsIgnoreCase("NoPadding"))
			{
				mBufNumberOfBlocks = 1;			// support max # of blocks in buffer
				mBufferSize = (mBufNumberOfBlocks * CIPHER_BLOCK_SIZE);
				mMinBlocksInBuffer = 0;		// minimum # of extra blocks in buffer
			}
		}
	}

	@Override
	final void initImpl(int opmode,
			  Key key,
			  AlgorithmParameters params,
			  SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
		throw new RuntimeException("Not implemented yet");
	}
	
	/**
	 * Process buffered data, which is a full block size+1 to 2 * block size
	 * Note that at least one block is reserved for final() call
	 * @param input the input
	 * @param inputOffset the input offset
	 * @param inputLen the input len
	 * @param output the output
	 * @param outputOffset the output offset
	 * @return int int
	 * @throws ShortBufferException the short buffer exception
	 */
	@Override
	protected int updateImpl(byte[] input,
			                   int inputOffset,
							   int inputLen,
			                   byte[] output,
			                   int outputOffset) throws ShortBufferException {

		int ret = 0;

		if (TFPJCEConfig.getIsLogging())
		{
			logger.debug("TJCEModeCBC, input length=" + inputLen +
					  ", expected output size=" +
					  getOutputSize(inputLen, false) +
					  ", buffer size=" + output.length);
		}

		if (output.length - outputOffset < getOutputSize(inputLen, false))
		{
			throw new ShortBufferException("The output buffer is too short");
		}

		int remainder = mBufferSize - bytesInBuffer;
		// If the input fits into the remaining buffer space, just buffer it
		if (inputLen <= remainder)
		{
			System.arraycopy(input, inputOffset, mBuffer, bytesInBuffer,
					  inputLen);
			bytesInBuffer += inputLen;

			return 0;
		}
		else
		{
			System.arraycopy(input, inputOffset, mBuffer, bytesInBuffer,
					  remainder);
			inputLen -= remainder;
			inputOffset += remainder;
		}

		/* Decide how many blocks we have to process, set in numBlocksToBeProcessed,
		 * according to how many blocks are in the input parameter;
		 * Also how many bytes we are going to process, set in
		 * bufferLenToBeProcessed, according to the total length of bytes in
		 * buffer and input parameter.
		 * Note: the bytes are buffered by blocks unit.
		 */
		int numBlocksToBeProcessed = mBufNumberOfBlocks +
												 (inputLen / CIPHER_BLOCK_SIZE) -
												 mMinBlocksInBuffer;

		// The number of bytes we are going to process
		int bufferLenToBeProcessed = 0;
		// bufNumberOfBlocks is max # of blocks in buffer
		// Make sure we process the blocks in buffer first if # of the blocks to be processed is larger than max # of blocks in buffer
		if (numBlocksToBeProcessed >= mBufNumberOfBlocks)
		{
			// # of bytes we are going to process is the max # of bytes
			bufferLenToBeProcessed = mBufferSize;
			// Recalculate numBlocksToBeProcessed based on amount in input parameter
			numBlocksToBeProcessed -= mBufNumberOfBlocks;
		}
		else
		{
			// Otherwise, the bytes to be processed are in data buffer
			bufferLenToBeProcessed = numBlocksToBeProcessed *
											  CIPHER_BLOCK_SIZE;
		}

		// Process the blocks in buffer
		if (bufferLenToBeProcessed > 0)
		{
			ret = updateBlocksImpl(mBuffer, 0, bufferLenToBeProcessed, output, outputOffset);
			outputOffset += ret;
		}

		// Copy the remaining data (not yet processed), if any, to buffer
		if (bufferLenToBeProcessed < mBufferSize)
		{
			// Shift to left
			remainder = mBufferSize - bufferLenToBeProcessed;
			System.arraycopy(mBuffer, bufferLenToBeProcessed,
					  mBuffer, 0, remainder);
			bytesInBuffer = remainder;

			// Buffer the amount left in the first input block
			remainder = mBufferSize - bytesInBuffer;
			System.arraycopy(input, inputOffset, mBuffer,
					  remainder, inputLen);
			bytesInBuffer += inputLen;

			// Adjust the index for input block
			inputOffset += inputLen;
			inputLen = 0;
		}
		else
		{
			int lenToBeProcessed = numBlocksToBeProcessed * CIPHER_BLOCK_SIZE;
			// Directly update the blocks in input parameter
			// We should always use the input array instead of the data buffer
			int i = 0;

			i = updateBlocksImpl(input, inputOffset, lenToBeProcessed, output,
					  outputOffset);

			ret += i;

			// Adjust the index and length
			inputOffset += lenToBeProcessed;
			inputLen -= lenToBeProcessed;

			// Adjust the index for output block
			outputOffset += i;

			// Copy the remaining data (not yet processed), if any, to buffer
			System.arraycopy(input, inputOffset, mBuffer, 0, inputLen);

			bytesInBuffer = inputLen;
		}

		return ret;
	}

	int updateBlocksImpl(byte[] input, int inputOffset, int inputLen,
			  byte[] output, int outputOffset) {
		int totalBytesProcessed = 0;

		// Make sure the length is multiple of blocks, otherwise process nothing
		if (inputLen % CIPHER_BLOCK_SIZE != 0)
		{
			return 0;
		}

		if (mOpMode == Cipher.DECRYPT_MODE)
		{
			while (inputLen > 0)
			{
				mCipher.coreCrypt(input, inputOffset, anotherScratchBuf, 0);
				for (int i=0; i<CIPHER_BLOCK_SIZE; i++)
				{
					anotherScratchBuf[i] = (byte)(anotherScratchBuf[i] ^
							  prevBlock[i]);
				}

				System.arraycopy(input, inputOffset, prevBlock, 0,
						  CIPHER_BLOCK_SIZE);
				System.arraycopy(anotherScratchBuf, 0, output, outputOffset,
						  CIPHER_BLOCK_SIZE);

				inputOffset += CIPHER_BLOCK_SIZE;
				outputOffset += CIPHER_BLOCK_SIZE;
				inputLen -= CIPHER_BLOCK_SIZE;
				totalBytesProcessed += CIPHER_BLOCK_SIZE;
			}

			return totalBytesProcessed;
		}

		while (inputLen > 0)
		{
			System.arraycopy(input, inputOffset, scratchBuf, 0,
					  CIPHER_BLOCK_SIZE);
			for (int i=0; i<CIPHER_BLOCK_SIZE; i++)
			{
				scratchBuf[i] = (byte)(scratchBuf[i] ^
						  prevBlock[i]);
			}

			mCipher.coreCrypt(scratchBuf, 0, output, outputOffset);

			System.arraycopy(output, outputOffset, prevBlock, 0,
					  CIPHER_BLOCK_SIZE);

			inputOffset += CIPHER_BLOCK_SIZE;
			outputOffset += CIPHER_BLOCK_SIZE;
			inputLen -= CIPHER_BLOCK_SIZE;
			totalBytesProcessed += CIPHER_BLOCK_SIZE;
		}

		return totalBytesProcessed;
	}

	/**
	 * Process buffered data, including padding
	 * Note that at least one block is reserved for final() call
	 * @param input the input
	 * @param inputOffset the input offset
	 * @param inputLen the input len
	 * @param output the output
	 * @param outputOffset the output offset
	 * @return int int
	 * @throws ShortBufferException the short buffer exception
	 * @throws IllegalBlockSizeException the illegal block size exception
	 * @throws BadPaddingException the bad padding exception
	 */
	@Override
	final int finalImpl(byte[] input,
							  int inputOffset,
							  int inputLen,
							  byte[] output,
							  int outputOffset)
	  	throws ShortBufferException, IllegalBlockSizeException, BadPaddingException{
		// Make sure the output buffer is bigger enough to contain the data to be processed
		if (output.length - outputOffset < getOutputSize(inputLen, true))
		{
			throw new ShortBufferException("The output buffer is too short");
		}

		// Decrypting mode
		if (mOpMode == Cipher.DECRYPT_MODE)
		{
			if (input == null)
			{
				inputLen = 0;
			}

			if ((inputLen + bytesInBuffer) % CIPHER_BLOCK_SIZE != 0)
			{
				throw new BadPaddingException(
						  "Input data not bounded by the padding size");
			}

			// Process the input, keeping the last block(s) in the buffer
			int i = 0;
			if (input != null)
			{
				i = updateImpl(input, inputOffset, inputLen,
						  output, outputOffset);
			
				outputOffset += i; 
			
				// The buffered remainder must consist of whole blocks
				if (bytesInBuffer % CIPHER_BLOCK_SIZE != 0 )
				{
					throw new BadPaddingException("Invalid padding");
				}
			}
			
			
			int lstBlkLen = updateBlocksImpl(mBuffer, 0, bytesInBuffer,  
					  				scratchBuf, 0);			

			byte[] unpadded = mPadding.coreUnPad(scratchBuf, lstBlkLen);
			if (unpadded != null)
			{
				System.arraycopy(unpadded, 0, output, outputOffset,
						  unpadded.length);
						  
				i += unpadded.length;
			}

			bytesInBuffer = 0;
			System.arraycopy(IV, 0, prevBlock, 0, CIPHER_BLOCK_SIZE);

			return i;
		}

		// Encrypting mode
		int i = 0;
		// Process the bytes in input without buffering
		if (input != null)
		{
			i = updateImpl(input, inputOffset, inputLen, output,
					  outputOffset);
			outputOffset += i;
		}

		// Padding
		byte[] t = mPadding.corePad(mBuffer, bytesInBuffer);

		// Process the padding bytes
		i += updateBlocksImpl(t, 0, t.length, output, outputOffset);

		System.arraycopy(IV, 0, prevBlock, 0, CIPHER_BLOCK_SIZE);
		bytesInBuffer = 0;

		return i;
	}

	/**
	 * Returns the parameters used with this mode, generating an IV if none is set.
	 *
	 * @return the ParameterSpec object holding the IV as a DER OCTET STRING (04 len IV), the
	 *         encoding BlockParameters gives out
	 */
	@Override
	final AlgorithmParameterSpec getParamSpecImpl() {
		if (IV == null) {
			IV = generateIV();
		}

		byte[] tbr = new byte[CIPHER_BLOCK_SIZE + 2];
		tbr[0] = 4;
		tbr[1] = (byte)CIPHER_BLOCK_SIZE;

		System.arraycopy(IV, 0, tbr, 2, CIPHER_BLOCK_SIZE);

		return new IvParameterSpec(tbr);
	}

	/** Return the output size, given the input size.
	 * @param inputLen the input len
	 * @param isfinal is the last block?
	 * @return int int
	 */
	@Override
	final int getOutputSizeImpl(int inputLen, boolean isfinal) {
		// If the input length is less than the remaining space in the buffer,
		// then output the previous size, padding does not add anything.
		int remainder = mBufferSize - bytesInBuffer;

		if (isfinal)
		{
			// If we do have anything in the buffer, then remember to account for the mPadding
			int totalLenToBeProcessed = inputLen + bytesInBuffer;
			int i = mPadding.getPadSize(totalLenToBeProcessed);

			if (TFPJCEConfig.getIsLogging())
			{
				logger.debug("TJCEModeCBC, Estimated output size=" + (totalLenToBeProcessed + i));
			}

			return totalLenToBeProcessed + i;
		}
		else
		{
			if (inputLen < remainder)
			{
				if (TFPJCEConfig.getIsLogging())
				{
					logger.debug("TJCEModeCBC, Estimated output size=0");
				}

				return 0;
			}
		}

		int total = (inputLen + bytesInBuffer);
		if (TFPJCEConfig.getIsLogging())
		{
			logger.debug("TJCEModeCBC, Estimated output size=" + (total -
					                                  (total % CIPHER_BLOCK_SIZE) -
					                                  (mMinBlocksInBuffer * CIPHER_BLOCK_SIZE)));
		}

		return total - (total % CIPHER_BLOCK_SIZE) -
				  (mMinBlocksInBuffer * CIPHER_BLOCK_SIZE);
	}
}
