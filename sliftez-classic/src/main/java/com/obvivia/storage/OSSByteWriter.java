/*
 * Buffered file output for an OSSByteStorage that holds the owner's write lock until closed and
 * keeps the owner's mSize in step with the bytes written. Opening without appending truncates the
 * file and resets the size to 0.
 */
package com.obvivia.storage;

import com.obvivia.asn1.StorageException;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class OSSByteWriter extends BufferedOutputStream {
    private final OSSByteStorage owner;
    protected boolean mOpened;

    public OSSByteWriter(OSSByteStorage owner, boolean appending) throws IOException, StorageException {
        super(new FileOutputStream(owner.mFile.getCanonicalPath(), appending));
        this.owner = owner;
        this.mOpened = false;
        if (!appending) {
            owner.mSize = 0;
        }
        this.mOpened = true;
    }

    /**
     * Guarded so the write lock is cleared only once, after buffered bytes have been flushed by
     * super.close.
     */
    public void close() throws IOException {
        if (mOpened) {
            try {
                super.close();
            } finally {
                mOpened = false;
                owner.writeUnlock();
            }
        }
    }

    protected void finalize() throws Throwable {
        super.finalize();
        close();
    }

    /**
     * Writes the specified byte to this buffered output stream.
     *
     * @param b the data.
     * @throws IOException if an I/O error occurs.
     */
    public void write(int b) throws IOException {
        long size = owner.mSize;

        super.write(b);
        owner.mSize = size + 1L;
    }

    /**
     * The size is read before delegating, so if the superclass routes through the overridden
     * write(int), the final assignment still adds exactly len, for example 10 + 4 = 14. A failed
     * write leaves the size unchanged.
     */
    public void write(byte[] b, int off, int len) throws IOException {
        long size = owner.mSize;

        super.write(b, off, len);
        owner.mSize = size + len;
    }
}
