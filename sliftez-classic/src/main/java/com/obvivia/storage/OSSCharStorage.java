/*
 * Character storage of kind 1 whose file holds UTF-8 text, so mSize counts chars, not file bytes.
 * It uses the same lock-then-open scheme as the byte storage, and OSSCharReader and OSSCharWriter
 * own the lock until they are closed.
 */
package com.obvivia.storage;

import com.obvivia.asn1.CharStorage;
import com.obvivia.asn1.StorageException;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public class OSSCharStorage extends OSSFileStorage implements CharStorage {
    /**
     * Construct a temporary storage of character information.
     */
    public OSSCharStorage() {
        super();
    }

    /**
     * Construct storage which is using named file for storing character information octets.
     * 
     * @param file Non-null file <code>Object</code>.
     */
    public OSSCharStorage(File file) {
        super(file);
    }

    /**
     * Counts chars by decoding the whole file through getReader, which takes and releases a read
     * lock. A missing file makes getReader fail with StorageException. A character encoded as 2
     * UTF-8 bytes counts as 1.
     */
    protected long computeSize() {
        long count;
        Reader in = getReader();

        count = 0;
        try {
            while (in.read() != -1) {
                count += 1L;
            }
        } catch (IOException ex) {
            throw new StorageException("I/O error:" + ex);
        } finally {
            try {
                in.close();
            } catch (IOException ignore) {
            }
        }
        return (count);
    }

    protected Reader createReader() throws IOException {
        return (new OSSCharReader(this));
    }

    protected Writer createWriter(boolean appending) throws IOException {
        return (new OSSCharWriter(this, appending));
    }

    public int getKind() {
        return 1;
    }

    public Reader getReader() throws StorageException {
        Reader reader = null;

        // If the reader cannot be created, the finally releases the read lock just taken;
        // otherwise OSSCharReader releases it on close.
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

    public Writer getWriter(boolean appending) throws StorageException {
        Writer writer = null;

        // Same cleanup for the write lock when OSSCharWriter cannot be created.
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
