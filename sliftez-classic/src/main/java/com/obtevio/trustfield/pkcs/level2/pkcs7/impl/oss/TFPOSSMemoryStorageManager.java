/*
 * Supplies in-memory storages to the ASN.1 coder and holds process-wide settings for temporary
 * files. allocate accepts only page size 0 and returns a TFPOSSByteStorage over a new
 * ByteArrayOutputStream, so anything written to it can be read back. The directory, prefix, suffix
 * and delete-on-exit flag are static and shared by every caller, and generateName reads them when
 * it creates a temporary file.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs7.impl.oss;

import com.obvivia.asn1.Storage;
import com.obvivia.asn1.StorageException;
import com.obvivia.asn1.StorageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TFPOSSMemoryStorageManager
    implements StorageManager
{
    // Instance of this object
    public static StorageManager getInstance() { return cInstance; }

    // Directory for temporary files
    public static String getWorkingDirectory()
    {
        // A null result means no directory is set, and File.createTempFile then uses the system
        // default temporary directory.
        return cWorkingDirectory == null ? null : cWorkingDirectory.getAbsolutePath();
    }

    public static void setWorkingDirectory(String directory, boolean create)
        throws IOException
    {
        File file = null;

        // Passing null clears the setting, so later files go back to the system default directory.
        if (directory != null)
        {
            file = new File(directory);
            // A path that exists but is a regular file also takes this branch, and mkdirs then
            // fails with an IOException.
            if (!file.exists() || !file.isDirectory())
            {
                if (!create)
                throw new FileNotFoundException("The directory " + directory + " " +
                                                "does not exist.");
                if (!file.mkdirs())
                throw new IOException("Creation of " + directory + " failed.");
            }
        }

        cWorkingDirectory = file;
    }

    public static String getPrefix() { return cPrefix; }

    public static void setPrefix(String prefix)
    {
        if (prefix == null)
            throw new NullPointerException();

        // File.createTempFile rejects prefixes shorter than three characters, so the check is made
        // here before the value is stored.
        if (prefix.length() < 3)
            throw new IllegalArgumentException("Prefix string too short");

        cPrefix = prefix;
    }

    public static String getSuffix() { return cSuffix; }

    /**
     * A null suffix makes File.createTempFile use ".tmp".
     */
    public static void setSuffix(String suffix) { cSuffix = suffix; }

    public static boolean getDeleteFilesOnExit() { return cDeleteFilesOnExit; }

    public static void setDeleteFilesOnExit(boolean delete) { cDeleteFilesOnExit = delete; }

    public static File generateName()
        throws IOException
    {
        File file;

        // The file is created on disk at this point with a unique name, not just named.
        file = File.createTempFile(cPrefix, cSuffix, cWorkingDirectory);

        if (cDeleteFilesOnExit)
            file.deleteOnExit();

        return file;
    }

    public Storage allocate(int bytesPerPage)
        throws StorageException
    {
        Storage storage;
        switch(bytesPerPage) {
        
            // 0 is the only storage class accepted; any other value reaches the default branch and
            // is rejected.
            case 0: storage = new  TFPOSSByteStorage(new ByteArrayOutputStream());break;
        
        default:
            throw new StorageException("The storage class " + bytesPerPage + " is unknown.");
        }

        return storage;
    }

    public void close() { ; }

    static final TFPOSSMemoryStorageManager cInstance = new TFPOSSMemoryStorageManager();

    private static File cWorkingDirectory = null;
    private static String cPrefix = "oss";
    private static String cSuffix = null;
    private static boolean cDeleteFilesOnExit = true;

} //TFPOSSMemoryStorageManager
