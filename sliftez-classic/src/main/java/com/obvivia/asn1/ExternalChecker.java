package com.obvivia.asn1;

/**
 *  An interface for classes that validate values
 *  of the ASN.1 EXTERNAL type
 */
public interface ExternalChecker
{

/**
 * Checks the given value.
 * @param value the data value to validate
 * @return true if valid, false otherwise
 * @throws UserValidateFailedException
 */
boolean isValid( AbstractData value ) throws UserValidateFailedException ;

}
