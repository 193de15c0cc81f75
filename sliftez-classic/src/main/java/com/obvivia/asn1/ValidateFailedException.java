package com.obvivia.asn1;

/**
 * This exception is thrown when an error is detected while
 * validating ASN.1 data.
 */
public class ValidateFailedException extends VisitorException {

	/**
	 * Creates the object from another VisitorException object.
	 * @param origExceptionObj the exception to copy reason, message, flags and traces from
	 */
	public ValidateFailedException (VisitorException origExceptionObj) {
		super(	origExceptionObj.getReason(), 
				origExceptionObj.getMessage(), 
				origExceptionObj.getFlags());
		
		// The traces are copied after construction because the superclass constructor takes only
		// the reason, message and flags.
		fillInContextTrace(origExceptionObj.getContextTrace());
		fillInBackTrace(origExceptionObj.getBackTrace());
	}

}
