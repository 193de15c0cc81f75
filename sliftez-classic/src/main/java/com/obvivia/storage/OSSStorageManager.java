package com.obvivia.storage;

import com.obvivia.asn1.Storage;
import com.obvivia.asn1.StorageException;
import com.obvivia.asn1.StorageManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Allocates storage by kind and holds static settings for temporary files. Settings affect only
 * files created afterwards.
 */
public class OSSStorageManager implements StorageManager {
    /** Working storage directory. */
    private static File cWorkingDirectory = null;

    /** Temporary storage file prefix. */
    private static String cPrefix = "oss";

    /** Temporary storage file suffix. */
    private static String cSuffix = null;

    /** Autodelete flag for temporary storage files. */
    private static boolean cDeleteFilesOnExit = true;

    /** The singleton instance. */
    static final OSSStorageManager cInstance = new OSSStorageManager();

    /**
     * Allocate temporary storage of the specified kind.
     * 
     * @param kind Predefined storage kind.
     * @return Storage object.
     * @throws StorageException
     */
    public Storage allocate(int kind) throws StorageException {
        // The kind codes match getKind: 0 for bytes, 1 for chars, 2 for objects.
        switch (kind) {
        case 0:
            return (new OSSByteStorage());
        case 1:
            return (new OSSCharStorage());
        case 2:
            return (new OSSObjectStorage());
        default:
            throw new StorageException("The storage class " + kind + " is unknown.");
        }
    }

    /** Release the resources associated with the object. */
    public void close() {
    }

    /**
     * Generate a temporary storage file name. The storage file can be deleted on exit from JVM (<i>cDeleteFilesOnExit</i> flag is
     * set) and will be stored in the system dependent temporary directory (unless {@link #setWorkingDirectory} function was called
     * and specified another directory).
     */
    public static File generateName() throws IOException {
        // Creates an empty file. A null suffix gives ".tmp", and a null directory selects the
        // system temporary directory.
        File file = File.createTempFile(cPrefix, cSuffix, cWorkingDirectory);
        // Registration happens per file at creation. Changing the flag later leaves existing files
        // as they were.
        if (cDeleteFilesOnExit) {
            file.deleteOnExit();
        }
        return (file);
    }

    /** Erase on exit flag setting. */
    public static boolean getDeleteFilesOnExit() {
        return (cDeleteFilesOnExit);
    }

    /** Return the storage manager instance. */
    public static StorageManager getInstance() {
        return (cInstance);
    }

    /** Temporary storage filename prefix. */
    public static String getPrefix() {
        return (cPrefix);
    }

    /** Temporary storage filename extension (suffix). */
    public static String getSuffix() {
        return (cSuffix);
    }

    /** Absolute path of the working directory. */
    public static String getWorkingDirectory() {
        return (cWorkingDirectory == null) ? null : cWorkingDirectory.getAbsolutePath();
    }

    /**
     * Set the flag to delete active storage files on exit from JVM.
     * 
     * @param state Erase on exit flag.
     */
    public static void setDeleteFilesOnExit(boolean state) {
        cDeleteFilesOnExit = state;
    }

    /**
     * Set temporary storage filename prefix.
     * 
     * @param pre Non-null string with at least 3 symbols.
     */
    public static void setPrefix(String pre) {
        if (pre == null) {
            throw new NullPointerException();
        }
        // File.createTempFile rejects prefixes shorter than three characters. Checking here
        // reports the error when the prefix is set.
        if (pre.length() < 3) {
            throw new IllegalArgumentException("Prefix string too short");
        }
        cPrefix = pre;
    }

    /**
     * Set temporary storage filename extension (suffix).
     * 
     * @param sufx String with the file suffix.
     */
    public static void setSuffix(String sufx) {
        cSuffix = sufx;
    }

    /**
     * Assign working directory for storing temporary files.
     * 
     * @param dir Filename string with the directory; <code>null</code> selects the system defined temporary directory.
     * @param force If <code>true</code> then create the directory when it does not exist.
     */
    public static void setWorkingDirectory(String dir, boolean force) throws IOException {
        File newDir = null;

        if (dir != null) {
            newDir = new File(dir);
            // An existing path that is not a directory also gets here. mkdirs then fails, so force
            // leads to an IOException.
            if (!newDir.exists() || !newDir.isDirectory()) {
                if (!force) {
                    throw new FileNotFoundException("The directory " + dir + " does not exist.");
                }
                if (!newDir.mkdirs()) {
                    throw new IOException("Creation of " + dir + " failed.");
                }
            }
        }
        // A null dir restores the system temporary directory.
        cWorkingDirectory = newDir;
    }
}
