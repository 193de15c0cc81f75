/*
 * Binary storage of kind 0 that keeps octets in a file, with mSize counting bytes;
 * OSSStorageManager.allocate maps kind 0 to this class. Readers and writers are created only after
 * the inherited lock is taken, and the returned stream owns that lock until it is closed. load
 * copies a fixed number of bytes from any input stream through such a writer.
 */
package com.obvivia.storage;

import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.StorageException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OSSByteStorage extends com.obvivia.storage.OSSFileStorage implements ByteStorage {
    /**
     * Construct a temporary storage of binary information.
     */
    public OSSByteStorage() {
        super();
    }

    /**
     * Construct storage which is using named file for storing binary information octets.
     * 
     * @param file Non-null file <code>Object</code>.
     */
    public OSSByteStorage(File file) {
        super(file);
    }

    /**
     * The size is the file length in bytes, which is 0 for a file that does not exist yet.
     */
    protected long computeSize() {
        return mFile.length();
    }

    protected InputStream createReader() throws IOException {
        return (new OSSByteReader(this));
    }

    protected OutputStream createWriter(boolean appending) throws IOException {
        return (new OSSByteWriter(this, appending));
    }

    public int getKind() {
        return 0;
    }

    public InputStream getReader() throws StorageException {
        InputStream reader = null;

        // The lock is taken before the stream is opened. If opening fails, reader stays null and
        // the finally releases the lock; otherwise OSSByteReader releases it on close.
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

    public OutputStream getWriter(boolean appending) throws StorageException {
        OutputStream writer = null;

        // Same pattern with the exclusive write lock, which OSSByteWriter holds until it is
        // closed.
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

    /**
     * Copies exactly length bytes one at a time. An input that ends early, for example after 3 of
     * 5 bytes, raises StorageException with those 3 bytes already written. The writer is closed in
     * every case, which releases the write lock.
     */
    public void load(InputStream in, long length, boolean append) throws StorageException {
        OutputStream out = getWriter(append);
        try {
            int b;

            for (long i = 0; i < length; i++) {
                b = in.read();
                if (b == -1) {
                    throw new StorageException("Load failed: unexpected EOF");
                }
                out.write(b);
            }
        } catch (IOException ex) {
            throw new StorageException(ex.toString());
        } finally {
            try {
                out.close();
            } catch (IOException ex) {
                throw new StorageException(ex.toString());
            }
        }
    }
}
