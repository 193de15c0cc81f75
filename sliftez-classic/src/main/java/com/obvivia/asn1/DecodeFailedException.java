package com.obvivia.asn1;

import com.obvivia.util.ExceptionDescriptor;

/**
 * This exception class is thrown when a decoder of an ASN.1
 * value fails.
 * 
 */
public class DecodeFailedException extends VisitorException
{
	protected DecodeFailedException(int reason, String message, int flags)
	{
		super(reason, message, flags);
	}

	public DecodeFailedException(VisitorException already)
	{
		// Copies reason, message, flags and both traces, so the wrapped exception carries the same
		// diagnostics as the coder exception.
		super(already.getReason(), already.getMessage(), already.getFlags());
		fillInContextTrace(already.getContextTrace());
		fillInBackTrace(already.getBackTrace());
	}

	protected DecodeFailedException(String message, ExceptionDescriptor descriptor, String detail)
	{
		super(message, descriptor, detail);
	}
}
