package com.obvivia.asn1;

/**
 * Stores and retrieves objects.  Implementations of this interface are expected to define the format
 *      if the objects in storage
 */
public interface ObjectStorage extends Storage {
	
	/**
	 * Return a reader for this storage.  Objects are returned
	 * in the same order they were written.  The reader will end and return
	 * null at the end of the storage.
	 * 
	 * @return an instance of a reader implementatin for this storage.
	 */
	ObjectReader getReader() throws StorageException;

	/**
	 * Return a writer for this storage.  If there is an existing object
	 * in the storage, it is overwritten (if append is false) or
	 * appended (if append is true)
	 * 
	 * @param append if false, overwrite the storage.  If true append to the storage.
	 * @return writer for the storage 
	 */
	ObjectWriter getWriter(boolean append) throws StorageException;
}
