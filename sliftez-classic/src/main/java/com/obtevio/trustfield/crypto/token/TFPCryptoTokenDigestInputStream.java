package com.obtevio.trustfield.crypto.token;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Passes bytes through unchanged and feeds every byte read into the digest.
 */
public class TFPCryptoTokenDigestInputStream extends InputStream {
	BufferedInputStream mInStream = null;
	TFPCryptoTokenDigest mDigest = null;
	boolean mEndIsReached = false;
	boolean isFileInputStream = false;
	long mAvailable = 0;


	public TFPCryptoTokenDigestInputStream (InputStream inStream, TFPCryptoTokenDigest digest) {
		mDigest = digest;
		if (inStream instanceof FileInputStream) {
			isFileInputStream = true;
		}
		mInStream = new BufferedInputStream(inStream, 4096);
		try {
			// Taken from the raw stream, before buffering.
			mAvailable = inStream.available();
		} catch (IllegalStateException ex) {	// "short" data - leave available 0, try updating later
		} catch (IOException ex) {}		// error - leave available 0
	}

	@Override
	public int read () throws IOException {
		byte[] b = {0};
		int numRead = read(b);
		if (numRead <= 0)
			return (-1);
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
		int localLen = len;
		int localOffset = offset;
		byte[] result = null;

		if (mEndIsReached) {
			return (-1);
		}

		// Keeps reading until len bytes are filled or the stream ends.
		while (localLen > 0) {
			bytesRead = mInStream.read(buf, localOffset, localLen);
			if (bytesRead < 0) {	// End of stream is reached
				// Bytes already read are returned first; -1 only when this call read nothing.
				if (totalBytes == 0) {
					mEndIsReached = true;
					return (-1);
				} else {
					break;
				}
			}

			// If we expect some bytes but none are read, we should loop and check if the input stream is expired
			if (bytesRead == 0) {
				// Nothing read and nothing available is taken as the end; otherwise wait a second
				// and retry.
				if (mInStream.available() == 0) {
					mEndIsReached = true;
					break;
				}
				pause (1000);
				continue;
			}

			// Here we know that some amount of new bytes needs to be processed, we have to update and adjust buffer parameters
			try {
				// Only the bytes just read, where they were placed in buf, are hashed.
				mDigest.update(buf, localOffset, bytesRead);
			} catch (TFPCryptoTokenException ex) {
				throw new IOException("Digest update exception: " + ex.getMessage());
			}
			localLen -= bytesRead;
			localOffset += bytesRead;
			totalBytes += bytesRead;
			mAvailable -= bytesRead;
		}
		return (totalBytes);
	}

	@Override
	public int available () throws IOException {
		if (mEndIsReached) {
			return (0);
		}

		if (mAvailable > 0) {
			return ((int)mAvailable);
		} else {
			// else check again; zero leaves the end to be detected by read
			mAvailable = mInStream.available();
			return ((int)mAvailable);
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
		// Skipped bytes are not added to the digest.
		return (mInStream.skip(offset));
	}

	// extra functionality 
	public TFPCryptoTokenDigest getDigest() {
		return (mDigest);
	}
	/**
	 * resets the digest
	 */
	public void resetDigest() {
		try {
			mDigest.reset();
		} catch (TFPCryptoTokenException ex) {}	// ignore
	}

	protected void pause (int millisec) {
		try {
			Thread.sleep(millisec);
		} catch (InterruptedException ex) {} // don't care
	}
}
