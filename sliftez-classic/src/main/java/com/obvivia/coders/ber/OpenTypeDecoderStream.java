package com.obvivia.coders.ber;

import com.obvivia.coders.DecoderException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * This class is used for extracting part of the input stream into separate
 * buffer or to reset the stream while reading from it.
 * <p>
 * <b>Note:</b> this class is not required or commonly used by users of the
 * BasicCoder framework. This class can be used to extend the product.
 */

public class OpenTypeDecoderStream extends DecoderInputStream {
    protected DecoderInputStream mStream;

    protected ByteArrayOutputStream mBuf;

    boolean markNotSupported;

    /**
     * Byte count of the underlying stream at the time the mark was set.
     * <p>
     * internal
     */

    long mCountAtMark;

    /**
     * Constructs an instance of the OpenTypeDecoderStream
     * 
     * @param in
     *            DecoderInputStream used as a source.
     */

    public OpenTypeDecoderStream(DecoderInputStream in) {
	// No source of its own: reads go through mStream, which also keeps the count.
	super(null);
	mStream = in;
	// Two modes. If the source supports mark, saved bytes are re-read from the mark; otherwise
	// every octet read is copied into mBuf.
	markNotSupported = mStream.mIn == null || !mStream.mIn.markSupported();

	// allocate byte array only if mark/reset is not supported by an
	// underlying buffer
	if (markNotSupported)
	    mBuf = new ByteArrayOutputStream();
	else // mark/reset is supported for the current access type
	{
	    // An Integer.MAX_VALUE read limit keeps the mark valid however many octets are read before
	    // getSavedBytes.
	    mStream.mIn.mark(Integer.MAX_VALUE);
	    mCountAtMark = count();
	}
    }

    /**
     * Returns the number of decoded bytes.
     * 
     * @return the number of decoded bytes.
     */

    public long count() {
	return (mStream.count());
    }

    /**
     * This method retrieves bytes read from the input stream after last invoked
     * reset() or since construction.
     * 
     * @return array of bytes read since the stream was reset.
     */

    public byte[] getSavedBytes() throws DecoderException, IOException {
	if (markNotSupported)
	    return (mBuf.toByteArray());
	else {
	    // Example: mark at count 10, count now 25, so 15 octets are re-read from the mark. The
	    // source ends at the same position as before.
	    int n = (int) (count() - mCountAtMark);
	    byte[] s = new byte[n];
	    mStream.mIn.reset();
	    mStream.read(s);
	    // The re-read raised mBytesRead a second time for the same octets; subtracting n restores
	    // the count.
	    mStream.mBytesRead -= n; // ajust mBytesRead count.
	    return (s);
	}
    }

    /**
     * Returns the stream to be used for further decoding.
     * 
     * @return the input stream object.
     */

    public DecoderInputStream getStream() {
	return (mStream);
    }

    /**
     * Reads single octet from the stream.
     * 
     * @return the value of the octet read.
     * @exception DecoderException
     *                if input miscount while expecting more input.
     * @exception IOException
     *                if input error occurs (transport level).
     */

    public int read() throws DecoderException, IOException {
	int octet = mStream.read();
	// Copies only in buffered mode. In mark mode the octets are recovered from the source.
	if (markNotSupported)
	    mBuf.write(octet);
	return (octet);
    }

    /**
     * Reads specified number of octets from the stream.
     * 
     * @param b
     *            the buffer to read the data into.
     * @param off
     *            the offset into byte array.
     * @param len
     *            the number of octets to read/copy.
     * @return the number of octets copied.
     * @exception DecoderException
     *                if input miscount while expecting more input.
     * @exception IOException
     *                if input error occurs (transport level).
     */

    public int read(byte[] b, int off, int len) throws DecoderException,
	    IOException {
	int n = mStream.read(b, off, len);
	if (markNotSupported)
	    mBuf.write(b, off, n);
	return (n);
    }

    /**
     * Discards the saved bytes and starts saving from the current position.
     */

    public void reset() {
	// Does not rewind: the point where saving starts moves to the current position.
	if (markNotSupported)
	    mBuf.reset();
	else {
	    mStream.mIn.mark(Integer.MAX_VALUE);
	    mCountAtMark = count();
	}
    }

    /**
     * Skips bytes from the input stream.
     * 
     * @param n
     *            number of bytes to skip.
     * @return the number of bytes skipped.
     * @exception DecoderException
     *                if input miscount while expecting more input.
     * @exception IOException
     *                if input error occurs (transport level).
     */

    public long skip(long n) throws DecoderException, IOException {
	// In buffered mode, skipped octets are read so they still appear in the saved bytes. In mark
	// mode they can be re-read after the source's reset.
	if (markNotSupported) {
	    byte[] b = new byte[(int) n];
	    n = mStream.read(b);
	    mBuf.write(b, 0, (int) n);
	    return (n);
	} else
	    return (mStream.skip(n));
    }
}
