package com.obvivia.asn1;

/**
 * The exception thrown when a malformed OID is passed to runtime
 * constructors.
 */
public final class BadObjectIdentifierException extends Exception {
    /**
     * Constructs a <code>BadObjectIdentifierException</code> with no detail message.
     */
    protected BadObjectIdentifierException() {
    }

    /**
     * Constructs a <code>BadObjectIdentifierException</code> with the specified detail message.
     * @param message the detailed message of the exception.
     */
    protected BadObjectIdentifierException(String message) {
        // Constructors are protected in a final class, so only code in com.obvivia.asn1 can create
        // this exception.
        super(message);
    }
}
