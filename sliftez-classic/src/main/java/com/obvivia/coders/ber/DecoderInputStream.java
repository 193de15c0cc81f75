package com.obvivia.coders.ber;

import com.obvivia.coders.DecoderException;
import com.obvivia.util.ExceptionDescriptor;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Provides internal helper methods for wrapping another InputStream object for
 * decoding. It maintains a count of the bytes read and reports missing input
 * as a decoder error.
 * <p>
 * <b>Note:</b> these methods are not required or commonly used by users of the
 * BasicCoder framework. These methods can be used to extend the product.
 */

public class DecoderInputStream {
    /**
     * May be null in subclasses that override every read and delegate to another
     * DecoderInputStream.
     */
    protected InputStream mIn;

    /**
     * Counts only octets actually delivered. Subclasses read and adjust this field directly.
     */
    protected long mBytesRead = 0;

    /**
     * Constructor
     * 
     * @param in
     *            InputStream used as a source.
     */

    public DecoderInputStream(InputStream in) {
	mIn = in;
	mBytesRead = 0;
    }

    /**
     * Returns the number of decoded bytes.
     * 
     * @return the number of decoded bytes.
     */

    public long count() {
	return (mBytesRead);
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
	int v;

	v = mIn.read();
	// End of input during decoding is reported as a DecoderException, so callers never receive -1.
	if (v == -1)
	    throw new DecoderException(ExceptionDescriptor._more_input, null);

	mBytesRead++;

	return (v);
    }

    /**
     * Read the data into the octet array.
     * 
     * @param v
     *            the octet array to be filled.
     * @return number of octets copied.
     * @exception DecoderException
     *                if input miscount while expecting more input.
     * @exception IOException
     *                if input error occurs (transport level).
     */

    public int read(byte[] v) throws DecoderException, IOException {
	return (read(v, 0, v.length));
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
	int v;

	// A zero-length request returns at once and never touches the source.
	if (len == 0)
	    return (0);

	v = mIn.readNBytes(b, off, len);
	// The source is read until all len octets arrive or it ends. An end before len octets is
	// reported as missing input, and the count grows by len only on success.
	if (v >= len) {
	    mBytesRead += len;
	    return (v);
	}

	throw new DecoderException(ExceptionDescriptor._more_input, null);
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
	// skip may stop short of n, so skipNBytes goes on; only an end of input before n octets is
	// missing input. On success the count grows by the full n.
	try {
	    mIn.skipNBytes(n);
	} catch (EOFException e) {
	    throw new DecoderException(ExceptionDescriptor._more_input, null);
	}

	mBytesRead += n;
	return (n);
    }
}
