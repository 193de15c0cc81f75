package com.obvivia.coders.ber;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class is used by coders to provide stream interface to Stream sink for
 * UCS-2 string. This is used by coders that implement decoding of UCS-2 to
 * accelerate overall decoding performance.
 * <p>
 * <b>Note:</b> this class is not required or commonly used by users of the
 * BasicCoder framework. This class can be used by BER and PER decoding of
 * string data.
 */

public class String16Converter extends OutputStream {
    protected char mChars[];

    protected int mBytes = 0;

    protected int mCount = 0;

    protected int mNextChar = 0;

    /**
     * Constructs an instance of the String16Converter
     * 
     * @param nCount
     *            number of characters.
     */

    public String16Converter(int nCount) {
	mChars = new char[nCount];

	mBytes = 0;
	mCount = 0;
    }

    /**
     * String object with the content.
     * 
     * @return the String object with the content.
     */

    public String toString() {
	return (new String(mChars));
    }

    /**
     * Writes 1 byte to the output.
     * 
     * @param octet
     *            Output octet value.
     * @exception IOException
     *                if count of written octets is different than allocate to
     *                decode.
     */

    public void write(int octet) throws IOException {
	// Checked on every octet, so any octet after the last full character throws.
	if (mCount == mChars.length)
	    throw new IOException("Wrong number of writes to String16Converter");

	// Even-numbered octets start a character and odd-numbered ones complete it, big-endian: 0x00
	// then 0x41 gives 'A'.
	if ((mBytes & 1) == 0) {
	    mNextChar = octet;
	    mBytes++;
	} else {
	    mNextChar <<= 8;
	    mNextChar |= (octet & 0xff);

	    mChars[mCount++] = (char) mNextChar;
	    mBytes++;
	}
    }
}
