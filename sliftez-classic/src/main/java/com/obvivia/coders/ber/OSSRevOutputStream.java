package com.obvivia.coders.ber;

import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.StorageException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// only inserts before existing data
// ability to defer segments of storageentry.

public class OSSRevOutputStream extends OutputStream {
    
    /**
     * CLass used to represent an entry in a ByteStorage object
     * 
     * 
     */
    public static final class StorageEntry
    {
       /**
        * Constructor - used to create a StorageEntry object.
        * 
        * @param ref
        *           The ByteStorage reference
        * @param offset
        *         Offset of the byte (location represented by this stored entry)
        * @param len  
        *         Length of the data in bytes
        * @param pos
        *           Position
        * @param delete
        *           Whether the ByteStorage instance can be deleted.
        */
        StorageEntry(ByteStorage ref, int offset, long len, int pos, boolean delete)
        {
           // mLen may be -1, meaning the rest of the storage after offset; it is resolved from
           // getSize() at flush time.
           mRef    = ref;
           mOffset = offset;
           mLen    = len;
           mPos    = pos;
           mDelete = delete;
        }

        /**
         * Deallocate the "mRef" attribute if it may be deleted
         * 
         */
        public void delete()
        {
           if (mDelete && mRef != null)
              try
              {
                 mRef.deallocate();
              }
              finally
              {
                 // The reference is cleared even if deallocate throws, so a second delete() does
                 // nothing.
                 mRef = null;
              }
         }

         /**
          * Send "this" to the specified output stream
          * 
          * @param os
          *           The specified output stream
          * @throws IOException
          */
         public void flush(OutputStream os) throws IOException
         {
            getLength();
            if (mLen < 0)
               mLen = mRef.getSize() - mOffset;

            InputStream is = null;
            try
            {
               is = mRef.getReader();
               // The first mOffset octets are consumed and dropped. A storage shorter than the
               // offset raises EOFException.
               if (mOffset > 0)
               {
                  for (int i = 0; i < mOffset; i++)
                     if (is.read() == -1)
                        throw new EOFException();
               }
               for (int i = 0; i < mLen; i++)
                  os.write(is.read());
            }
            catch (StorageException e)
            {
               throw new IOException(e.toString());
            }
            finally
            {
               if (is != null)
                  is.close();
            }

         }

         /**
          * Get the length of this object
          * 
          * @return The Length of this object
          */
         public long getLength()
         {
             return mLen;
         }

         /**
          * Get the offset attribute of 'this' object
          * 
          * @return The offset
          */
         public int getOffset()
         {
             return mOffset;
         }

         /**
          * Get the Pos attribute of this object
          * 
          * @return The position
          */
         public int getPos()
         {
             return mPos;
         }
         
         /**
          * Get the ByteStorage attribute of this object
          * 
          * @return The ByteStorage attribute
          */
         public ByteStorage getRef()
         {
             return mRef;
         }
         
         /**
          * Get a value indicating whether this ByteStorage instance can be deleted
          * 
          * @return True if the ByteStorage instance can be deleted
          */
         public boolean needDelete()
         {
             return mDelete;
         }

         /**
          * Set the pos attribute of this object
          * 
          * @param pos
          *           The position to set.
          */
         public void setPos(int pos)
         {
             mPos = pos;
         }

         private ByteStorage mRef;
         private int mOffset;
         private long mLen;
         private int mPos;
         private boolean mDelete;
   }

    /**
     * Bytes are stored from the end of mBuffer toward the front. Valid data is
     * mBuffer[sp..capacity), and the most recent write comes first in the output.
     */
    protected OutputStream mSink = null;

    protected byte[] mBuffer;

    static int cDEFAULT_CAPACITY = 128;

    static int cDEFAULT_INCREMENT = 1024;

    protected int increment;

    protected int capacity = 0;

    protected int sp = 0;

    /**
     * Deferred ByteStorage segments, in insertion order. Each entry's pos is the number of
     * buffered bytes that follow it, measured from the end of the buffer.
     */
    protected java.util.Vector mStorage = null;

    public OSSRevOutputStream(java.io.OutputStream output) {
	this(output, cDEFAULT_CAPACITY, cDEFAULT_INCREMENT);
    }

    public OSSRevOutputStream(java.io.OutputStream output, int len, int inc) {
	mBuffer = new byte[len];
	capacity = len;
	sp = capacity;
	mSink = output;
	increment = inc;
    }

    public void flush() throws IOException {
	try {
	    if (mStorage != null) {
		int len = mStorage.size();
		int p = sp;

		// Entries go newest first, because a newer entry comes earlier in the output. Example:
		// capacity 128, four bytes written (sp 124), an entry added with pos 4, two more bytes
		// written (sp 122). Flush emits [122,124), then the entry, then [124,128).
		for (int i = len - 1; i >= 0; i--) {
		    StorageEntry entry = (StorageEntry) mStorage.elementAt(i);

		    int x = capacity - entry.getPos();
		    mSink.write(mBuffer, p, x - p);
		    p = x;

		    entry.flush(mSink);
		}
		mSink.write(mBuffer, p, capacity - p);
	    } else
		mSink.write(mBuffer, sp, capacity - sp);

	    mSink.flush();
	} finally {
	    // Runs in finally, so the buffer is emptied and the entries are released even if the sink
	    // throws.
	    reset();
	}
    }

    public boolean hasByteStorage() {
	return (mStorage != null);
    }

    public void mergeStorageEntry(StorageEntry entry) {
	// Adds the bytes already buffered here to the entry's position. This matches the case where
	// the bytes that followed the entry in its former stream land just in front of the current
	// data.
	entry.setPos(entry.getPos() + capacity - sp);
	pushStorageEntry(entry);
    }

    protected void pushStorageEntry(StorageEntry obj) {
	if (mStorage == null)
	    mStorage = new java.util.Vector();

	mStorage.addElement(obj);
    }

    public void reset() {
	sp = capacity;

	// Delete forced; destroy all accounting info
	if (mStorage != null)
	    resetByteStorage();
    }

    protected void resetByteStorage() {
	int len = mStorage.size();

	// Each entry is deleted on its own and its failures are ignored, so every entry is tried and
	// the list is always dropped.
	for (int i = 0; i < len; i++) {
	    try {
		((StorageEntry) mStorage.elementAt(i)).delete();
	    } catch (Exception e) {
	    }
	}
	mStorage = null;
    }

    private void resizeBuffer(int size) {
	int l = size - sp;
	// Grows by at least increment. New space is added at the front and existing data is copied to
	// the end, so positions measured from the end stay valid.
	if (l < increment)
	    l = increment;

	int len = capacity - sp;
	int start = sp;

	capacity += l;
	sp += l;

	byte[] tmp = new byte[capacity];
	if (len > 0)
	    System.arraycopy(mBuffer, start, tmp, sp, len);
	mBuffer = tmp;
    }

    public void write(int b) {
	if (sp < 1)
	    resizeBuffer(1);

	mBuffer[--sp] = (byte) b;
    }

    public void write(ByteStorage value) {
	// A length of -1 stands for the whole storage, measured when flushed.
	write(value, 0, (long) -1);
    }

    public void write(ByteStorage value, int offset, long len) {
	write(value, offset, len, false);
    }

    /**
     * Only the entry's position is recorded; the storage is read at flush. With delete set,
     * reset() deallocates it.
     */
    public void write(ByteStorage value, int offset, long len, boolean delete) {
	pushStorageEntry(new StorageEntry(value, offset, len, capacity - sp,
		delete));
    }

    /**
     * A block keeps its own byte order, unlike single-byte writes. write(1) then write(2) gives
     * 2,1, while write({1,2},0,2) gives 1,2.
     */
    public void write(byte[] v, int offset, int len) {
	if (sp < len)
	    resizeBuffer(len);

	sp -= len;
	System.arraycopy(v, offset, mBuffer, sp, len);
    }

}
