package com.obtevio.trustfield.pkcs.level2;

import com.obtevio.trustfield.crypto.token.TFPCryptoTokenCipher;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenCipherInputStream;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenDigest;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenDigestInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

/**
 * Reads a data stream and creates a digest.
 * This permits creation of a digest on the
 * encrypted values of a stream.
 */
public class TFPCipherDigestInputStream extends InputStream
{
	/**
	 * Filled only by the MessageDigest constructor. close() uses it to decide whether to reset.
	 */
	DigestInputStream[] mDigestInputStream = null;

	CipherInputStream mCipherStream = null;

	InputStream mInStream = null;

	Cipher mCipher = null;

	TFPCryptoTokenCipher mCryptoTokenCipher = null;

	public TFPCryptoTokenCipherInputStream mCryptoTokenCipherStream = null;

	/**
	 * Filled only by the token-digest constructors. getNumberOfDigests and getDigest read only
	 * this array, so streams built with MessageDigest[] report no digest configured.
	 */
	TFPCryptoTokenDigestInputStream[] mCryptoTokenDigestInputStream = null;

	boolean mDigestBeforeCipher = true;

	/**
	 * Constructor.<p>
	 * 
	 * @param inStream input stream which is read.
	 * @param cipher The cipher.
	 * @param digests message digests
	 * @param digestBeforeCipher Digests before ciphering if <code>true</code>
	 */
	public TFPCipherDigestInputStream(InputStream inStream, 
																																																						Cipher cipher, 
																																																						MessageDigest[] digests, 
																																																						boolean digestBeforeCipher)
	{
		mCipher = cipher;
		mDigestBeforeCipher = digestBeforeCipher;
		InputStream currentStream = inStream;

		if (digests != null)
			mDigestInputStream = new DigestInputStream[digests.length];

		// Digests first: the digest streams wrap inStream and see the bytes as read. The cipher
		// stream wraps the last digest and is what callers read.
		if (mDigestBeforeCipher) {
			if (digests!=null)
				for (int i=0;i<digests.length;i++) {
					// Each digest stream wraps the previous one, so all digests see the same
					// bytes, in array order.
					mDigestInputStream[i] = new DigestInputStream(currentStream, digests[i]);
					currentStream = mDigestInputStream[i];
				}

			if (cipher != null) {
				mCipherStream = new CipherInputStream(currentStream, cipher);
				mInStream = mCipherStream;
			}
			else
				mInStream = currentStream;
		}
		else {		
			// Cipher first: the digests wrap the cipher stream and therefore hash the cipher
			// output, not the raw input.
			if (cipher != null) {
				mCipherStream = new CipherInputStream(inStream, cipher);
				currentStream = mCipherStream;
			}
			else
				currentStream = inStream;

			if (digests != null) {
				for (int i=0;i<digests.length;i++) {
					mDigestInputStream[i] = new DigestInputStream(currentStream, digests[i]);
					currentStream = mDigestInputStream[i];
				}
			}

			// With neither cipher nor digests this is inStream itself.
			mInStream = currentStream;									
		}
	}

	/**
	 * Constructor.<p>
	 * 
	 * @param inStream input stream which is read.
	 * @param tcipher The token cipher.
	 * @param tdigests token digests, must be instances of TrustField Crypto Token Library
	 * @see TFPCryptoTokenDigestInputStream
	 * @param digestBeforeCipher Digests before ciphering if <code>true</code>
	 */
	public TFPCipherDigestInputStream(InputStream inStream, 
																				TFPCryptoTokenCipher tcipher, 
																				TFPCryptoTokenDigest[] tdigests, 
																				boolean digestBeforeCipher)
	{
		mCryptoTokenCipher = tcipher;
		mDigestBeforeCipher = digestBeforeCipher;
		InputStream currentStream = inStream;

		if (tdigests != null)
			mCryptoTokenDigestInputStream = 
																	new TFPCryptoTokenDigestInputStream[tdigests.length];

		if (mDigestBeforeCipher) {
			if (tdigests!=null)
				for (int i=0;i<tdigests.length;i++) {
					mCryptoTokenDigestInputStream[i] =
																														new TFPCryptoTokenDigestInputStream(currentStream, tdigests[i]);
					currentStream = mCryptoTokenDigestInputStream[i];
				}

			if (tcipher != null) {
				mCryptoTokenCipherStream = new TFPCryptoTokenCipherInputStream(currentStream, tcipher);
				mInStream = mCryptoTokenCipherStream;
			}
			else
				mInStream = currentStream;
		}
		else {		
			if (tcipher != null) {
				mCryptoTokenCipherStream = 
																										new TFPCryptoTokenCipherInputStream(inStream, tcipher);
				currentStream = mCryptoTokenCipherStream;
			}
			else
				currentStream = inStream;

			if (tdigests != null) {
				for (int i=0;i<tdigests.length;i++) {
					mCryptoTokenDigestInputStream[i] = 
																															new TFPCryptoTokenDigestInputStream(currentStream, tdigests[i]);
					currentStream = mCryptoTokenDigestInputStream[i];
				}
			}

			mInStream = currentStream;									
		}
	}

	/**
	 * Constructor.<p>
	 * 
	 * @param inStream input stream which is read.
	 * @param tdigests token digests, must be instances of TrustField Crypto Token Library
	 * @see TFPCryptoTokenDigestInputStream
	 */
	public TFPCipherDigestInputStream(InputStream inStream, 
																				TFPCryptoTokenDigest[] tdigests)
	{
		// No cipher, so the order flag has no effect and the digests see the raw input.
		this(inStream, null, tdigests, true);
	}

	/**
	 * Constructor.<p>
	 * 
	 * @param inStream input stream which is read.
	 * @param tcipher The token cipher.
	 */
	public TFPCipherDigestInputStream(InputStream inStream, 
																				TFPCryptoTokenCipher tcipher)
	{
		this(inStream, tcipher, null, false);
	}

	/**
	 * Constructor.<p>
	 * 
	 * @param inStream input stream which is read.
	 */
	public TFPCipherDigestInputStream(InputStream inStream)
	{
		// The cast picks the token-cipher constructor. A bare null would match both four-argument
		// constructors.
		this(inStream, (TFPCryptoTokenCipher)null, null, false);
	}



	/**
	 * Reads a byte.
	 *
	 * @return the next byte.
	 */
	@Override
	public int read() throws IOException
	{
		byte[] b = new byte[1];
		// Goes through read(byte[], int, int), so a single byte also waits out zero-length reads.
		int numRead = read(b);
		if (numRead<=0)
			return -1;

		int val = (int)((b[0] & 0x0000007f) + (b[0] & 0x00000080)>>7 * 128);
		return val;
	}

	/**
	 * Reads the input stream until the buffer is full.
	 * 
	 * @param buf the data buffer.
	 * @return the number of bytes read, or -1 at the end of the stream
	 */
	@Override
	public int read(byte[] buf) throws IOException
	{
		int bytesRead = read(buf, 0, buf.length);
		return bytesRead;
	}

	/**
	 * Reads the input stream for the specified number of bytes.
	 * 
	 * @param buf the buffer in which to read the data
	 * @param offset the initial offset in the buffer
	 * @param len the number of bytes to read
	 * @return the number of bytes read, which should be the requested number of bytes unless there are none left, or -1 at the end of the stream
	 */
	@Override
	public int read(byte[] buf, int offset, int len) throws IOException
	{
		int localOffset = offset;
		int localLen = len;
		int totalBytes = 0;
		// Keeps reading until len bytes arrive, end of stream, or a zero-length read with nothing
		// available. Example: reads of 3 and 5 into len 8 return 8 after two calls.
		while (localLen > 0) {
			int bytesRead = mInStream.read(buf,
																							localOffset,
																							localLen);
			if (bytesRead < 0) {
				// -1 is returned only when nothing at all was read. Otherwise the partial count
				// comes back and the next call reports -1.
				if (totalBytes == 0)
					return -1;
				break;
			}

			if (bytesRead == 0) {
				// A zero-length read while bytes are still available waits one second and tries
				// again. If nothing is available, the partial count is returned.
				if (mInStream.available() == 0)
					break;
				else
					pause(1000);
			}
			else {
				totalBytes += bytesRead;
				localOffset += bytesRead;
				localLen -= bytesRead;
			}
		}

		return totalBytes;
	}

	/**
	 * Get number of available bytes.
	 */
	@Override
	public int available() throws IOException
	{
		try {
			// Errors from the chain, including an IllegalStateException from a token, are reported
			// as 0 bytes available.
			return mInStream.available();
		}
		catch (IOException ex) {
			//eat it, should be possible to censor or expand
			//these exceptions to valid returns
		}
		catch (IllegalStateException ex) {
			//eat it as well, should be possible to censor or expand
			//these exceptions to valid returns
		}

		return 0;
	}

	/**
	 * Closes the underlying input stream, then resets it when digests are configured.
	 */
	@Override
	public void close() throws IOException
	{
		try {
			mInStream.close();	//closes all
		}
		catch (IOException ex) {
			//eat it, should be possible to 
			//censor or expand
			//these exceptions to valid 
			//returns
		}

		if (mDigestInputStream==null)
			return;

		try {
			// Runs only for streams built with MessageDigest[]. Any IOException here is swallowed
			// like the one from close.
			mInStream.reset();
		}
		catch (IOException ex) {
			//eat it as well, should be 
			//possible to 
			//censor or expand
			//these exceptions to valid returns
		}
	}

	/**
	 * Resets the input stream.
	 */
	@Override
	public void reset() throws IOException
	{
		// A failed reset is passed on: the caller must know that it did not take place.
		mInStream.reset();
	}

	/**
	 * Set a readlimit where the stream should be kept valid when marked.
	 */
	@Override
	public void mark(int readLimit)
	{
		mInStream.mark(readLimit);
	}

	/**
	 * Is mark supported by underlying streams
	 */
	@Override
	public boolean markSupported()
	{
		return mInStream.markSupported();
	}

	/**
	 * Skip some bytes...
	 */
	@Override
	public long skip(long offset) throws IOException
	{
		// The call goes straight to the outermost stream. Whether skipped bytes are digested
		// depends on that stream.
		return mInStream.skip(offset);
	}

	/**
	 * get number of registered digests
	 */
	public int getNumberOfDigests() throws TFPLevel2Exception
	{
		if (mCryptoTokenDigestInputStream==null)
			throw new TFPLevel2Exception("No digest algorithm configured");

		// Its length equals the length of the tdigests array given at construction.
		return mCryptoTokenDigestInputStream.length;
	}

	/**
	 * Get the required digest
	 *
	 * @param i The digest index
	 * @return the TrustField crypto token digest
	 */
	public TFPCryptoTokenDigest getDigest(int i) throws TFPLevel2Exception
	{
		if (mCryptoTokenDigestInputStream==null)
			throw new TFPLevel2Exception("No digest algorithm configured");

		// i must be in range, otherwise ArrayIndexOutOfBoundsException is thrown.
		return mCryptoTokenDigestInputStream[i].getDigest();
	}

	/**
	 * Sleeps its thread
	 *
	 * @param millisec Number of milliseconds to sleep
	 */
	protected void pause(int millisec)
	{
		try {
			// An interrupt ends the wait early and the read loop carries on.
			Thread.sleep(millisec);
		}
		catch (InterruptedException ex) {

			//resume work
		}
	}
}
