/*
 * Gives INTEGER a distinct type for serial numbers; each constructor hands its argument straight
 * to the matching INTEGER constructor, decoding from bytes or encoding from a BigInteger or int.
 */
package com.obtevio.trustfield.pkcs.level2.asn1.structure;

import com.obtevio.trustfield.pkcs.level2.asn1.ASN1Exception;
import com.obtevio.trustfield.pkcs.level2.asn1.INTEGER;

import java.math.BigInteger;

public class SerialNumber extends INTEGER
{
	public SerialNumber(byte[] encoded, int offset) throws ASN1Exception
	{
		super(encoded, offset);
	}
	public SerialNumber(byte[] encoded) throws ASN1Exception
	{
		super(encoded);
	}
	public SerialNumber(BigInteger i) throws ASN1Exception
	{
		super(i);
	}
	public SerialNumber(int i) throws ASN1Exception
	{
		super(i);
	}
}
