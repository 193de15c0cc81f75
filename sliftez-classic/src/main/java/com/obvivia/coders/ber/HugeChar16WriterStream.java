package com.obvivia.coders.ber;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * This class is used by coders to provide Stream interface to Writer sink for
 * UTF16 string. Each pair of written octets forms one character.
 * <p>
 * <b>Note:</b> this class is not required or commonly used by users of the
 * BasicCoder framework. This class can be used to extend the product.
 */

public class HugeChar16WriterStream extends OutputStream {
    protected Writer mWriter;

    /**
     * Holds the first octet of a pair until the second one arrives.
     */
    protected int mChar;

    protected boolean mFlush;

    /**
     * Constructs an instance of the HugeChar16Writer
     * 
     * @param wr
     *            Writer which acts as a sink CAUTION: output to this
     *            stream cannot span octet boundaries.
     */

    public HugeChar16WriterStream(Writer wr) {
	mWriter = wr;
	mChar = 0;
	mFlush = false;
    }

    /**
     * Writes 1 byte to the output.
     * 
     * @param octet
     *            Output octet value.
     * @exception IOException
     *                if IO/transport error occurs.
     */

    public void write(int octet) throws IOException {
	// Octets pair up big-endian: 0x30 then 0x42 gives the character U+3042. mFlush flips on every
	// call, so every second octet emits a character.
	mChar = (mChar << 8) + octet;
	if (mFlush) {
	    mWriter.write(mChar);
	    mChar = 0;
	}
	mFlush = !mFlush;
    }
}
