package com.obvivia.asn1;

/**
 * This interface is used for reading objects.  Implementations of this interface are expected to define the format
 *      if the objects in storage
 */
public interface ObjectReader {
    /**
     * Read the next object from the storage associated with this reader.
     * @return the next object in storage, null if there are no more objects.
     */
    Object readObject() throws StorageException;

    /**
     * Close the storage after all objects have been read.
     * 
     * @throws StorageException
     */
    void close() throws StorageException;

    /**
     * Check for more objects.
     * 
     * @return true if there are more objects
     */
    boolean hasMoreObjects();
}
