package com.obvivia.coders;

import com.obvivia.asn1.DecodeFailedException;
import com.obvivia.asn1.VisitorException;
import com.obvivia.util.ExceptionDescriptor;

/**
 * Represents an exception generated during the decode process.
 * 
 */
public class DecoderException extends DecodeFailedException {

	/**
	 * @param e The VisitorException object to take the information from.
	 */
	public DecoderException(VisitorException e) {
		// The reason, message and flags are copied before the traces, so the new exception reports
		// the same error as the VisitorException.
		super(e.getReason(), e.getMessage(), e.getFlags());
		fillInContextTrace(e.getContextTrace());
		fillInBackTrace(e.getBackTrace());
	}

	/**
	 * @param descriptor The error code descriptor for this exception.
	 * @param contextTrace The context trace.
	 */
	public DecoderException(ExceptionDescriptor descriptor, String contextTrace) {
		this(descriptor, contextTrace, (String) null);
	}

	/**
	 * @param descriptor The error code descriptor for this exception.
	 * @param contextTrace The context trace
	 * @param arg Value that is part of the formatted message.
	 */
	public DecoderException(ExceptionDescriptor descriptor,
			String contextTrace, long arg) {
		this(descriptor, contextTrace, Long.toString(arg));
	}

	/**
	 * @param descriptor The error code descriptor for this exception.
	 * @param contextTrace The context trace.
	 * @param arg One or more strings that make up part of the formatted
	 *            message.
	 */
	public DecoderException(ExceptionDescriptor descriptor,
			String contextTrace, String arg) {
		// Passes "D" to the superclass together with the descriptor; EncoderException passes "E"
		// at the same point.
		super("D", descriptor, arg); //$NON-NLS-1$
		fillInContextTrace(contextTrace);
	}

	/**
	 * @return The runtime native code reason that caused the exception.
	 */
	public int getReason() {
		int reason = super.getReason();
		// Reasons 66..83 are all reported as reason 17.
		if ((reason >= 66) && (reason <= 83))
			return 17;

		return reason;
	}

	/**
	 * Adds the back trace from an Exception object to this DecoderException
	 * object.
	 * 
	 * @param de
	 *            The DecoderException object to add the information to.
	 * @param e
	 *            Add information from this Exception object.
	 * @return The wrapped DecoderException object.
	 */
	public static DecoderException wrapException(DecoderException de, Exception e) {
		de.fillInBackTrace(e);
		return de;
	}

	/**
	 * An exception that is already a DecoderException is returned unchanged, so it is never
	 * wrapped twice. Any other exception becomes _other_error, with its toString() as the message
	 * argument and its back trace attached.
	 */
	public static DecoderException wrapException(Exception e) {
		if (e instanceof DecoderException) {
			return (DecoderException) e;
		}
		return wrapException(
				new DecoderException(ExceptionDescriptor._other_error, null, e
						.toString()), e);
	}

}
