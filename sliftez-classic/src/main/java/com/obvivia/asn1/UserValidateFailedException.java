package com.obvivia.asn1;

/**
 * Internal exception signalling that a user-defined validate method failed.
 */
public class UserValidateFailedException extends Exception {

	/**
	 * This is a checked exception, so callers must catch or declare it.
	 */
	public UserValidateFailedException () {
		super ();
	}


	public UserValidateFailedException (String message) {
		super (message);
	}

}
