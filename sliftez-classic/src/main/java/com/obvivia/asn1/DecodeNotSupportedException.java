package com.obvivia.asn1;

/**
 * This exception is thrown when decoding is not supported.
 * 
 */
public final class DecodeNotSupportedException extends Exception 
{
	/**
	 * Checked exception; constructors are protected and the class is final, so only package code
	 * creates it.
	 */
	protected DecodeNotSupportedException()
	{
		super();
	}

	protected DecodeNotSupportedException(String msg)
	{
		super(msg);
	}
}
