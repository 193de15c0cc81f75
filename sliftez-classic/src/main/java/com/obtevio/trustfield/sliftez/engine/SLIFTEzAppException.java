/*
 * Checked exception with an optional message, thrown when a lock or unlock task has no persons
 * set.
 */
package com.obtevio.trustfield.sliftez.engine;

public class SLIFTEzAppException extends Exception
{
	public SLIFTEzAppException ()
		{ super(); }
	
	public SLIFTEzAppException(final String msg)
		{ super(msg); }
}
