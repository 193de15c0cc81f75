/*
 * Base class for file-backed storage that picks or creates the backing file and tracks an element
 * count whose unit each subclass defines. It enforces a many-readers-or-one-writer rule through
 * synchronized lock methods that throw StorageException instead of waiting. Subclass getReader and
 * getWriter calls take a lock and hand it to the stream they return, which releases it on close.
 * copy, clone and Java serialization each give a storage backed by a fresh temporary file with the
 * same octets, and deallocate deletes only files this storage created.
 */
package com.obvivia.storage;

import com.obvivia.asn1.Storage;
import com.obvivia.asn1.StorageException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public abstract class OSSFileStorage implements Storage, Cloneable {
    /** File associated with the storage.
    * */    
    protected transient File mFile;
    
    /** The current number of elements in the storage. 
    */
    protected long mSize;
    
    /** Read/write access flag.
    */
    protected transient boolean mWriteLock;
    
    /** Number of readers.
    * */ 
    protected transient int mReadLocks;
    
    /** The status of removal of file on deallocate. 
    * */
    protected transient boolean mDeleteOnDeallocate;

    /**
     * Create uninitialized storage.
     */
    protected OSSFileStorage() {
        mFile = null;
        mSize = -1;
        mWriteLock = false;
        mReadLocks = 0;
        mDeleteOnDeallocate = true;

        try {
            // The generated temporary file belongs to this storage and is deleted by deallocate,
            // because mDeleteOnDeallocate stays true.
            mFile = OSSStorageManager.generateName();
            mSize = 0L;
        } catch (IOException ex) {
            throw new StorageException("Failed to create temporary file: " + ex);
        }
    }

    /**
     * Create storage based on existing file object.
     * @param file An existing file.
     * @throws StorageException
     */
    protected OSSFileStorage(File file) throws StorageException {
        mFile = null;
        mSize = -1;
        mWriteLock = false;
        mReadLocks = 0;
        mDeleteOnDeallocate = true;

        // A missing file is accepted and comes into being when a writer opens it; only an existing
        // path that is not a regular file, such as a directory, is rejected.
        if (file.exists() && !file.isFile()) {
            throw new StorageException(file.getName() + " is not a 'normal' file");
        }
        mFile = file;

        mDeleteOnDeallocate = false;
        // computeSize runs before any subclass constructor body, so it can rely only on mFile and
        // the lock fields set above. It fixes mSize and never marks a caller's file for deletion.
        mSize = computeSize();
    }

    public boolean canRead() {
        return (!mWriteLock && mFile.canRead());
    }

    /**
     * Writing needs no readers and no writer, matching writeLock; a later lock call can still fail
     * if state changes.
     */
    public boolean canWrite() {
        return ((mReadLocks == 0) && !mWriteLock && mFile.canWrite());
    }

    /**
     * Copy the receiver.
     * @return A copy of the receiver.
     * @throws CloneNotSupportedException
     * @see com.obvivia.storage.OSSFileStorage#copy
     */
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so a clone never shares the file or lock state of the original.
        return (copy());
    }

    protected abstract long computeSize() throws StorageException;

    public Storage copy() throws StorageException {
        OSSFileStorage clone = null;
        InputStream in = null;
        OutputStream out = null;

        try {
            // The shallow clone keeps mSize; the file reference and lock state are reset so the
            // copy starts unlocked and owns a deletable temporary file.
            clone = (OSSFileStorage) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new StorageException("Copy failed: " + ex);
        }
        clone.mFile = null;
        clone.mReadLocks = 0;
        clone.mWriteLock = false;
        clone.mDeleteOnDeallocate = true;

        File newFile = null;
        try {
            newFile = OSSStorageManager.generateName();
        } catch (IOException ex) {
            throw new StorageException("Failed to create temporary file: " + ex);
        }

        // The read lock keeps writers out while octets are copied; if a write is in progress this
        // throws before copying starts.
        readLock();
        try {
            try {
                in = new FileInputStream(mFile);
            } catch (IOException ex) {
                throw new StorageException("Failed to get read access to the source: " + ex.toString());
            }
            try {
                out = new FileOutputStream(newFile);
            } catch (IOException ex) {
                throw new StorageException("Failed to get write access to the destination: " + ex.toString());
            }

            long count = mFile.length();
            try {
                copyOctets(in, out);
            } catch (IOException ex) {
                throw new StorageException("Copy failed: " + ex.toString());
            }

            // mFile is set only after every octet is copied, so the finally can tell success from
            // failure by checking it.
            clone.mFile = newFile;

        } finally {
            readUnlock();

            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ex) {
                if (clone.mFile != null) {
                    clone.mFile = null;
                }
                newFile.delete();
                throw new StorageException("Copy failed: " + ex.toString());
            }

            // After an earlier failure the partial temporary file is removed before the exception
            // propagates.
            if (clone.mFile == null) {
                newFile.delete();
            }
        }

        return (clone);
    }

    protected void copyOctets(InputStream in, OutputStream out) throws IOException {
        // Moves data in 512-byte blocks until end of input, writing only the count actually read;
        // neither stream is closed here.
        byte[] octets = new byte[512];

        int count = -1;
        while ((count = in.read(octets)) != -1) {
            out.write(octets, 0, count);
        }
    }

    public void deallocate() throws StorageException {
        // Only files this storage created are deleted; clearing mFile makes a second call do
        // nothing.
        if (mDeleteOnDeallocate && mFile != null && mFile.exists()) {
            mFile.delete();
        }
        mFile = null;
    }

    protected void finalize() throws Throwable {
        super.finalize();
        deallocate();
    }

    public abstract int getKind();

    public long getSize() {
        return (mSize);
    }

    /**
     * Fails immediately while a writer holds access; any number of readers may hold it together.
     */
    protected synchronized void readLock() throws StorageException {
        if (mWriteLock) {
            throw new StorageException("Read access is denied (write is in progress)");
        }
        mReadLocks += 1;
    }

    /**
     * Rebuilds state written by writeObject: the element count, the octet length, then the octets,
     * stored in a new temporary file owned by this storage. The transient lock fields are reset
     * first.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        File newFile = null;
        try {
            newFile = OSSStorageManager.generateName();
        } catch (IOException ex) {
            throw new StorageException("Failed to create temporary file: " + ex);
        }

        OutputStream out = null;
        try {
            mFile = null;
            mWriteLock = false;
            mReadLocks = 0;
            mDeleteOnDeallocate = true;
            mSize = in.readLong();

            long length = in.readLong();
            // The write lock keeps readers out during the copy; the finally clears it and deletes
            // the new file unless the copy finished.
            writeLock();
            out = new FileOutputStream(newFile);
            copyOctets(in, out);
            mFile = newFile;
        } finally {
            writeUnlock();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                    if (mFile != null) {
                        mFile = null;
                    }
                    newFile.delete();
                    throw new StorageException("Deserialiation failed: " + ex.toString());
                }
            }
            if (mFile == null) {
                newFile.delete();
            }
        }
    }

    protected synchronized void readUnlock() {
        // The guard keeps the count from going negative when unlock is called without a matching
        // lock.
        if (mReadLocks > 0) {
            mReadLocks -= 1;
        }
    }

    /**
     * Empties the file under the write lock, after first overwriting the old content with zero
     * bytes when overwrite is set. mSize becomes 0 even when the file does not exist.
     */
    public void reset(boolean overwrite) throws StorageException {
        if (mFile.exists()) {
            writeLock();
            try {
                if (overwrite) {
                    RandomAccessFile raf = null;
                    try {
                        raf = new RandomAccessFile(mFile, "rw");
                        long length = raf.length();
                        if (overwrite) {
                            int chunkSize = (length > 1024) ? 1024 : (int) length;
                            byte[] chunk = new byte[chunkSize];
                            // Writes chunks of at most 1024 bytes and shrinks the last one, so
                            // 2500 bytes go out as 1024, 1024 and 452.
                            for (; length > 0; length -= chunkSize) {
                                if (length < chunkSize) {
                                    chunkSize = (int) length;
                                }
                                raf.write(chunk, 0, chunkSize);
                            }
                        }
                    } finally {
                        if (raf != null) {
                            raf.close();
                        }
                    }
                }
                (new FileOutputStream(mFile)).close();
            } catch (IOException ex) {
                throw new StorageException("Cannot reset \'" + mFile.getName() + "\':" + ex.toString());
            } finally {
                writeUnlock();
            }
        }
        mSize = 0;
    }

    public String toString() {
        // A deallocated storage renders as an empty string.
        if (mFile == null) {
            return ("");
        }
        return (mFile.toString());
    }

    /**
     * Get exclusive write access.
     * @throws StorageException If access cannot be granted.
     */
    protected synchronized void writeLock() throws StorageException {
        // Exclusive and non-blocking: fails if another writer or any reader holds access.
        if (mWriteLock) {
            throw new StorageException("Write access is denied (another write is in progress)");
        }
        if (mReadLocks > 0) {
            throw new StorageException("Write access is denied (read is in progress)");
        }
        mWriteLock = true;
    }

    /**
     * The serialized form is the element count, the file length and then the raw file octets; the
     * read lock keeps the file from changing during the copy.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        readLock();
        try {
            out.writeLong(mSize);
            out.writeLong(mFile.length());

            InputStream in = null;
            try {
                in = new FileInputStream(mFile);
                copyOctets(in, out);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } finally {
            readUnlock();
        }
    }

    protected synchronized void writeUnlock() {
        // Cleared unconditionally, so it must be called only by the current owner of the write
        // lock.
        mWriteLock = false;
    }
}
