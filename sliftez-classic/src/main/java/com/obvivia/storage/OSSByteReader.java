/*
 * Byte input stream over the owner's file that holds one read lock of its OSSByteStorage, taken by
 * the owner before construction and released when the stream is first closed or finalized.
 */
package com.obvivia.storage;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;

class OSSByteReader extends BufferedInputStream {
    private final OSSByteStorage owner;
    protected boolean mOpened;

    public OSSByteReader(OSSByteStorage owner) throws IOException {
        super(new FileInputStream(owner.mFile));
        this.owner = owner;
        mOpened = false;
		this.mOpened = true;
	}
        
    /**
     * The mOpened guard makes repeated closes no-ops, so the owner's reader count drops only once,
     * even if closing the file fails.
     */
    public void close() throws IOException {
        if (mOpened) {
            try {
                super.close();
            } finally {
                mOpened = false;
                owner.readUnlock();
            }
        }
    }

    protected void finalize() throws Throwable {
        super.finalize();
        close();
    }
}
