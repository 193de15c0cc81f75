package com.obtevio.trustfield.pkcs.level2.pkcs7.impl.oss;

import com.obtevio.osspkcs.pkcs_7.DigestAlgorithmIdentifier;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenCipher;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenDigest;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenFactory;
import com.obtevio.trustfield.pkcs.level2.TFPCipherDigestInputStream;
import com.obtevio.trustfield.pkcs.level2.TFPInteractiveInputStream;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Util;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPPKCS7Crypto;

import java.io.IOException;
import java.io.InputStream;

/**
 * The inputstream wrapper class that works with a cipher and digests.
 */
public class TFPCipherAndDigestsInputStreamImpl extends InputStream implements TFPInteractiveInputStream {

	/**
	 * The input stream with contents
	 */
	TFPCipherDigestInputStream mCipherInputStream  = null;

	/**
	 * The related SignedAndEnvelopedData 
	 */
	TFPSignedAndEnvelopedDataImpl mSignedAndEnvelopedData = null;

	/**
	 * The crypto token for cipher
	 */
	TFPCryptoTokenCipher mCryptoTokenCipher = null;

	/**
	 * The crypto token for digests
	 */
	TFPCryptoTokenDigest[] mCryptoDigests = null;

	/**
	 * The flag indicating the end of stream
	 */
	boolean mIsEndOfStream = false;
	
	protected volatile boolean mIsPaused = false;
	protected volatile boolean isStopped = false;
	protected long 		mTotalBytesRead = 0;

	/**
	 * Constructor 
	 * @param signedAndEnvelopedData - SignedAndEnvelopedData
	 * @param inStream - input stream 
	 * @param cipher - Cipher to set to input stream 
	 * @param digestAlgos - Digest algorithms to set to input stream 
	 * @param digestBeforeCipher - indicating the order of digests and cipher in SignedAndEnvelopedData operation
	 * @throws TFPLevel2Exception
	 */
	public TFPCipherAndDigestsInputStreamImpl(TFPSignedAndEnvelopedDataImpl signedAndEnvelopedData, 
		InputStream inStream, TFPCryptoTokenCipher cipher, 
		TFPCryptoTokenDigest [] digestAlgos,	
		boolean digestBeforeCipher) throws TFPLevel2Exception {
		// Both constructors reject a null stream up front, so mCipherInputStream is never null
		// once the object exists.
		if ( inStream == null ) {
			throw new TFPLevel2Exception( "No contents to process" );
		}
		mSignedAndEnvelopedData = signedAndEnvelopedData;
		mCryptoTokenCipher = cipher;
		// An empty digest array is treated the same as null: no digests are applied.
		if ( digestAlgos != null && digestAlgos.length > 0 ) {
			mCryptoDigests = digestAlgos;
		}

		// The cipher is passed on as given, and digestBeforeCipher decides whether the digests see
		// the plaintext or the ciphertext.
		mCipherInputStream = new TFPCipherDigestInputStream(inStream, cipher, mCryptoDigests, digestBeforeCipher);
	}


	/**
	 * Constructor 
	 * @param signedAndEnvelopedData - SignedAndEnvelopedData
	 * @param inStream - input stream 
	 * @param cryptoToken - Crypto Token factory to use in SignedAndEnvelopedData operation
	 * @param cipher - Cipher to set to input stream 
	 * @param digestAlgos - Digest algorithms to set to input stream 
	 * @param digestBeforeCipher - indicating the order of digests and cipher in SignedAndEnvelopedData operation
	 * @throws TFPLevel2Exception
	 */
	public TFPCipherAndDigestsInputStreamImpl(TFPSignedAndEnvelopedDataImpl signedAndEnvelopedData, 
	InputStream inStream, TFPCryptoTokenFactory cryptoToken, TFPCryptoTokenCipher cipher, 
	DigestAlgorithmIdentifier [] digestAlgos,	boolean digestBeforeCipher) throws TFPLevel2Exception {
		if ( inStream == null ) {
			throw new TFPLevel2Exception( "No contents to process" );
		}
		mSignedAndEnvelopedData = signedAndEnvelopedData;
		mCryptoTokenCipher = cipher;
		if ( digestAlgos != null && digestAlgos.length > 0 ) {
			// One digest is created per algorithm identifier, in the same order, so
			// mCryptoDigests[i] matches digestAlgos[i].
			mCryptoDigests = new TFPCryptoTokenDigest[digestAlgos.length];
			for ( int i=0 ; i< mCryptoDigests.length ; i++ ) {

				// If the token does not know an algorithm, a TFPLevel2Exception is thrown and the
				// object is not constructed.
				TFPCryptoTokenDigest messageDigest  = TFPPKCS7Crypto.createCryptoTokenDigest(cryptoToken, 
				TFPLevel2Util.OIDtoString(digestAlgos[i].getAlgorithm().byteArrayValue()) );
				mCryptoDigests[i] = messageDigest;
			}
		}

		mCipherInputStream = new TFPCipherDigestInputStream(inStream, cipher, mCryptoDigests, digestBeforeCipher);
	}

	/**
	 * Read a byte
	 * @return the byte read as an unsigned value, or -1 at the end of stream.
	 * @throws java.io.IOException
	 */
	public int read() throws IOException {
		byte [] b = new byte[1];
		int numRead = this.read(b);
		// A zero-length read is reported as end of stream.
		if ( numRead <= 0 ) {
			return -1;
		}
		// Converts the signed byte to 0..255. For example, byte 0xF0 (-16) gives 0x70 + 1*128 =
		// 240. This keeps 0xFF from being returned as -1, which would signal end of stream.
		int val = (b[0]&0x7f) + ((b[0]&0x80)>>7)*128;
		return val;
	}

	/**
	 * Read a buffer
	 * @param buf - the buffer
	 * @return number of bytes have been read.
	 * @throws java.io.IOException
	 */
	public int read(byte [] buf) throws IOException {
		int bytesRead = this.read(buf, 0, buf.length);
		return bytesRead;
	}

	/**
	 * Read a buffer from an offset and a length
	 * @param buf - the buffer
	 * @param offset - the offset for buffer
	 * @param len - the length of buffer
	 * @return number of bytes have been read.
	 * @throws java.io.IOException
	 */
	public int read(byte [] buf, int offset, int len) throws IOException {
		int bytesRead = 0;
		// After the end has been reached, every later call returns -1 without touching the wrapped
		// stream. This also keeps postProcess from running more than once.
		if ( this.mIsEndOfStream ) {
			return -1;
		}
		
		//Pause if requested
		while ( this.mIsPaused) {
			if ( this.isStopped ) {
				throw new IOException("Stopped by another thread");
			}
			this.pause(2000);
		}

		// Zero-byte reads are retried until data arrives. The wrapped stream reporting nothing
		// available ends the loop and marks the end of stream.
		while ( bytesRead == 0 ) {
			bytesRead = mCipherInputStream.read(buf, offset, len);
			if ( bytesRead == 0 ) {
				if ( mCipherInputStream.available() == 0 ) {
					this.mIsEndOfStream = true;
					bytesRead = -1;
					break;
				}
			}
		}

		if ( bytesRead < 0 ) {
			this.mIsEndOfStream = true;
			postProcess();
		} else {
			mTotalBytesRead += bytesRead;
		}
		return bytesRead;
	}

	public int available() throws IOException {
		int avail = mCipherInputStream.available();
		return avail;
	}

	public void close() throws IOException {
		// A reader that takes only the bytes it was told of, as the BER writer does with the
		// storage size taken from available(), never gets -1; its close is the end of the stream.
		if ( !this.mIsEndOfStream && !this.isStopped ) {
			this.mIsEndOfStream = true;
			postProcess();
		}
		mCipherInputStream.close();
	}

	public void reset() throws IOException {
		mCipherInputStream.reset();
		// The byte count restarts together with the wrapped stream; the end-of-stream flag is left
		// unchanged.
		mTotalBytesRead = 0;
	}

	public void mark(int readLimit) {
		mCipherInputStream.mark(readLimit);
	}

	public boolean markSupported() {
		return mCipherInputStream.markSupported();
	}

	public long skip(long offset) throws IOException {
		// Skipped bytes are not added to mTotalBytesRead.
		return mCipherInputStream.skip(offset);
	}


	/**
	 * Hook called once the end of the stream has been reached, or at close if that comes first
	 * @throws IOException
	 */
	protected void postProcess()  throws IOException {
	}
	
	/**
	 * Get number of bytes read
	 * @return bytes have been read
	 */
	public long getBytesRead() {
		return mTotalBytesRead;
	}

	/**
	 * Stop operation
	 */
	public void stop() throws IOException {
		// Setting the pause flag as well makes the next read enter the pause loop, where the stop
		// is detected.
		mIsPaused = true;
		isStopped = true;
	}


	/**
	 * Pause read
	 */
	public void pause() throws IOException {
		this.mIsPaused = true;
	}
	
	/**
	 * Resume read
	 */
	public void resume() throws IOException {
		this.mIsPaused = false;
		
	}
	
	protected void pause(long milli) {
		try {
			// An interrupt only ends the current sleep; the paused read keeps polling until it is
			// resumed or stopped.
			Thread.sleep(milli);
		}catch(InterruptedException ex) {
		}
	}
}
