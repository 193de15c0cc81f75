/*
 * Adapts plain Java streams to the ASN.1 library's ByteStorage interface, so encoded data can be
 * written to an output stream and read back. Reads try three sources in turn: a byte array given
 * to setBytes, then the bytes collected in a ByteArrayOutputStream, then the input stream. Writes
 * go only to the output stream that was supplied. The size comes from the input stream's
 * available() at construction, or from setSize, and load and reset are refused with
 * StorageException.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs7.impl.oss;

import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.Storage;
import com.obvivia.asn1.StorageException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TFPOSSByteStorage
    implements ByteStorage
{
    InputStream mInStream = null;
    long        mSize = 0;
    String      mDescr = "None";
    byte[]      mSmallBuffer = null;
    OutputStream mOutputStream = null;

    public TFPOSSByteStorage()
    {
        return;
    }

    public TFPOSSByteStorage(InputStream inS)
    {
        mInStream = inS;
        try
        {
            // available() counts only the bytes readable without blocking, so the recorded size
            // can be smaller than the whole stream; an IOException leaves the size at 0.
            if (mInStream != null)
                mSize = mInStream.available();
        }
        catch(IOException ex)
        {
           ;
        }
    }
    public TFPOSSByteStorage(OutputStream outS)
    {
        mOutputStream = outS;
    }

    public TFPOSSByteStorage(InputStream inS, OutputStream outS)
    {
        mInStream = inS;
        mOutputStream = outS;

        try
        {
            if (mInStream != null)
                mSize = mInStream.available();
        }
        catch(IOException ex)
        {
           ;
        }
    }

    // Checks if an output stream is set
    public boolean canWrite()
    {
        return mOutputStream != null;
    }

    // Checks if an input stream or a byte array output stream is set
    public boolean canRead()
    {
        // A ByteArrayOutputStream counts as readable because getReader can turn whatever was
        // written into it into an input stream.
        return mInStream != null ||
            (mOutputStream != null && mOutputStream instanceof ByteArrayOutputStream);
    }

    public long getSize()
    {
        return mSize;
    }

    public void setSize(long size)
    {
        mSize = size;
    }

    public void setDescription(String descr)
    {
        mDescr = descr;
    }

    public void setOutputStream(OutputStream outS)
    {
        mOutputStream = outS;
    }

    public void setInputStream(InputStream inS)
    {
        mInStream = inS;
    }

    public OutputStream getWriter(boolean truncatePreviousData)
    {
        if (mOutputStream != null)
            return mOutputStream;

        throw new StorageException("This storage is read-only");
    }

    public void setBytes(byte[] buff)
    {
        mSmallBuffer = buff;
    }

    public void reset(boolean zeroizeData)
    {
        throw new StorageException("This storage is read-only");
    }

    public InputStream getReader()
    {
        // A byte array set through setBytes takes priority over both streams.
        if (mSmallBuffer != null)
            return new ByteArrayInputStream(mSmallBuffer);

        if (mOutputStream != null &&
            mOutputStream instanceof ByteArrayOutputStream)
            return new ByteArrayInputStream(((ByteArrayOutputStream) mOutputStream).toByteArray());

        if (mInStream == null)
            throw new StorageException("This storage is write-only");

        // The same input stream object is returned on every call, so a second reader continues
        // from where the first one stopped.
        return mInStream;
    }

    public void deallocate()
        throws StorageException
    {
        ;
    }

    public void load(InputStream source, long size,
    boolean exclusive)
        throws StorageException
    {
        throw new StorageException("This storage is read-only");
    }

    public int getKind() { return 0; }

    public Storage copy()
        throws StorageException
    {
        TFPOSSByteStorage obj;

        // The copy shares the same stream objects. It does not receive the byte array or a size
        // set by setSize; instead its size is read again from available() when the copy is made.
        obj = new TFPOSSByteStorage(mInStream, mOutputStream);
        if (mDescr != null)
            obj.setDescription(mDescr);

        return obj;
    }
}
