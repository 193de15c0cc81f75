package com.obtevio.trustfield.pkcs.level2;

/**
 * Exceptions which can be thrown by TrustField Level 2 Crypto functions
 */
public class TFPLevel2Exception extends Exception
{
	public TFPLevel2Exception(String msg)
	{
		// The message is the only state carried.
		super(msg);
	}
}
