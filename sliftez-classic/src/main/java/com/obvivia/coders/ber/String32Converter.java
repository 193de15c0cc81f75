package com.obvivia.coders.ber;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class is used by coders to provide stream interface to Stream sink for
 * 32-bit character string. This is used by coders that implement decoding of
 * 32-bit characters to accelerate overall decoding performance.
 * <p>
 * <b>Note:</b> this class is not required or commonly used by users of the
 * BasicCoder framework. This class can be used by BER and PER decoding of
 * string data.
 */

public class String32Converter extends OutputStream
{
    protected int mChars[];
    protected int mBytes= 0;
    protected int mCount= 0;
    protected int mNextChar= 0;

    /**
     * Constructs an instance of the String32Converter
     *
     * @param nCount number of characters.
     */

    public String32Converter (int nCount)
    {
        mChars = new int [nCount];
        mBytes = 0;
        mCount = 0;
        mNextChar = 0;
    }

    /**
     * Get the Integer array object with the content.
     *
     * @return the integer array object with the content.
     */

    public int []toIntArray()
    {
        // Returns the internal array itself, so later writes show through it. Slots never
        // completed stay 0.
        return (mChars);
    }

    /**
     * Writes 1 byte to the output.
     *
     * @param octet Output octet value.
     * @exception IOException if count of written octets is different
     *            than allocate to decode.
     */

    public void write (int octet) throws IOException
    {
        // Checked on every octet, so any octet after the last full character throws.
        if (mCount == mChars.length)
                throw new IOException("Wrong number of writes to String32Converter");

        // Octets shift in big-endian. Every fourth octet (mBytes & 3 == 3) completes a value: 0x00
        // 0x01 0xF6 0x00 gives 0x1F600.
        mNextChar <<= 8;
        mNextChar |= (octet & 0xff);

        if ( (mBytes & 3 ) != 3) {
                mBytes++;

        }
        else {
            mChars[mCount++] = mNextChar;
            mNextChar = 0;
            mBytes++;
        }
    }
}
