/*
 * Reads a SignedAndEnvelopedData SEQUENCE from a file and, on request, re-reads single fields as
 * SETs: recipient infos at index 1, digest algorithms at index 2 and signer infos as the last
 * field. Each getter sizes a buffer with getElementLength, fills it with readElementAt, parses it
 * as a Set, whose decode rejects any tag but 0x31, and turns each member's encoding into a typed
 * object.
 */
package com.obtevio.trustfield.pkcs.level2.asn1.structure;

import com.obtevio.trustfield.pkcs.level2.asn1.ASN1Exception;
import com.obtevio.trustfield.pkcs.level2.asn1.Sequence;
import com.obtevio.trustfield.pkcs.level2.asn1.Set;

import java.io.File;
import java.io.IOException;

public class SignedAndEnvelopedData extends Sequence
{
	public SignedAndEnvelopedData(File file) throws ASN1Exception, java.io.IOException
	{
		this(file, 0);
		return;
	}

	public SignedAndEnvelopedData(File file, long offSet) throws ASN1Exception, java.io.IOException
	{
		super(file, offSet);

		// Allows 5 to 7 fields; because signer infos are taken from the last index, they sit at
		// index 4 with five fields and at index 6 with seven.
		if(count() < 5 || count() > 7)
			throw new ASN1Exception("Invalid SignedAndEnvelopedData, number of fields=" + count());
		return;
	}

	/**
	 * Example: with this Sequence's length at 300, an element length of 400 throws while 250
	 * returns 250; when getLength() is negative only the sign and the int range are checked.
	 */
	private int getElementLength(int index) throws ASN1Exception
	{
		long len = GetLengthOfElementAt(index);

		// Rejects lengths that are negative, larger than this Sequence when its length is definite,
		// or too big for an int, before allocation.
		if(len < 0 || (getLength() >= 0 && len > getLength()) || len > Integer.MAX_VALUE)
			throw new ASN1Exception("Invalid element length: " + len);
		return (int)len;
	}

	public SignerInfo[] getSignerInfos() throws ASN1Exception
	{
		int		len = getElementLength(count() - 1);
		byte[]		encodedSignerInfos = new byte[len];
		Set		signerInfos = null;

		readElementAt(count() - 1, encodedSignerInfos);	// now we got it
		signerInfos = new Set(encodedSignerInfos);	// create from encoded form

		int	numSigners = signerInfos.count();
		// An empty Set yields an empty array rather than an error.
		SignerInfo[]	signers = new SignerInfo[numSigners];

		for(int i = 0; i < signers.length; i++)
			signers[i] = new SignerInfo(signerInfos.getElementAt(i).getEncoded());

		return	signers;
	}

	public RecipientInfo[] getRecipientInfos() throws ASN1Exception
	{
		int		len = getElementLength(1);
		byte[]		encodedRecipientInfos = new byte[len];
		Set		recipientInfos = null;

		readElementAt(1, encodedRecipientInfos);	// now we got it
		recipientInfos = new Set(encodedRecipientInfos);	// create from encoded form

		int	numRecipients = recipientInfos.count();
		RecipientInfo[]	recipients = new RecipientInfo[numRecipients];

		for(int i = 0; i < recipients.length; i++)
			recipients[i] = new RecipientInfo(recipientInfos.getElementAt(i).getEncoded());

		return	recipients;
	}

	public AlgorithmIdentifier[] getDigestAlgorithmIdentifiers() throws ASN1Exception
	{
		int			len = getElementLength(2);
		byte[]			encodedAlgos = new byte[len];
		Set			algoSet = null;

		readElementAt(2, encodedAlgos);	// now we got it
		algoSet = new Set(encodedAlgos);	// create from encoded form

		int	numAlgos = algoSet.count();
		AlgorithmIdentifier[]	algos = new AlgorithmIdentifier[numAlgos];

		for(int i = 0; i < algos.length; i++)
			algos[i] = new AlgorithmIdentifier(algoSet.getElementAt(i).getEncoded());

		return	algos;
	}


}
