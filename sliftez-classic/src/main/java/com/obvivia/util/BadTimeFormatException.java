package com.obvivia.util;

/**
 * The exception thrown by the parse methods of the
 * ASN1TimeFormat when they fail to convert the textual form of
 * an ASN.1 time to the internal type.
 */
public class BadTimeFormatException
    extends java.lang.Exception
{
    /**
     * Create a <code>BadTimeFormatException</code>.
     * @see java.lang.Exception#Exception()
     */
    public BadTimeFormatException()
    {
    }    // BadTimeFormatException()

    /**
     * Create a <code>BadTimeFormatException</code>.
     * @param msg the error message
     * @see java.lang.Exception#Exception(String)
     */
    public BadTimeFormatException(String msg)
    {
        // The parse methods pass the NumberFormatException message through here, so it keeps the
        // position text that readNumber builds.
        super(msg);
    }    // BadTimeFormatException()
}    // class BadTimeFormatException
