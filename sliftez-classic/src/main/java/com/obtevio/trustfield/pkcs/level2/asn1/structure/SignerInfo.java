/*
 * Parses the encoded bytes of a signer info sequence. The base Sequence constructor splits the
 * input into child elements, then postDecode walks them in a fixed order, checks each tag and
 * wraps it in a typed object held in a field. The getters then read those fields. Any missing
 * field or unexpected tag raises ASN1Exception, so a constructed object has all five fields set.
 */
package com.obtevio.trustfield.pkcs.level2.asn1.structure;

import com.obtevio.trustfield.pkcs.level2.asn1.ASN1Element;
import com.obtevio.trustfield.pkcs.level2.asn1.ASN1Exception;
import com.obtevio.trustfield.pkcs.level2.asn1.INTEGER;
import com.obtevio.trustfield.pkcs.level2.asn1.OctetString;
import com.obtevio.trustfield.pkcs.level2.asn1.Sequence;

public class SignerInfo extends Sequence
{   
	/**
	 * Filled in by postDecode during construction and only read afterwards.
	 */
	INTEGER                mVersion = null;
	IssuerAndSerialNumber  mISN = null;
	AlgorithmIdentifier    mDigestAlgorithm = null;
	AlgorithmIdentifier    mDigestEncryptionAlgorithm = null;
	OctetString            mEncryptedDigest = null;

	public SignerInfo(byte initialBytes[]) throws ASN1Exception
	{
		super(initialBytes);
		int numFields = count();
		postDecode();
		// Only five to seven children are accepted, though postDecode reads five, or six when the
		// optional element is present; any element after the encrypted digest is not parsed.
		if(numFields < 5 || numFields > 7)
		{
			throw new ASN1Exception("Invalid SignerInfo, number of fields="+numFields);
		}
	}

	/**
	 * Uses index as a cursor so the optional element only shifts the later reads by one. Tag 2 is
	 * INTEGER, 48 is a constructed SEQUENCE and 4 is OCTET STRING.
	 */
	protected void postDecode() throws ASN1Exception
	{
	    ASN1Element                elt = null;
		int                        index = 0;
		
		// INTEGER
		elt = getElementAt(index++);
		if(elt.getTag() == 2)
		{
			mVersion = new INTEGER(elt.getEncoded());
		}
		else
		{
			throw new ASN1Exception("Error, expecting integer version");
		}
		
		// SEQUENCE
		elt = getElementAt(index++);
		if(elt.getTag() == 48)
		{
			mISN = new IssuerAndSerialNumber(elt.getEncoded());
		}
		else
		{
			throw new ASN1Exception("Error, expecting issuer and serial number");
		}

		elt = getElementAt(index++);
		if(elt.getTag() == 48)
		{
			mDigestAlgorithm = new AlgorithmIdentifier(elt.getEncoded());
		}
		else
		{
			throw new ASN1Exception("Error, expecting digest algorithm");
		}

		// optional context-specific [0] element is skipped
		elt = getElementAt(index++);
		// Tag -128 is 0x80 and tag -96 is 0xA0, each read as a signed byte. When present, that
		// element is skipped unparsed and the next one must be the algorithm SEQUENCE.
		if(elt.getTag() == -128 || elt.getTag() == -96)
		{
			elt = getElementAt(index++);
		}

		if(elt.getTag() == 48)
		{
			mDigestEncryptionAlgorithm = new AlgorithmIdentifier(elt.getEncoded());
		}
		else
		{
			throw new ASN1Exception("Error, expecting digest encryption algorithm");
		}
		
		// OCTET STRING
		elt = getElementAt(index++);
		if(elt.getTag() == 4)
		{
			mEncryptedDigest = new OctetString(elt.getEncoded());
		}
		else
		{
			throw new ASN1Exception("Error, expecting encrypted digest");
		}
		
	}

	public int getVersion()
	{
		// Returns -1 when the integer cannot be read; intValue keeps only the low 32 bits of a
		// larger value.
		int                        iVersion = -1;

		try
		{
			iVersion = mVersion.getBigInteger().intValue();
		}
		catch(ASN1Exception asne)
		{
			iVersion = -1;
		}

		return iVersion;
	}

	public IssuerAndSerialNumber getIssuerAndSerialNumber() 
	{
		return mISN;
	}

	public AlgorithmIdentifier getDigestAlgorithm()
	{
		return mDigestAlgorithm;
	}

	public AlgorithmIdentifier getDigestEncryptionAlgorithm()
	{
		return mDigestEncryptionAlgorithm;
	}

	public byte[] getEncryptedDigest()
	{
		// Gives only the octet contents, not the tag and length, or null if they cannot be read.
		byte                       value[] = null;
		
		try
		{
			value = mEncryptedDigest.getValue();
		}
		catch(ASN1Exception asne)
		{
			value = null;
		}

		return value;
	}
	
}
