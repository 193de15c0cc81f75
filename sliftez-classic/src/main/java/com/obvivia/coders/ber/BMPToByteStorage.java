package com.obvivia.coders.ber;

import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.CharStorage;
import com.obvivia.asn1.Storage;
import com.obvivia.asn1.StorageException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

/** 
 * A read-only byte view of a character storage holding a BMPString value.
 * Every character is presented as a pair of bytes, high byte first.
 */
public class BMPToByteStorage implements ByteStorage {
	/**
	 * The wrapped character storage; every read and the reported size come from it.
	 */
	protected CharStorage mChars=null; 

/**
 * An internal reader of the characters in a BMPString for the encoding code.
 */
public static class ByteReader extends InputStream {
    
    /**
     * The storage this reader belongs to; read() does not use it.
     */
    private final BMPToByteStorage storage;
    /**
     * The character whose bytes are being returned; its low byte is still pending while mEmpty is
     * false.
     */
    private int    mChar;                   
    /**
     * True when both bytes of mChar have been returned and the next read() must fetch a new
     * character.
     */
    private boolean mEmpty;                 
    private Reader mReader;                 

    ByteReader(BMPToByteStorage storage, Reader reader) {
    	this.storage = storage;
        mReader = reader;
        mChar   = 0;
        mEmpty  = true;
    }

    /**
     * Closes this reader and releases any system resources 
     * associated with the stream. In this case the original
     * Reader of the storage is closed as well.
     * @exception IOException if an I/O error occurs.
     */
    public void close() throws IOException {
        mReader.close();
    }

    /**
     * Reads a byte of data from this input stream. This method
     * returns the byte as an int in the range 0 to 255, or -1
     * if the end of the stream has been reached.
     * 
     * @return the byte read or -1 if the end of the stream
     * has been reached
     * 
     * @exception IOException if an I/O error occurs
     */
    public int read() throws IOException {
        // Each character yields two reads, high byte first: 0x0041 gives 0x00 and then 0x41.
        if (mEmpty) { // get next character as a pair of bytes
            mChar = mReader.read();
            if (mChar < 0) return -1;
            mEmpty = false;
            return (mChar >> 8) & 0xff;
        } else {
            mEmpty = true;
            return mChar & 0xff;
        }
    }
}

/**
 * Sizes are in bytes, so the default buffer holds 512 characters and each growth adds 512 more.
 */
static int cDEFAULT_CAPACITY = 1024;
static int cDEFAULT_INCREMENT = 1024;

/**
 * An buffered internal reader of the characters in a BMPString for the encoding
 * code.
 */
public static class BufferedByteReader extends InputStream {
    
    private final BMPToByteStorage storage;
    private byte[] mBuffer;               
    private int    mCapacity;             
    private int    mCount;                
    private int    mPos;                  
    private Reader mReader;               

    protected int mIncrement;

    /***
     * Initializes a newly created BufferedByteReader that uses the given 
     * buffer. This reader wraps the Reader passed in that gets the characters from.
     */
    BufferedByteReader(BMPToByteStorage storage, Reader reader) {
    	this(storage, reader, cDEFAULT_CAPACITY, cDEFAULT_INCREMENT);
    }

    /***
     * Initializes a newly created BufferedByteReader that uses the given 
     * buffer with the indicated capacity. This reader wraps the Reader
     * passed in that gets the characters from.
     */
    BufferedByteReader(BMPToByteStorage storage, Reader reader, int capacity, int increment) {
    	this.storage = storage;
        mReader    = reader;
        mBuffer    = new byte[capacity];
        mCapacity  = capacity;
        mPos       = 0;
        mCount     = 0;
        mIncrement = increment;
    }

    /**
     * Appends one character as two bytes, high byte first. mCount always grows by two and the full
     * check is an equality test, so capacity and increment are expected to be even, as the
     * defaults are.
     */
    void addToBuffer(int c) {
        if (mCount == mCapacity) 
            resizeBuffer();
        mBuffer[mCount++] = (byte)((c >> 8) & 0xff);
        mBuffer[mCount++] = (byte)(c & 0xff);
    }

    /**
     * Returns the number of bytes that can be read (or skipped over)
     * from this input stream without blocking by the next caller of a
     * method for this input stream. The next caller might be the same
     * thread or or another thread.
     *
     * @return the number of bytes that can be read from this input
     *         stream without blocking.
     *
     * @see InputStream#read()
     */
    public int available() throws IOException {
        // When the buffer is drained, this refills it, so 0 is returned only at the end of input.
        if (mPos < mCount) return mCount - mPos;
        else {
            fillBuffer();
            return mCount - mPos;
        }
    }

    /**
     * Closes this reader and releases any system resources 
     * associated with the stream. In this case the original
     * Reader of the storage is closed as well.
     * @exception IOException if an I/O error occurs.
     */
    public void close() throws IOException {
        mReader.close();
    }

    /**
     * Starts a fresh block by discarding consumed bytes, then waits for one character and buffers
     * those that follow for as long as ready() holds, growing the buffer as needed. Only at the end
     * of input does mCount stay 0, which the read methods treat as the end of the stream.
     */
    void fillBuffer() throws IOException {
        mPos = 0;
        mCount = 0;
        int c;
        // read one character, then more while the underlying reader reports it is ready
        do {
            if ((c = mReader.read()) < 0)
                break;
            addToBuffer(c);
        } while (mReader.ready());
    }

    /**
     * Reads a byte from this input stream. This method
     * returns the byte as an int in the range 0 to 255, or -1
     * if the end of the stream has been reached.
     * 
     * @return the byte read or -1 if the end of the stream
     * has been reached
     * 
     * @exception IOException if an I/O error occurs
     */
    public int read() throws IOException {
        if (mPos < mCount) {
            //byte read is within current block (buffered)
            int  temp = mBuffer[mPos++] & 0xff; 
            // masked to return an unsigned byte
            return (temp);  
        } else {
            //read next block into buffer
            fillBuffer();
            // An empty refill is reported as end of stream.
            if (mCount == 0) return -1;
            int  temp = mBuffer[mPos++] & 0xff; 
            // masked to return an unsigned byte
            return (temp);  
        }
    }

     /**
     * Reads up to <code>byteCount</code> bytes of data from this
     * input stream into an array of bytes.
     * 
     * The amount read may be less than requested by the caller
     * if insufficient characters remain.
     * 
     * @param buffer the buffer into which the data is buffered
     * @param offset the start offset of the data
     * @param byteCount the maximum number of bytes to read
     * 
     * @return the total number of bytes read into the buffer, or -1
     * if the end of the stream has been reached
     * 
     * @exception IOException if an I/O error occurs
     */
    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        // at most byteCount bytes are copied into the buffer
        int out = 0;
        // must call block read unless hit eof on underlying Reader
        int room = 0;                      //bytes left in the internal buffer
        int bytesToEat = 0;
        // Each pass copies as much of the buffered block as fits and then refills. The loop ends when
        // byteCount reaches zero, or when a refill yields nothing.
        while (byteCount>0) {
            room = mCount - mPos;
            if (room>0) {
                // pull from buffer
                if (room > byteCount) room = byteCount;
                System.arraycopy(mBuffer,mPos,buffer,offset,room);
                mPos += room;
                offset += room;
                byteCount -= room;
                out += room;
            } else {
                //read next block into buffer
                fillBuffer();
                // Nothing more could be buffered, so the bytes copied so far are returned; this is
                // -1 if none were copied.
                if (mCount == 0) {
                    return (out == 0) ? -1 : out;
                }
            }
        }
        return out;
    }

    /**
     * Grows the buffer by a fixed step and keeps the first mCount bytes. mPos is left unchanged.
     */
    void resizeBuffer() {
        mCapacity += mIncrement;
        byte[] newBuffer = new byte[mCapacity];
        System.arraycopy(mBuffer, 0, newBuffer, 0, mCount);
        mBuffer = newBuffer;
    }
}


/**
 * Wraps the character storage without copying it.
 */
protected BMPToByteStorage(CharStorage storage) {
	mChars=storage;
}


/**
* Returns true if the storage can be read, false otherwise.
* @return true if the storage can be read, false otherwise.
*/
 public boolean canRead() {
	 return true;
 }

 /**
 * Returns true if the storage can be written, false otherwise.
 * @return true if the storage can be written, false otherwise.
 */
 public boolean canWrite() {
	return false;
 }

 /**
 * Copying is not supported by this wrapper.
 * @return null
 */
public Storage copy() {
	return null;
}

/**
* Does nothing; the wrapped data is not deallocated by this wrapper.
*/
public void deallocate() {
	return;
}

  /**
* Returns the kind of this storage.
* @return 0
*/
public int getKind() {
	  return 0;
}

/**
* Returns an InputStream for this Storage.
* @return An InputStream for this Storage. 
*
* @see Storage#getReader
*/
public InputStream getReader() throws StorageException {
	// A negative size means the character count is unknown, so the buffered reader is used.
	// Otherwise characters are converted one at a time.
	Reader rdr=mChars.getReader();  
    if (mChars.getSize()<0) 
    	return new BufferedByteReader(this,rdr); //size unknown, so buffer the results
    else 
    	return new ByteReader(this,rdr); //otherwise don't have to buffer the results
}

  /**
* Returns the size in bytes for a specific Storage, calculated as twice the size of the corresponding
* character storage.
* @return The size in bytes for a specific Storage.
*/
 public long getSize() {
	//size in bytes is length in chars * 2 (two bytes per character)
	return mChars.getSize()<<1;
}

/**
* Returns null since this storage is a read-only wrapper.
* @param reset not used
*
* @return null
*
* @see Storage#getWriter
*/
public OutputStream getWriter(boolean reset) throws StorageException {
	// Returns no writer, which matches canWrite() returning false.
	return null;
}

/**
* Does nothing since this storage is a wrapper.
* @param reader The reader for the storage to load
* @param length Specifies the number of bytes to read from the stream
* @param last if the data read from this storage is the last portion of data
*/
public void load(InputStream reader, long length, boolean last){

	//this is a wrapper so not loaded directly
}

/**
* Does nothing since this storage is a wrapper.
* @param last not used
*/
public void reset(boolean last) {
	//this is a wrapper so not reset directly
	
}

}
