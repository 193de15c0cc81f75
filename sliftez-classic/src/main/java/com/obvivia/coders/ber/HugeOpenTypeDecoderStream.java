package com.obvivia.coders.ber;

import com.obvivia.coders.DecoderException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class is used for extracting  part of the input stream into separate
 * buffer while reading from that stream.
 * <p>
 * <b>Note:</b> this class is not required or commonly used by users of the BasicCoder
 * framework. This class can be used to extend the product.
 */

public class HugeOpenTypeDecoderStream extends DecoderInputStream
{
    protected DecoderInputStream mStream;
    protected OutputStream mBuf;

    /**
     * Constructs an instance of the HugeOpenTypeDecoderStream class
     *
     * @param in Underlying input stream
     * @param out output stream to which all bytes that are read will be written.
     */

    public HugeOpenTypeDecoderStream (DecoderInputStream in, OutputStream out)
    {
    	// No source of its own: every read goes through mStream. The inherited count stays unused,
    	// and count() reports mStream's count instead.
    	super (null);
        mStream = in;
        mBuf = out;
    }

    /**
     * Returns the number of decoded bytes.
     *
     * @return the number of decoded bytes.
     */

    public long count()
    {
        return (mStream.count ());
    }

    /**
     * Returns the stream to be used for further decoding.
     *
     * @return the input stream object.
     */

    public DecoderInputStream getStream ()
    {
        return (mStream);
    }

    /**
     * Reads single octet from the stream.
     *
     * @return the value of the octet read.
     * @exception DecoderException if input miscount while expecting more input.
     * @exception IOException if input error occurs (transport level).
     */

    public int read () throws DecoderException, IOException
    {
    	int octet = mStream.read();
    	// Every octet consumed is also copied to mBuf, so mBuf gets an exact copy of the input
    	// read through this stream.
    	mBuf.write (octet);
        return (octet);
    }

    /**
     * Reads specified number of octets from the stream.
     *
     * @param b the buffer to read the data into.
     * @param off the offset into byte array.
     * @param len the number of octets to read/copy.
     * @return the number of octets copied.
     * @exception DecoderException if input miscount while expecting more input.
     * @exception IOException if input error occurs (transport level).
     */

    public int read (byte[] b, int off, int len) throws DecoderException, IOException
    {
    	int n = mStream.read(b, off, len);
    	// mStream.read either delivers all len octets or throws, so exactly n octets are copied.
    	mBuf.write (b, off, n);
        return (n);
    }

    /**
     * Skips bytes from the input stream.
     *
     * @param n number of bytes to skip.
     * @return the number of bytes skipped.
     * @exception DecoderException if input miscount while expecting more input.
     * @exception IOException if input error occurs (transport level).
     */

    public long skip (long n) throws DecoderException, IOException
    {
    	// Skipped octets are read, not skipped, so they still reach mBuf. The whole span is held
    	// in memory at once.
    	byte[] b = new byte[(int)n];
    	n = mStream.read(b);
    	mBuf.write (b, 0, (int) n);
        return (n);
    }
}
