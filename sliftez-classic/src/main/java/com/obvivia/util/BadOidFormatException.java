package com.obvivia.util;

/**
 * The exception thrown by the <code>toByteArray</code> method
 * of the ASN1ObjidFormat when it tries to convert an ill
 * formatted text form of an object identifier to the encoded
 * form.
 */
public class BadOidFormatException
    extends java.lang.Exception
{
    /**
     * Create a <code>BadOidFormatException</code>.
     * @see java.lang.Exception#Exception()
     */
    public BadOidFormatException()
    {
    }    // BadOidFormatException()

    /**
     * Create a <code>BadOidFormatException</code>.
     * @param msg the error message
     * @see java.lang.Exception#Exception(String)
     */
    public BadOidFormatException(String msg)
    {
        // The message becomes the detail message. toByteArray puts the offending character or the
        // rule that was broken into it.
        super(msg);
    }    // BadOidFormatException()
}    // class BadOidFormatException
