/*
 * Checked exception carrying either no detail or a caller-supplied message.
 */
package com.obtevio.trustfield;

public class TrustFieldException extends Exception
{
	public TrustFieldException()
	{
		super();
	}

	public TrustFieldException(String message)
	{
		super(message);
	}
}
