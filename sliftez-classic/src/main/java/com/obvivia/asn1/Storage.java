package com.obvivia.asn1;

import java.io.Serializable;

/**
 * Serializable, so implementing fields must be serializable or transient.
 */
public interface Storage extends Serializable
{
	public boolean canRead();
	public boolean canWrite();

	/**
	 * Returns a new storage which the caller is
	 * responsible for deallocating.
	 */
	public Storage copy() throws StorageException;

	public void deallocate() throws StorageException;

	public int getKind();

	public long getSize();

	/**
	 * Clear the storage;  zero the storage if
	 * 'zero' is true.
	 */
	public void reset(boolean zero) throws StorageException;
}
