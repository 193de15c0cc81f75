package com.obvivia.coders;

import com.obvivia.asn1.EncodeFailedException;
import com.obvivia.asn1.VisitorException;
import com.obvivia.util.ExceptionDescriptor;

/**
 * Represents an exception generated during the encode process.
 * 
 */
public class EncoderException extends EncodeFailedException {
	/**
	 * Constructs this EncoderException object from a VisitorException raised
	 * during accept() call on a DataVisitor object.
	 * 
	 * @param e
	 *            The VisitorException object.
	 */
	public EncoderException(VisitorException e) {
		// The reason, message and flags are copied before the context and back traces, so the
		// wrapped error reports the same code as the visitor failure.
		super(e.getReason(), e.getMessage(), e.getFlags());
		fillInContextTrace(e.getContextTrace());
		fillInBackTrace(e.getBackTrace());
	}

	/**
	 * @param descriptor
	 *            The error code descriptor for this exception.
	 * @param contextTrace
	 *            The context trace.
	 */
	public EncoderException(ExceptionDescriptor descriptor, String contextTrace) {
		this(descriptor, contextTrace, (String) null);
	}

	/**
	 * @param descriptor
	 *            The error code descriptor for this exception.
	 * @param contextTrace
	 *            The context trace
	 * @param arg
	 *            Value that is part of the formatted message.
	 */
	public EncoderException(ExceptionDescriptor descriptor,
			String contextTrace, long arg) {
		// The long is formatted in decimal, so -5 becomes "-5".
		this(descriptor, contextTrace, Long.toString(arg));
	}

	/**
	 * @param descriptor
	 *            The error code descriptor for this exception.
	 * @param contextTrace
	 *            The context trace.
	 * @param arg
	 *            One or more strings that make up part of the formatted
	 *            message.
	 */
	public EncoderException(ExceptionDescriptor descriptor,
			String contextTrace, String arg) {
		// Passes "E" to the superclass together with the descriptor; DecoderException passes "D"
		// at the same point.
		super("E", descriptor, arg); //$NON-NLS-1$
		fillInContextTrace(contextTrace);
	}

	/**
	 * Returns the runtime native code (causing the exception).
	 * 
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
	 * Adds the back trace from an Exception object to this EncoderException
	 * object.
	 * 
	 * @param ee
	 *            The EncoderException object to add the information to.
	 * @param e
	 *            Add information from this Exception object.
	 * @return The wrapped EncoderException object.
	 */
	public static EncoderException wrapException(EncoderException ee,
			Exception e) {
		ee.fillInBackTrace(e);
		return ee;
	}

	/**
	 * Wraps a non-EncoderException object around an EncoderException object.
	 * 
	 * @return The EncoderException object.
	 */
	public static EncoderException wrapException(Exception e) {
		// An existing EncoderException is returned as is, with no second layer. Any other
		// exception becomes _other_error, carrying its toString() text and its back trace.
		if (e instanceof EncoderException) {
			return (EncoderException) e;
		}
		return wrapException(
				new EncoderException(ExceptionDescriptor._other_error, null, e
						.toString()), e);
	}
}
