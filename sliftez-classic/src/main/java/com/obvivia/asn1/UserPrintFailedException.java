/*
 * Signals that a user-defined print method failed. Both constructors pass the
 * _user_print_func_error descriptor, a null second argument and an optional message.
 */
package com.obvivia.asn1;

import com.obvivia.asn1printer.DataPrinterException;
import com.obvivia.util.ExceptionDescriptor;

/**
 * Thrown when a user-defined print method fails.
 */
public class UserPrintFailedException extends DataPrinterException {

	public UserPrintFailedException () {
		this ((String)null);
	}


	public UserPrintFailedException (String message) {
		super (ExceptionDescriptor._user_print_func_error, null, message);
	}

}
