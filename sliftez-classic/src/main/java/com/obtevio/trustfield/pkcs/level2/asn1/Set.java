package com.obtevio.trustfield.pkcs.level2.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * A DER SET (tag 0x31). It has the same layout as Sequence, and encode writes the fields in Vector
 * order.
 */
public class Set extends ASN1Element
{
	/** The Set tag */
	public static final byte TAG =  0x31;

	/**
	 * Constructor.
	 * Only for use by sub-classes
	 */
	protected Set()
	{
		return;
	}

	/**
	 * Constructor.
	 *
	 * @param randFile The file positioned at the start of the encoded Set
	 * @exception ASN1Exception Thrown if something went wrong with the Set and element decoding.
	 * 			<br/>
	 *			Note: that the consistency of the Set itself during decoding must be guaranteed
	 *			by the user.
	 *
	 * @throws ASN1Exception
	 */
	public Set(RandomAccessFile randFile) throws ASN1Exception
	{
		// Decodes from wherever randFile is currently positioned.
		decode(randFile);

		return;
	}

	/**
	 * Constructor.
	 *
	 * @param encoded The content of the Set as an encoded sequence of ASN1Elements
	 * @exception ASN1Exception Thrown if something went wrong with the Set and element decoding.
	 * 			<br/>
	 *			Note: that the consistency of the Set itself during decoding must be guaranteed
	 *			by the user.
	 *
	 * @throws ASN1Exception
	 */
	public Set(byte[] encoded) throws ASN1Exception
	{
		/* This is how this works.
		 *  ASN1Element have a mValue array of bytes, which holds
		 * its content.
		 */
		decode(encoded);

		return;
	}

	/**
	 * Constructor.
	 *
	 * <p>
	 *	@param encoded The content of the Set as an encoded sequence of ASN1Elements.
	 * <br/>
	 * <br/>
	 *	@param offset the offset	into the byte array of the Set.
	 * <p>
	 * @exception ASN1Exception If something went wrong with the Set and element decoding.
	 *			<br/>
	 *			Note: that the consistency of the Set itself during decoding must be guaranteed
	 *			by the user.
	 *
	 * @throws ASN1Exception
	 */
	public Set(byte[] encoded, int offset) throws ASN1Exception
	{
		decode(encoded, offset);
		return;
	}

	/**
	 * Constructor.
	 *
	 * <p>
	 *	Takes an input stream and takes all of it's content as the encoded Set.
	 * <p>
	 * @exception ASN1Exception If something went wrong with the Set and element decoding.
	 *			<br/>
	 *			Note: that the consistency of the Set itself during decoding must be guaranteed
	 *			by the user.
	 * <p>
	 * @throws ASN1Exception
	 */
	public Set(InputStream encodedInputStream) throws ASN1Exception
	{
		try
		{
			// The whole buffer is decoded as one Set from offset 0, and the bytes stay in
			// mEncoded.
			mEncoded = encodedInputStream.readAllBytes();
			decode(mEncoded);	// decode the stream's content as the Set
		}
		catch(IOException e)
		{
			throw new ASN1Exception(e.getMessage());
		}
		return;
	}

	/**
	 *	Encodes a DER Set.
	 * <p>
	 * Given the fields and their data, encode a DER Set.
	 * <p>
	 * @return The DER encoded Set
	 * <p>
	 * @exception ASN1Exception Thrown if an element can't be encoded.
	 * @exception IOException Thrown if there's an I/O problem.
	 * <p>
	 *
	 * @throws ASN1Exception
	 * @throws java.io.IOException
	 */
	public static byte[] encode(Vector pFields) throws ASN1Exception, java.io.IOException
	{
		// Same framing as Sequence.encode, but with tag 0x31. An empty Vector gives a zero-length
		// Set.
		ByteArrayOutputStream		mSetStream = new ByteArrayOutputStream();

		ByteArrayOutputStream	 	mFieldsStream = new ByteArrayOutputStream();
		ASN1Element				field = null;

		// must let Sub-classes handle SetOF encoding

		// place all field elements on the field stream
		for( int u = 0; u < pFields.size(); u++ )
		{
			// Every element must be an ASN1Element, or the cast throws ClassCastException.
			field = (ASN1Element) pFields.elementAt(u);
			mFieldsStream.write(field.getEncoded());
		}

		// encode the length and tag of the sequence
		return ASN1Element.encode(Set.TAG, mFieldsStream.size(), mFieldsStream.toByteArray());
	}

	/**
	 * Encodes a DER Set from the Set's fields.
	 * <p>
	 * Given the fields, encode the fields to make up an encoded DER Set OctetString.
	 * <p>
	 * @throws ASN1Exception
	 */
	public void encode() throws ASN1Exception
	{
		try
		{
			// Rebuilds mEncoded from the current mFields.
			mEncoded = encode(mFields);
		}
		catch(IOException e)
		{
			throw new ASN1Exception(e.getMessage());
		}
		return;
	}

	/**
	 * The Set decoder. This decodes the content of an Set.
	 * Element decoding is also done.
	 * <p>
	 * @param encoded the encoded Set
	 * <p>
	 * @exception ASN1Exception Thrown if the element's tag is not 0x31
	 * @throws ASN1Exception
	 */
	public void decode(byte[] encoded) throws ASN1Exception
	{
		decode(encoded, 0);

		return;
	}
	/**
	 * The Set decoder. This decodes the content of an Set.
	 * Element decoding is also done.
	 * <p>
	 * @param encoded the encoded Set
	 * <p>
	 * @exception ASN1Exception Thrown if the element's tag is not 0x31
	 * @throws ASN1Exception
	 */
	public void decode(byte[] encoded, int offset) throws ASN1Exception
	{
		super.decode(encoded, offset);

		// The check runs after the base decode, so a wrong tag is rejected before any field is
		// parsed.
		if(tag != Set.TAG)
			throw new ASN1Exception("tag!=0x31 invalid Set");

		// decode the Set fields
		decodeFields(mValue, mValue.length, 0);

		return;
	}

	/**
	 * Reads an encoded ASN1Element that begins at the current location in <code>file</code>.
	 * <p>
	 * It is expected that the encoded ASN1Element is an Set of some sort.
	 * After decoding, the sub fields are decoded using ASN1Element's default decoder.
	 * <p>
	 *	@param randomFile The RandomAccessFile containing the ASN1Element as an encoded string
	 *	@return Returns the location of the next ASN1Element in <code>file</code>.
	 *
	 * @exception ASN1Exception Thrown if there is a DER encoding error or an I/O error.
	 * @throws ASN1Exception
	 */
	public long decode(RandomAccessFile randomFile) throws ASN1Exception
	{
		// The tag is checked separately below.
		long pos = super.decode(randomFile, false);	// false means don't verify

		if(this.tag != Set.TAG)
		{
			// Summed before concatenation, as in Sequence: tag 0x30 prints as "48".
			throw new ASN1Exception("tag!=0x31 invalid Set: " +
					(((tag & 0x80) >> 7)*0x80 + (tag & 0x7f)));
		}

		// decode Set's fields
		decodeFields(randomFile, mValueByteLength);

		// Advances by the content length, so pos ends just after the Set.
		pos += mValueByteLength;

		return pos;
	}

	/**
	 * Returns a string representation of the Set.
	 * <p>
	 * @return A string representation of the Set.
	 */
	public String toString()
	{
		return new String("Set field count: " + mFields.size());
	}


}
