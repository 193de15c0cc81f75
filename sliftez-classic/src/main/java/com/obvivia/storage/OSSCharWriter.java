/*
 * UTF-8 writer over the owner's file that holds its write lock until closed and keeps the owner's
 * mSize as a count of chars written. Opening without appending truncates the file and sets the
 * size to 0.
 */
package com.obvivia.storage;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

class OSSCharWriter extends BufferedWriter {
    private final OSSCharStorage owner;
    protected boolean mOpened;

    public OSSCharWriter(OSSCharStorage owner, boolean appending) throws IOException {
        super(new OutputStreamWriter(new FileOutputStream(owner.mFile.getCanonicalPath(), appending), "UTF8"));
        this.owner = owner;
        this.mOpened = false;
        if (!appending) {
            owner.mSize = 0;
        }
        this.mOpened = true;
    }

    /**
     * Repeated closes are no-ops, so the write lock is cleared once, after buffered chars are
     * flushed.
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
     * Writes the specified character to this buffered writer.
     * 
     * @param i the character.
     * @throws IOException if an I/O error occurs.
     */
    public void write(int i) throws IOException {
        long size = owner.mSize;

        super.write(i);
        owner.mSize = size + 1L;
    }

    /**
     * off2 is the number of chars taken from off. Capturing the size before the call stops any
     * nested overridden write from counting chars twice, so size 7 with off2 3 gives 10.
     */
    public void write(java.lang.String s, int off, int off2) throws IOException {
        long size = owner.mSize;

        super.write(s, off, off2);
        owner.mSize = size + off2;
    }

    public void write(char[] buf, int off, int off2) throws IOException {
        long size = owner.mSize;

        super.write(buf, off, off2);
        owner.mSize = size + off2;
    }
}
