package com.obvivia.asn1;


/**
 * Thrown to indicate that ASN1Runtime class initialization has failed.
 * 
 */
public class InitializationException extends java.lang.Exception {
    /**
     * Constructs an InitializationException with a default message
     */
    protected InitializationException() {
    	// Both constructors are protected, so only this package or a subclass can create the
    	// exception.
    	super("OSS ASN.1/Java Runtime Initialization Failed!");
    }


    /**
     * Constructs an InitializationException with the specified detail message.
     * 
     * @param   s   the detail message.
     */
    protected InitializationException(String s) {
        super(s);
    }
}
