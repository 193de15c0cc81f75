package com.obvivia.coders.ber;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UTFDataFormatException;
import java.io.Writer;

/**
 * This class is used by coders to provide stream interface to Writer sink for
 * UTF8 string.
 * <p>
 * <b>Note:</b> this class is not required or commonly used by users of the
 * BasicCoder framework. This class can be used to extend the product.
 */

public class HugeUTF8WriterStream extends OutputStream {
    protected Writer mWriter;

    /**
     * Holds the code point being built from a lead octet and its continuation octets.
     */
    protected int mChar;

    /**
     * True between characters, when the next octet must be a lead octet.
     */
    protected boolean mEmpty;

    /**
     * Number of continuation octets still expected for the current character.
     */
    protected int mLength;

    /**
     * Constructs an instance of the HugeUTF8WriterStream
     * 
     * @param wr
     *            Writer which acts as a sink
     */

    public HugeUTF8WriterStream(Writer wr) {
	mWriter = wr;
	mChar = 0;
	mEmpty = true;
	mLength = 0;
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
	if (mEmpty) {
	    int tmp;
	    // Counts the leading one bits; 0xC3 (110xxxxx) gives 2.
	    for (tmp = octet; (tmp & 0x80) != 0; tmp <<= 1) {
		mLength++;
	    }

	    // A count of 1 is a lone continuation octet. A count above 6 is not a valid lead octet.
	    if (mLength == 1 || mLength > 6)
		throw new UTFDataFormatException("bad leading octet");

	    if (mLength > 0) {
		// Keeps only the payload bits: 0xC3 & (0xff >> 2) = 0x03. After this, mLength counts
		// continuation octets.
		mChar = octet & (0xff >> mLength);
		mEmpty = false;
		mLength--;
	    } else
		mChar = octet;
	} else {
	    // Each continuation octet adds 6 bits: 0xC3 then 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
	    mChar <<= 6;
	    if ((octet & 0xc0) != 0x80)
		throw new UTFDataFormatException("octet does not start with '10'B");

	    mChar = mChar | (octet & 0x3f);
	    mLength--;
	}

	// Single-octet characters reach this point with mLength 0, so they are written at once.
	if (mLength == 0) {
	    // The storage holds 16-bit chars, so larger values are rejected rather than cut down by
	    // write.
	    if (mChar > 0xffff)
		throw new UTFDataFormatException("character is too big for UCS-2");
	    mWriter.write(mChar);
	    mEmpty = true;
	}
    }
}
