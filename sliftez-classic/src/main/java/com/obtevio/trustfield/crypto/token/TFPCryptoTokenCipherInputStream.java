package com.obtevio.trustfield.crypto.token;

import java.io.IOException;
import java.io.InputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/*
 * Deciphered bytes that did not fit into the caller's buffer are kept
 * in an internal buffer and returned by the next read
 */
public class TFPCryptoTokenCipherInputStream extends InputStream {
	/**
	 * 4224 bytes, 128 more than the scratch buffer; replaced by a larger array when a leftover
	 * result exceeds it.
	 */
	byte[] mBuffer = new byte[4224];
	byte[] mScratchBuffer = new byte[4096];
	int mBytesInBuffer = 0;
	int mBufferPtr = 0;
	long mAvailable = 0;
	InputStream mInStream = null;
	TFPCryptoTokenCipher mCipher = null;
	boolean mEndIsReached = false;

	
	public TFPCryptoTokenCipherInputStream (InputStream inStream, TFPCryptoTokenCipher cipher) {
		mCipher = cipher;
		mInStream = inStream;
		try {
			// Estimated deciphered size of what the wrapped stream reports as available.
			mAvailable = mCipher.getOutputSize(mInStream.available());
		} catch (IllegalStateException ex) {	// "short" data - leave available 0, try updating later
		} catch (IOException ex) {}		// error - leave available 0
	}
	
	@Override
	public int read () throws IOException {
		byte[] b = {0};
		int numRead = read(b);
		if (numRead <= 0)
			return (-1);
		// Rebuilds the unsigned value 0..255 from the signed byte; e.g. 0xFF gives 127 + 1 * 128 =
		// 255.
		int val = (b[0] & 0x7F) + ((((int)(0x80 & b[0])) >> 7) * 128);
		return (val);
	}
	
	@Override
	public int read (byte[] buf) throws IOException {
		int bytesRead = read(buf, 0, buf.length);
		return (bytesRead);
	}

	@Override
	public int read (byte[] buf, int offset, int len) throws IOException {
		int bytesRead = 0;
		int totalBytes = 0;
		int localOffset = 0;
		int localLen = 0;
		byte[] result = null;
		int toBeRead = 0;
		int toBeCopied = 0;
		
		// Try to satisfy the request by the data deciphered in the previous read
		// First, check if the buffered data alone is enough
		if (len < mBytesInBuffer) {
			// Strictly less: an exact fit falls through, empties the buffer and resets the
			// pointer.
			System.arraycopy(mBuffer, mBufferPtr, buf, offset, len);
			mBytesInBuffer = mBytesInBuffer - len;
			mBufferPtr = mBufferPtr + len;
			return (len);
		}

		// We know here that the number of bytes in buffer is <= len
		localOffset = offset;
		localLen = len;
		if (mBytesInBuffer > 0) {
			System.arraycopy(mBuffer, mBufferPtr, buf, localOffset, mBytesInBuffer);
			localOffset += mBytesInBuffer;
			localLen -= mBytesInBuffer;
			totalBytes += mBytesInBuffer; 
			mBytesInBuffer = 0;
			mBufferPtr = 0;
			// If the request is satisfied or the end of the stream is reached, return the data
			if ((localLen == 0) || mEndIsReached)
				return (totalBytes);
		}
		
		// End of stream is already reached, return error
		if (mEndIsReached)
			return (-1);
		
		// Read and decipher data from the wrapped input stream until the request is satisfied;
		// deciphered bytes beyond the request are kept in the internal buffer.
		while (localLen > 0) {
			toBeRead = mScratchBuffer.length;
			// Reads a full scratch buffer whatever len is; deciphered bytes beyond the request are
			// kept for the next read.
			bytesRead = mInStream.read(mScratchBuffer, 0, toBeRead);
			try {
				if (bytesRead < 0) {	// End of stream is reached
					result = mCipher.doFinal();
					// Set only after doFinal succeeds; later reads return buffered bytes, then -1.
					mEndIsReached = true;
					if (result == null)
						return (totalBytes);	// No data left
				} else if (bytesRead == 0) {	// Need to wait a bit - forced by the interface
					// Nothing read but data reported: wait a second and retry; nothing reported is
					// taken as the end.
					if (mInStream.available() != 0) {
						pause (1000);
						continue;
					}
					result = mCipher.doFinal();
					mEndIsReached = true;
					if (result == null)
						return (totalBytes);	// No data left
				} else {
					result =  mCipher.update(mScratchBuffer, 0, bytesRead);
					// Counts down by enciphered input bytes, not deciphered output.
					mAvailable -= bytesRead;
				}
			} catch (TFPCryptoTokenException ex) {
				throw new IOException("TFP Crypto Token Exception: " + ex.getMessage());
			} catch (IllegalBlockSizeException ex) {
				throw new IOException("Illegal Block Size Exception: " + ex.getMessage());
			} catch (BadPaddingException ex) {
				throw new IOException("Bad padding Exception: " + ex.getMessage());
			}		
			// copy data into the supplied buffer
			toBeCopied = (result.length > localLen ? localLen : result.length);
			System.arraycopy(result, 0, buf, localOffset, toBeCopied);
			totalBytes += toBeCopied;
			localOffset += toBeCopied;
			localLen -= toBeCopied;
			// put the remaining result bytes into the internal buffer
			if (toBeCopied < result.length) {
				// A leftover only arises when the request is filled, which ends the loop, so the
				// buffer was empty and is written from 0.
				mBytesInBuffer = result.length - toBeCopied;
				if (mBytesInBuffer > mBuffer.length) {	// grow the internal buffer if needed
					mBuffer = new byte[mBytesInBuffer];
				}
				System.arraycopy(result, toBeCopied, mBuffer, 0, mBytesInBuffer);
				mBufferPtr = 0;	// Reset the buffer
			}
			if (bytesRead < 0)	// It was the last read
				break;
		}
		return (totalBytes);
	}

	protected void pause (int millisec) {
		try {
			Thread.sleep(millisec);
		} catch (InterruptedException ex) {} // don't care
	}
	
	/**
	 * Zero available on the wrapped stream leaves the counter at 0; the end is detected by read.
	 */
	protected void updateAvailableCounter() {
		int avail;
		mAvailable = 0;
		try {
			avail = mInStream.available();
			if (avail != 0) {
				mAvailable = mCipher.getOutputSize(avail);
			}
		} catch (IllegalStateException ex) {	// "short" data - leave available 0, try updating later
		} catch (IOException ex) {}				// error - leave available 0
	}
	
	@Override
	public int available () throws IOException {
		// After the end only the buffered deciphered bytes remain.
		if (mEndIsReached) {
			if (mBytesInBuffer > 0)
				return (mBytesInBuffer);
			else
				return (0);
		}
			
		try {
			if (mAvailable > 0) {
				return ((int)mAvailable + mBytesInBuffer);
			} else {
				updateAvailableCounter();	// the IllegalStateException should be caught here
				return ((int)mAvailable + mBytesInBuffer);
			}
		} catch (IllegalStateException ex) {	// "short" data, return 0 for now
			return (0);
		}
	}

	@Override
	public void close () throws IOException {
		try {
			mInStream.close();
		} catch (IOException ex) {}	// ignore
	}
	
	@Override
	public void reset() throws IOException {
		// Repositions only the wrapped stream; buffered bytes and cipher state are kept.
		mInStream.reset();
	}

	@Override
	public void mark (int readLimit) {
		mInStream.mark(readLimit);
	}
	    
	@Override
	public boolean markSupported() {
		return (mInStream.markSupported());
	}
	    
	@Override
	public long skip(long offset) throws IOException  {
		// Skips by reading and deciphering, so the cipher and the buffer stay in step.
		long skipped = 0;
		byte[] skipBuf = new byte[(int)Math.min(Math.max(offset, 0), mScratchBuffer.length)];
		while (skipped < offset) {
			int n = read(skipBuf, 0, (int)Math.min(offset - skipped, skipBuf.length));
			if (n < 0)
				break;
			skipped += n;
		}
		return (skipped);
	}
}
