/*
 * Hands out Storage by an int kind, such as the STORAGE_ constants for bytes, chars or objects,
 * and has a close step.
 */
package com.obvivia.asn1;

public interface StorageManager
{
	public static final int STORAGE_BYTES = 0;
	public static final int STORAGE_CHARS = 1;
	public static final int STORAGE_OBJECTS = 2;

	public Storage allocate(int kind) throws StorageException;

	public void close() throws StorageException;
}
