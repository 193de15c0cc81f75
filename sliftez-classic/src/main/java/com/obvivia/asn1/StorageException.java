/*
 * Unchecked storage-failure exception, so callers need not catch it.
 */
package com.obvivia.asn1;

public class StorageException extends RuntimeException
{
	public StorageException()
	{
		super();
	}

	public StorageException(String message)
	{
		super(message);
	}
}
