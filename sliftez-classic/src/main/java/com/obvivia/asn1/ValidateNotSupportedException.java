package com.obvivia.asn1;

/**
 * This exception is thrown when validation is not supported.
 */
public final class ValidateNotSupportedException extends Exception {
	/**
	 * The constructors are protected and the class is final, so only code in com.obvivia.asn1 can
	 * create it.
	 */
	protected ValidateNotSupportedException() { super(); }
	protected ValidateNotSupportedException(String message) { super(message); }
}
