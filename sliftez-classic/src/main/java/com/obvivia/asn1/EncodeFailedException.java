/*
 * Signals a failed encode; one public constructor wraps any VisitorException, passing its reason,
 * message and flags to super and then copying its traces.
 */
package com.obvivia.asn1;

import com.obvivia.util.ExceptionDescriptor;

/**
* Thrown whenever an encode operation fails. 
*/
public class EncodeFailedException
	extends VisitorException
{
	/**
	* Class constructor.
	*/
	protected EncodeFailedException(int inReason, String inMessage, int inFlags)
	{
		super(inReason, inMessage, inFlags);
	}

	/**
	* Class constructor.
	*/
	public EncodeFailedException(VisitorException inEx)
	{
		super(inEx.getReason(), inEx.getMessage(), inEx.getFlags());

		// Traces are copied only after super() runs, since the super call must come first in a
		// constructor.
		fillInContextTrace(inEx.getContextTrace());
		fillInBackTrace(inEx.getBackTrace());
	}

	/**
	* Class constructor.
	*/
	protected EncodeFailedException(String inName, ExceptionDescriptor inExDesc, String inLocation)
	{
		super(inName, inExDesc, inLocation);
	}
}
