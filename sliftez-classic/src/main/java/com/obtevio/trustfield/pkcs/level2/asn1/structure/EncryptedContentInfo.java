package com.obtevio.trustfield.pkcs.level2.asn1.structure;

import com.obtevio.trustfield.pkcs.level2.asn1.ASN1Exception;
import com.obtevio.trustfield.pkcs.level2.asn1.ObjectID;
import com.obtevio.trustfield.pkcs.level2.asn1.Sequence;

import java.io.File;
import java.io.IOException;

/**
 * Accepts 2 or 3 fields: content type, content encryption algorithm, and optional content.
 */
public class EncryptedContentInfo extends Sequence
{
	public EncryptedContentInfo(File file) throws ASN1Exception, java.io.IOException
	{
		this(file, 0);
		return;
	}

	public EncryptedContentInfo(File file, long offSet) throws ASN1Exception, java.io.IOException
	{
		super(file, offSet);

		if(count() < 2 || count() > 3)
			throw new ASN1Exception("Invalid EncryptedContentInfo, number of fields=" + count());
		return;
	}

	/**
	 * Same bounds as ContentInfo: 0 up to getLength() when that length is definite, and it must fit in an int.
	 */
	private int getElementLength(int index) throws ASN1Exception
	{
		long len = GetLengthOfElementAt(index);

		if(len < 0 || (getLength() >= 0 && len > getLength()) || len > Integer.MAX_VALUE)
			throw new ASN1Exception("Invalid element length: " + len);
		return (int)len;
	}

	/**
	 * Field 1 is copied into a buffer and parsed as an AlgorithmIdentifier, so it must be a
	 * SEQUENCE.
	 */
	public AlgorithmIdentifier getContentEncryptionAlgorithmIdentifier() throws ASN1Exception
	{
		int						len = getElementLength(1);
		byte[]					encodedAlgo = new byte[len];
		AlgorithmIdentifier	algo = null;

		readElementAt(1, encodedAlgo);	// now we got it
		algo = new AlgorithmIdentifier(encodedAlgo);	// create from encoded form

		return algo;
	}
	/**
	 * Field 0 must be an OBJECT IDENTIFIER, or the ObjectID constructor throws.
	 */
	public String getContentType() throws ASN1Exception
	{
		int			len = getElementLength(0);
		byte[]		encodedOID = new byte[len];	// read in OID into byte array first
		ObjectID	oid = null;

		readElementAt(0, encodedOID);	// now we got it
		oid = new ObjectID(encodedOID);	// create from encoded form

		return new String(oid.getValue());	// return as string representation
	}
}
