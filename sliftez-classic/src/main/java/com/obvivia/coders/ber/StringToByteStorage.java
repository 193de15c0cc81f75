/*
 * Presents a CharStorage as a read-only ByteStorage in which each character becomes one byte
 * holding its low eight bits. getReader takes a Reader from the character storage and wraps it in
 * one of two ways. When the size is known, ByteReader converts one character per read. When
 * getSize() is negative, BufferedByteReader gathers characters in batches. getSize passes the
 * character count through unchanged, since one character yields one byte.
 */
package com.obvivia.coders.ber;

import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.CharStorage;
import com.obvivia.asn1.Storage;
import com.obvivia.asn1.StorageException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

public class StringToByteStorage implements ByteStorage {
    protected CharStorage mChars = null;

    static int cDEFAULT_CAPACITY = 1024;

    static int cDEFAULT_INCREMENT = 1024;

    protected StringToByteStorage(CharStorage chars) {
	mChars = chars;
    }

    public static class ByteReader extends InputStream {
	private final StringToByteStorage mOwner;

	private Reader mReader;

	ByteReader(StringToByteStorage owner, Reader reader) {
	    mOwner = owner;
	    mReader = reader;
	}

	public void close() throws IOException {
	    mReader.close();
	}

	public int read() throws IOException {
	    int c = mReader.read();
	    return (c == -1 ? -1 : c & 0xff);
	}
    }

    public boolean canRead() {
	return (true);
    }

    public boolean canWrite() {
	return (false);
    }

    public Storage copy() {
	return null;
    }

    public void deallocate() {
    }

    public int getKind() {
	return (0);
    }

    public static class BufferedByteReader extends InputStream {
	private final StringToByteStorage mOwner;

	private Reader mReader;

	private byte[] mBuffer;

	private int mPos;

	private int mCount;

	private int mCapacity;

	protected int mIncrement;

	BufferedByteReader(StringToByteStorage owner, Reader reader) {
	    this(owner, reader,
		    StringToByteStorage.cDEFAULT_CAPACITY,
		    StringToByteStorage.cDEFAULT_INCREMENT);
	}

	BufferedByteReader(StringToByteStorage owner, Reader reader, int capacity, int increment) {
	    mOwner = owner;
	    mReader = reader;

	    mBuffer = new byte[capacity];
	    mCapacity = capacity;
	    mPos = 0;
	    mCount = 0;

	    mIncrement = increment;
	}

	void addToBuffer(int value) {
	    // When the buffer is full it grows by mIncrement, so the default 1024 bytes becomes 2048
	    // and no gathered character is lost.
	    if (mCount == mCapacity)
		resizeBuffer();

	    mBuffer[mCount++] = (byte) (value & 0xff);
	}

	public int available() throws IOException {
	    if (mPos < mCount)
		return (mCount - mPos);

	    // When the buffer is drained, the refill waits for at least one character, so a result of
	    // 0 here means the end of input.
	    fillBuffer();
	    return (mCount - mPos);
	}

	public void close() throws IOException {
	    mReader.close();
	}

	void fillBuffer() throws IOException {
	    int c;

	    // The buffer is reset to empty, so callers refill only after every buffered byte has been
	    // consumed.
	    mPos = 0;
	    mCount = 0;
	    // Waits for one character, then reads while the Reader reports ready(). Only at the end of
	    // input does the buffer stay empty, so that read() returns -1.
	    do {
		if ((c = mReader.read()) < 0)
		    break;
		addToBuffer((int) c & 0xff);
	    } while (mReader.ready());
	    return;
	}

	public int read() throws IOException {
	    if (mPos < mCount)
		return (mBuffer[mPos++] & 0xff);

	    fillBuffer();

	    int n = mCount - mPos;
	    return (n == 0 ? -1 : mBuffer[mPos++] & 0xff);
	}

	public int read(byte[] buffer, int start, int len) throws IOException {
	    int n = 0;
	    int icount = 0;

	    while (len > 0) {
		// copy no more than the caller asked for
		n = Math.min(mCount - mPos, len);
		if (n > 0) {
		    System.arraycopy(mBuffer, mPos, buffer, start, n);
		    mPos += n;
		    icount += n;
		    start += n;
		    len -= n;
		    continue;
		}

		fillBuffer();
		// Stops when a refill brings nothing. The result is the number copied, or -1 when
		// nothing was available.
		if (mCount == 0)
		    break;
	    }
	    return (icount == 0 && len > 0 ? -1 : icount);
	}

	void resizeBuffer() {
	    mCapacity += mIncrement;

	    byte[] tmp = new byte[mCapacity];

	    // Only the first mCount bytes hold data. The unread bytes keep their positions, so mPos
	    // stays valid.
	    System.arraycopy(mBuffer, 0, tmp, 0, mCount);
	    mBuffer = tmp;
	}
    }

    public void load(InputStream is, long size, boolean flag) {
    }

    public InputStream getReader() throws StorageException {
	Reader reader = mChars.getReader();

	// A negative size means the length is unknown, so the buffered reader is used.
	if (mChars.getSize() < 0)
	    return (new BufferedByteReader(this, reader));
	else
	    return (new ByteReader(this, reader));
    }

    public long getSize() {
	return (mChars.getSize());
    }

    public OutputStream getWriter(boolean flag) throws StorageException {
	return (null);
    }

    public void reset(boolean size) {
    }
}
