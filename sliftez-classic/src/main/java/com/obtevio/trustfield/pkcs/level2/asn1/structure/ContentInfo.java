package com.obtevio.trustfield.pkcs.level2.asn1.structure;

import com.obtevio.trustfield.pkcs.level2.asn1.ASN1Element;
import com.obtevio.trustfield.pkcs.level2.asn1.ASN1Exception;
import com.obtevio.trustfield.pkcs.level2.asn1.ObjectID;
import com.obtevio.trustfield.pkcs.level2.asn1.Sequence;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

    /*
     * ContentInfo ::= SEQUENCE {
     *     contentType ContentType,
     *     content
     *      [0] EXPLICIT ANY DEFINED BY contentType OPTIONAL }
     */
public class ContentInfo extends Sequence
{
	/**
	 * mOID and mContent are set only by postDecode.
	 */
	File				mFile = null;
	ASN1Element		mOID = null;
	ASN1Element		mContent = null;

	public ContentInfo(File file) throws ASN1Exception, java.io.FileNotFoundException, java.io.IOException
	{
		this(file, 0);
		return;
	}

	public ContentInfo(File file, long offSet) throws ASN1Exception, java.io.FileNotFoundException, java.io.IOException
	{
		super(file, offSet);

		// Accepts one field (content type only) or two (with content).
		if(count() > 2 || count() == 0)
			throw new ASN1Exception("Invalid ContentInfo, number of fields=" + count());

		postDecode();

		return;
	}

	/**
	 * Field 0 must have tag 6 (OBJECT IDENTIFIER). An optional field 1 must have the context tag
	 * [0] constructed, 0xA0.
	 */
	protected void postDecode() throws ASN1Exception
	{
		int	numberOfFields = count();
		ASN1Element		oid = null;
		ASN1Element		content = null;

		if(numberOfFields == 0)
			throw new ASN1Exception("No fields to process, decoding error");

		oid = getElementAt(0);

		if(oid.getTag() != 6)	// OBJECT IDENTIFIER
			throw new ASN1Exception("First field should be an Object Identifier");

		if(numberOfFields == 1)
		{
			// only one field
			mOID = oid;
			return;
		}

		content = getElementAt(1);

		// The cast makes 0xA0 the signed byte -96, which is the value a byte tag holds.
		if(content.getTag() != ((byte)0xA0))
			throw new ASN1Exception("Second field should be Explicit [0]");

		mOID = oid;
		mContent = content;
	}

	public String getContentType() throws ASN1Exception
	{
		if(mOID == null)
			throw new ASN1Exception("No content type, error in decoding");

		// Sizes a buffer from field 0's checked length and then parses it as an ObjectID.
		int			len = getElementLength(0);
		byte[]		encodedOID = new byte[len];	// read in OID into byte array first
		ObjectID	oid = null;

		readElementAt(0, encodedOID);	// now we got it
		oid = new ObjectID(encodedOID);	// create from encoded form
		return new String(oid.getValue());	// return as string representation
	}

	/**
	 * Rejects lengths that are negative, larger than this Sequence's length, or too big for an
	 * int, before they are used as an array size. An indefinite-length Sequence (length -1, as the
	 * BER writer of the lock side makes it) gives no bound to compare with.
	 */
	private int getElementLength(int index) throws ASN1Exception
	{
		long len = GetLengthOfElementAt(index);

		if(len < 0 || (getLength() >= 0 && len > getLength()) || len > Integer.MAX_VALUE)
			throw new ASN1Exception("Invalid element length: " + len);
		return (int)len;
	}

	/**
	 * Returns the whole [0] element, with its explicit wrapper.
	 */
	public ASN1Element getContent() throws ASN1Exception
	{
		if(count() < 2)
			throw new ASN1Exception("No content in ContentInfo");
		return getElementAt(1);
	}

}
