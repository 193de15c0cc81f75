/*
 * Checked exception holding only a message, declared by lookups such as getFieldInfo.
 */
package com.obvivia.metadata;

public class MetadataException extends Exception
{
    public MetadataException (String message)    {super (message);}

}
