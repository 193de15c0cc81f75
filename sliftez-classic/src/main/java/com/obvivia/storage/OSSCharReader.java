/*
 * Character reader that decodes the owner's file as UTF-8 and, like the byte reader, holds one of
 * the owner's read locks from construction until the first close or finalization.
 */
package com.obvivia.storage;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class OSSCharReader extends BufferedReader {
    private final OSSCharStorage owner;
    protected boolean mOpened;

    public OSSCharReader(OSSCharStorage owner) throws IOException {
        super(new InputStreamReader(new FileInputStream(owner.mFile), "UTF8"));
        this.owner = owner;
        this.mOpened = false;
        this.mOpened = true;
    }

    /**
     * Repeated closes are no-ops, so the owner's reader count drops only once.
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
