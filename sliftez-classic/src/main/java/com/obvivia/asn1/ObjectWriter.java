package com.obvivia.asn1;

/**
 * This interface is used by ObjectStorage implementations that
 * want to write objects to storage.
 * 
 */

public interface ObjectWriter {
	
	/**
	 * Write the object to storage.  The object is not
     * flushed to storage - that is the responsibility of the caller.
	 * 
	 * @param obj the object to write
	 */
	void writeObject(Object obj) throws StorageException;

	/**
	 * Close this writer, which also flushes remaining storage.
	 * 
	 */
	void close() throws StorageException;

}
