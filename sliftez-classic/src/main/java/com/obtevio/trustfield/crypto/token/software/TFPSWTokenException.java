package com.obtevio.trustfield.crypto.token.software;

/**
 * Exceptions thrown by the various Software token implementations
 */
public class TFPSWTokenException extends Exception
{
	/**
	 * The message is the only state carried.
	 */
	public TFPSWTokenException(String msg)
	{
		super(msg);
	}
}
