package com.obvivia.asn1;

/**
 * What the size counts is defined by each implementing type.
 */
public interface Sizeable
{
	/**
	* The type-dependent size of this ASN.1 object.
	*/
	public int getSize();
}
