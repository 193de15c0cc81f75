/*
 * Holds a SEQUENCE of an issuer and an INTEGER serial number, keeping the issuer as its raw DER
 * bytes and the serial as a BigInteger. Both constructors end in decode, which fills the two
 * cached fields from the first two elements; the static encode methods build the encoding that the
 * second constructor then decodes.
 */
package com.obtevio.trustfield.pkcs.level2.asn1.structure;

import com.obtevio.trustfield.pkcs.level2.asn1.ASN1Element;
import com.obtevio.trustfield.pkcs.level2.asn1.ASN1Exception;
import com.obtevio.trustfield.pkcs.level2.asn1.Sequence;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Vector;

public class IssuerAndSerialNumber extends Sequence
{
	BigInteger	serialNumber = null;
	byte[]		encodedIssuer = null;

	public IssuerAndSerialNumber(byte[] encoded) throws ASN1Exception
	{
		super(encoded);
		decode(encoded);
	}

	/**
	 * Builds the DER form first and decodes it back, so getSerialNumber and getEncodedIssuer are
	 * filled the same way as for parsed input.
	 */
	public IssuerAndSerialNumber(byte[] encodedIssuer, BigInteger serialNumber)
		throws ASN1Exception, java.io.IOException
	{
		mEncoded = encode(encodedIssuer, serialNumber);
		decode(mEncoded);
	}

	public BigInteger getSerialNumber()
	{
		return serialNumber;
	}

	public byte[] getEncodedIssuer()
	{
		return encodedIssuer;
	}

	public void decode(byte[] encoded) throws ASN1Exception
	{
		decode(encoded, 0);
		return;
	}

	public void decode(byte[] encoded, int offset) throws ASN1Exception
	{
		super.decode(encoded, offset);

		encodedIssuer = getElementAt(0).getEncoded();
		SerialNumber sn = new SerialNumber(getElementAt(1).getEncoded());
		serialNumber = sn.getBigInteger();
	}

    /*
     * Issuer ::= CHOICE {
     *     rdnSequence rdnSequence
     * }
     *
     * IssuerAndSerialNumber {Issuer} ::= SEQUENCE {
     *     issuer Issuer,
     *     serialNumber SerialNumber
     * }
     *
     * SerialNumber ::= CHOICE {
     *     serialNumber INTEGER
     * }
     */
	public static byte[] encode(byte[] encodedIssuer, int serialNumber)
		throws ASN1Exception, java.io.IOException
	{
		// encodedIssuer is wrapped as one element whole, not built from parts; the int overload
		// differs from the BigInteger one only in the SerialNumber constructor it uses.
		Vector fields = new Vector();

		fields.add(new ASN1Element(encodedIssuer));
		fields.add(new SerialNumber(serialNumber));

		return Sequence.encode(fields);
	}
	public static byte[] encode(byte[] encodedIssuer, BigInteger serialNumber)
		throws ASN1Exception, java.io.IOException
	{
		Vector fields = new Vector();

		fields.add(new ASN1Element(encodedIssuer));
		fields.add(new SerialNumber(serialNumber));

		return Sequence.encode(fields);
	}

}
