package com.obvivia.util;

/**
 * The exception thrown by the <code>formatOID</code> method
 * of the ASN1ObjidFormat when it tries to convert an ill
 * formatted object identifier to text form.
 */
public class BadOidValueException
    extends java.lang.Exception
{
    /**
     * Create a <code>BadOidValueException</code>.
     * @see java.lang.Exception#Exception()
     */
    public BadOidValueException()
    {
    }    // BadOidValueException()

    /**
     * Create a <code>BadOidValueException</code>.
     * @param msg the error message
     * @see java.lang.Exception#Exception(String)
     */
    public BadOidValueException(String msg)
    {
        // computeNodeLength uses the no-argument form, so the exceptions it throws carry no
        // message.
        super(msg);
    }    // BadOidValueException()
}    // class BadOidValueException
