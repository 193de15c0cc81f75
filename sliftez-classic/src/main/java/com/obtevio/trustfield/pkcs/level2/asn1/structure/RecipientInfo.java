/*
 * Parses a four-field SEQUENCE into a version INTEGER, an IssuerAndSerialNumber, a key-encryption
 * AlgorithmIdentifier and an encrypted-key OCTET STRING. The constructor lets Sequence split the
 * fields, postDecode checks each tag in order and builds the typed member, and the getters return
 * those members.
 */
package com.obtevio.trustfield.pkcs.level2.asn1.structure;

import com.obtevio.trustfield.pkcs.level2.asn1.ASN1Element;
import com.obtevio.trustfield.pkcs.level2.asn1.ASN1Exception;
import com.obtevio.trustfield.pkcs.level2.asn1.INTEGER;
import com.obtevio.trustfield.pkcs.level2.asn1.OctetString;
import com.obtevio.trustfield.pkcs.level2.asn1.Sequence;

public class RecipientInfo extends Sequence
{
	INTEGER				mVersion = null;
	IssuerAndSerialNumber		mISN = null;
	AlgorithmIdentifier		mKeyEncryptionAlgorithm = null;
	OctetString				mEncryptedKey = null;

public RecipientInfo(byte[] encoded) throws ASN1Exception
	{
		super(encoded);

	   	int numberOfFields = count();

		postDecode();

		if(numberOfFields != 4)
			throw new ASN1Exception("Invalid RecipientInfo, number of fields=" + numberOfFields);

		return;
	}

	/**
	 * Fields are matched by position against the expected tags 2, 0x30, 0x30 and 4; the first
	 * field with a different tag makes it throw.
	 */
	protected void postDecode() throws ASN1Exception
	{
		ASN1Element elt = null;

		elt = getElementAt(0);

		if(elt.getTag() == 2) // INTEGER version
			mVersion = new INTEGER(elt.getEncoded());
		else
			throw new ASN1Exception("Error, expecting integer version");

		elt = getElementAt(1);

		if(elt.getTag() == Sequence.TAG) // issuer and serial number
			mISN = new IssuerAndSerialNumber(elt.getEncoded());
		else
			throw new ASN1Exception("Error, expecting issuer and serial number");

		elt = getElementAt(2);

		if(elt.getTag() == Sequence.TAG)
			mKeyEncryptionAlgorithm = new AlgorithmIdentifier(elt.getEncoded());
		else
			throw new ASN1Exception("Error, expecting algorithm identifier");

		elt = getElementAt(3);

		if(elt.getTag() == 4) // OCTET STRING
			mEncryptedKey = new OctetString(elt.getEncoded());
		else
			throw new ASN1Exception("Error, expecting encrypted key");
	}

	public int getVersion()
	{
		try
		{
			// intValue keeps only the low 32 bits, so a version above Integer.MAX_VALUE comes back
			// changed; -1 signals a decoding failure.
			return mVersion.getBigInteger().intValue();
		}
		catch(ASN1Exception ex)
		{
			return -1;
		}
	}
	public IssuerAndSerialNumber getIssuerAndSerialNumber()
	{
		return mISN;
	}
	public AlgorithmIdentifier getKeyEncryptionAlgorithm()
	{
		return mKeyEncryptionAlgorithm;
	}
	public byte[] getEncryptedKey()
	{
		try
		{
			return mEncryptedKey.getValue();
		}
		catch(ASN1Exception ex)
		{
			return null;
		}
	}

	/**
	 * Any exception, not only ASN1Exception, is turned into a null return.
	 */
	public byte[] getEncoded()
	{
		try
		{
			return super.getEncoded();
		}
		catch(Exception ex)
		{
			return null;
		}
	}

}
