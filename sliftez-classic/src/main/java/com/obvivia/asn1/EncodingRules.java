package com.obvivia.asn1;

/**
* An interface providing access to the coder and identification objects for an encoding rule set.
*/
public interface EncodingRules
{
	/**
	* Get a coder object for the specified project.
	*/
	public GenericCoder getCoder(ASN1Project inProject);

	/**
	* Get the identifier for this set of encoding rules.
	*/
	public ObjectIdentifier getIdentification();
}
