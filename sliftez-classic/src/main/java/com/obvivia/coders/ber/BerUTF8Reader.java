/*
 * Supplies UTF8Reader with bytes from a fixed array, one value from 0 to 255 per read(). Reading
 * past the end throws EOFException, and reset() rewinds to the first byte.
 */
package com.obvivia.coders.ber;

import com.obvivia.util.UTF8Reader;

import java.io.EOFException;
import java.io.IOException;

class BerUTF8Reader extends UTF8Reader {

    BerUTF8Reader(byte[] buf) {
        super();

        mBuf = buf;
        mBytes = 0;
        mBytesAvailable = mBuf.length;
    }


    public final int read()
	throws IOException 
    {
        if (mBytes == mBytesAvailable) throw new EOFException();

        return (0xff & mBuf[mBytes++]);
    }


    public final void reset() {

	mBytes = 0;
    } 

    private byte[] mBuf = null;
    private int  mBytes = 0;
    private int  mBytesAvailable = 0;
}
