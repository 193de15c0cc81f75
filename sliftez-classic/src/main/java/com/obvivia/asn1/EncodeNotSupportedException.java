package com.obvivia.asn1;

/**
* Thrown to indicate that an encode operation is not supported in a given configuration. 
*/
public final class EncodeNotSupportedException
	extends java.lang.Exception
{
	/**
	 * Default constructor.
	*/
	protected EncodeNotSupportedException()
	{
	   // The class is final and its constructors are protected, so only code in com.obvivia.asn1 can
	   // create it.
	   super();
	}

	/**
	* Class constructor.
	*/
	protected EncodeNotSupportedException(String msg)
	{
		super(msg);
	}
}
