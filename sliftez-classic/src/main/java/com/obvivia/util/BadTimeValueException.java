package com.obvivia.util;

/**
 * The exception thrown by the format methods of the
 * ASN1TimeFormat when they fail to convert internal
 * time values to the textual form of the time.
 */
public class BadTimeValueException
    extends java.lang.Exception
{
    /**
     * Create a <code>BadTimeValueException</code>.
     * @see java.lang.Exception#Exception()
     */
    public BadTimeValueException()
    {
    }    // BadTimeValueException()

    /**
     * Create a <code>BadTimeValueException</code>.
     * @param msg the error message
     * @see java.lang.Exception#Exception(String)
     */
    public BadTimeValueException(String msg)
    {
        // The format methods put the field name and the rejected value into the message, for
        // example "Month = 13".
        super(msg);
    }    // BadTimeValueException()
}    // class BadTimeValueException
