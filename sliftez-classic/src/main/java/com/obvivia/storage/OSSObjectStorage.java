/*
 * Object storage of kind 2 that keeps a sequence of serialized Java objects in a file written
 * through one ObjectOutputStream, so mSize counts objects. getReader and getWriter take the
 * inherited lock and hand it to local reader and writer classes that release it on close. The
 * reader reads one object ahead so hasMoreObjects can answer by attempting the next read, and
 * computeSize counts objects through it.
 */
package com.obvivia.storage;

import com.obvivia.asn1.ObjectReader;
import com.obvivia.asn1.ObjectStorage;
import com.obvivia.asn1.ObjectWriter;
import com.obvivia.asn1.StorageException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class OSSObjectStorage extends OSSFileStorage implements ObjectStorage {
    /**
     * Construct a temporary storage of communication object information.
     */
    public OSSObjectStorage() {
        super();
    }

    /**
     * Construct storage which is using named file for storing communication object information octets.
     * 
     * @param file Non-null file <code>Object</code>.
     */
    public OSSObjectStorage(File file) {
        super(file);
    }

    /**
     * Deserializes every object to count them while holding a read lock; the reader is closed even
     * if reading fails.
     */
    protected long computeSize() {
        ObjectReader in = getReader();

        long count = 0L;
        try {
            while (in.hasMoreObjects()) {
                in.readObject();
                count += 1L;
            }
        } finally {
            in.close();
        }

        return (count);
    }

    protected ObjectReader createReader() throws IOException {
        // hasMoreObjects fills a one-object buffer and readObject hands it out and empties it. The
        // first failed read, including the end-of-stream exception, is kept as the pending
        // exception and ends the sequence.
        class ObjReader implements ObjectReader {
            private ObjectInputStream mIn = null;

            private Object mReadAheadBuffer = null;
            private boolean mReadAheadBufferEmpty = true;
            private StorageException mPendingException = null;

            /**
             * ObjectInputStream reads the stream header at once, so a file with no header, such as
             * a fresh empty temporary file, fails here. The file stream is closed, and the error
             * reaches getReader, which releases the read lock.
             */
            public ObjReader() throws IOException {
                FileInputStream fin = new FileInputStream(mFile);
                try {
                    mIn = new ObjectInputStream(fin);
                } catch (IOException ex) {
                    fin.close();
                    throw ex;
                }
            }

            /**
             * Setting mIn to null in the finally makes later calls skip closing, so the read lock
             * is released only once.
             */
            public void close() throws StorageException {
                mPendingException = null;
                mReadAheadBuffer = null;
                mReadAheadBufferEmpty = true;

                if (mIn != null) {
                    try {
                        mIn.close();
                    } catch (IOException ex) {
                        throw new StorageException(ex.toString());
                    } finally {
                        mIn = null;
                        readUnlock();
                    }
                }
            }

            protected void finalize() throws Throwable {
                super.finalize();
                close();
            }

            /**
             * Reads only when the buffer is empty; once a pending exception is stored, no further
             * reads happen and the method keeps returning false.
             */
            public boolean hasMoreObjects() {
                if (mReadAheadBufferEmpty && mPendingException == null) {
                    try {
                        mReadAheadBuffer = mIn.readObject();
                        mReadAheadBufferEmpty = false;
                    } catch (StorageException ex) {
                        mPendingException = ex;
                    } catch (Exception ex) {
                        mPendingException = new StorageException("Read failed: " + ex.toString());
                    }
                }
                return (!mReadAheadBufferEmpty);
            }

            public Object readObject() throws StorageException {
                try {
                    // Returns the buffered object, reading ahead first if needed; the finally
                    // empties the buffer on both return and throw, so each object is delivered
                    // once.
                    if (mPendingException == null && hasMoreObjects()) {
                        return mReadAheadBuffer;
                    }
                    throw mPendingException;
                } finally {
                    mReadAheadBufferEmpty = true;
                }
            }
        };

        return (new ObjReader());
    }

    protected ObjectWriter createWriter(boolean appending) throws IOException {
        class ObjWriter implements ObjectWriter {
            private ObjectOutputStream mOut = null;

            public ObjWriter(boolean appending) throws IOException {
                // A second ObjectOutputStream would write a new header where ObjectInputStream
                // expects an object, so appending is refused; getWriter turns this into
                // StorageException and releases the write lock.
                if (appending) {
                    throw new IOException("Append is not available.");
                }
                mOut = new ObjectOutputStream(new FileOutputStream(mFile));

                // Opening truncates the file, so the object count restarts at 0.
                mSize = 0;
            }

            public void close() throws StorageException {
                if (mOut != null) {
                    try {
                        mOut.close();
                    } catch (IOException ex) {
                        throw new StorageException(ex.toString());
                    } finally {
                        // Clearing mOut makes later closes no-ops, so the write lock is cleared
                        // only once.
                        mOut = null;
                        writeUnlock();
                    }
                }
            }

            protected void finalize() throws Throwable {
                super.finalize();
                close();
            }

            public void writeObject(Object obj) throws StorageException {
                try {
                    mOut.writeObject(obj);
                } catch (Exception ex) {
                    throw new StorageException("Write failed: " + ex.toString());
                }
                // Counted only after a successful write; a failed write leaves mSize as it was.
                mSize += 1L;
            }
        };

        return (new ObjWriter(appending));
    }

    public int getKind() {
        return 2;
    }

    public ObjectReader getReader() throws StorageException {
        ObjectReader reader = null;

        // If the reader cannot be created, for example on a file with no object header, the
        // finally releases the read lock; otherwise ObjReader.close releases it.
        readLock();
        try {
            reader = createReader();
        } catch (IOException ex) {
            throw new StorageException(ex.toString());
        } finally {
            if (reader == null) {
                readUnlock();
            }
        }
        return (reader);
    }

    public ObjectWriter getWriter(boolean appending) throws StorageException {
        ObjectWriter writer = null;

        writeLock();
        try {
            writer = createWriter(appending);
        } catch (IOException ex) {
            throw new StorageException(ex.toString());
        } finally {
            if (writer == null) {
                writeUnlock();
            }
        }
        return (writer);
    }
}
