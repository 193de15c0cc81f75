package com.obtevio.trustfield.pkcs.level2.asn1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * A DER SEQUENCE (tag 0x30) whose content is split into fields. Every public constructor decodes
 * right away; the protected one leaves the object empty for subclasses to fill.
 */
public class Sequence extends ASN1Element
{
	/** The Sequence tag */
	public static final byte TAG =  0x30;

	/**
	 * Constructor.
	 * Only for use by sub-classes
	 */
	protected Sequence(){}

	/**
	 * Constructor.
	 *
	 *	Constructs the Sequence by reading it's encoded form from a file
	 *
	 *	@param file the file containing the encoded Sequence
	 *	@exception ASN1Exception thrown if something went wrong with the Sequence decoding
	 *
	 * @throws ASN1Exception
	 * @throws FileNotFoundException
	 */
	public Sequence(File file) throws ASN1Exception, java.io.FileNotFoundException
	{
		// Offset 0, so the Sequence must be the first element in the file.
		this(file, 0);	// read from start of file
		return;
	}

	/**
	 * Constructor.
	 *
	 *	Constructs the Sequence by reading it's encoded form from a file
	 *
	 *	@param file the file containing the encoded Sequence
	 *	@param pos the position in the file of the Sequence
	 *	@exception ASN1Exception thrown if something went wrong with the Sequence decoding
	 *
	 * @throws ASN1Exception
	 * @throws FileNotFoundException
	 */
	public Sequence(File file, long pos) throws ASN1Exception, java.io.FileNotFoundException
	{
		// The base element is built from the file before decode(file, pos) reads the header and
		// fields at pos.
		super(file);	// construct ASN1Element from file
		decode(file, pos);
		return;
	}

	/**
	 * Constructor.
	 *
	 * @param encoded The content of the Sequence as an encoded sequence of ASN1Elements
	 * @exception ASN1Exception Thrown if something went wrong with the Sequence and element decoding.
	 * 			<br/>
	 *			Note: that the consistency of the Sequence itself during decoding must be guaranteed
	 *			by the user.
	 *
	 * @throws ASN1Exception
	 */
	public Sequence(byte[] encoded) throws ASN1Exception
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
	 *	@param encoded The content of the Sequence as an encoded sequence of ASN1Elements.
	 * <br/>
	 * <br/>
	 *	@param offset the offset	into the byte array of the Sequence.
	 * <p>
	 * @exception ASN1Exception If something went wrong with the Sequence and element decoding.
	 *			<br/>
	 *			Note: that the consistency of the Sequence itself during decoding must be guaranteed
	 *			by the user.
	 *
	 * @throws ASN1Exception
	 */
	public Sequence(byte[] encoded, int offset) throws ASN1Exception
	{
		decode(encoded, offset);
		return;
	}

	/**
	 * Constructor.
	 *
	 * <p>
	 *	Takes an input stream and takes all of it's content as the encoded Sequence.
	 * <p>
	 * @exception ASN1Exception If something went wrong with the Sequence and element decoding.
	 *			<br/>
	 *			Note: that the consistency of the Sequence itself during decoding must be guaranteed
	 *			by the user.
	 * <p>
	 * @throws ASN1Exception
	 */
	public Sequence(InputStream encodedInputStream) throws ASN1Exception
	{
		try
		{
			// The whole buffer is decoded as one Sequence starting at offset 0, and the bytes stay
			// in mEncoded.
			mEncoded = encodedInputStream.readAllBytes();
			decode(mEncoded);	// decode the stream's content as the Sequence
		}
		catch(IOException e)
		{
			// Only the message of the I/O error is kept; its type and cause are dropped.
			throw new ASN1Exception(e.getMessage());
		}
		return;
	}
	/**
	 *	Encodes a DER Sequence.
	 * <p>
	 * Given the fields and their data, encode a DER Sequence.
	 * <p>
	 * @return The DER encoded Sequence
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
	    	// Writes each field's full encoding (tag, length, value) in Vector order, then wraps
	    	// the result with tag 0x30 and the total content length. For example, fields of 3 and
	    	// 2 bytes give 5 content bytes, which in DER short form becomes 30 05 followed by
	    	// those 5 bytes. An empty Vector gives a Sequence with zero-length content.
	    	ByteArrayOutputStream		mSequenceStream = new ByteArrayOutputStream();
		ByteArrayOutputStream	 	mFieldsStream = new ByteArrayOutputStream();
		ASN1Element				field = null;

		// must let Sub-classes handle SEQUENCEOF encoding

		// place all field elements on the field stream
		for( int u = 0; u < pFields.size(); u++ )
		{
			// Every element must be an ASN1Element, or the cast throws ClassCastException.
			field = (ASN1Element) pFields.elementAt(u);
			mFieldsStream.write(field.getEncoded());
		}

		// encode the length and tag of the sequence
	    	return ASN1Element.encode(Sequence.TAG, mFieldsStream.size(), mFieldsStream.toByteArray());
	}

	/**
	 * Encodes a DER Sequence from the Sequence's fields.
	 * <p>
	 * Given the fields, encode the fields to make up an encoded DER Sequence OctetString.
	 * <p>
	 * @throws ASN1Exception
	 */
	public void encode() throws ASN1Exception
	{
		try
		{
			// Rebuilds mEncoded from the current mFields, replacing any earlier encoding.
			mEncoded = encode(mFields);
		}
		catch(IOException e)
		{
			throw new ASN1Exception(e.getMessage());
		}
		return;
	}
	/**
	 * The Sequence decoder. This decodes the content of an Sequence.
	 * Element decoding is also done.
	 * <p>
	 * @param encoded the encoded Sequence
	 * <p>
	 * @exception ASN1Exception Thrown if the element's tag is not 48
	 * @throws ASN1Exception
	 */
	public void decode(byte[] encoded) throws ASN1Exception
	{
		decode(encoded, 0);
		return;
	}
	/**
	 * The Sequence decoder. This decodes the content of an Sequence.
	 * Element decoding is also done.
	 * <p>
	 * @param encoded the encoded Sequence
	 * <p>
	 * @exception ASN1Exception Thrown if the element's tag is not 48
	 * @throws ASN1Exception
	 */
	public void decode(byte[] encoded, int offset) throws ASN1Exception
	{
		// Parses tag, length and value at offset. The tag check and field decoding below depend on
		// those values.
		super.decode(encoded, offset);

		if(tag != Sequence.TAG)
			throw new ASN1Exception("tag!=0x30 invalid SEQUENCE");
		if(mValue == null)
			throw new ASN1Exception("Sequence decode error, no fields in Sequence");

		// decode the Sequence fields
		decodeFields(mValue, mValue.length, 0);

		return;
	}

	/**
	 * Reads an encoded ASN1Element that begins at the start of <code>file</code>.
	 * <p>
	 * It is expected that the encoded ASN1Element is an Sequence of some sort.
	 * After decoding, the sub fields are decoded using ASN1Element's default decoder.
	 * <p>
	 * @param file The file containing the ASN1Element as an encoded string
	 * <p>
	 * @return Returns the location of the next ASN1Element in <code>file</code>.
	 * <p>
	 * @exception ASN1Exception Thrown if there is a DER encoding error or an I/O error.
	 * @exception FileNotFoundException Thrown if the file can't be found
	 *
	 * @throws ASN1Exception
	 * @throws FileNotFoundException
	 */
	public long decode(File file) throws ASN1Exception, java.io.FileNotFoundException
	{
		return decode(file, 0);
	}

		/**
			* Reads an encoded ASN1Element that begins at location <code>pos</code> in <code>file</code>.
			* <p>
			* It is expected that the encoded ASN1Element is an Sequence of some sort.
			* After decoding, the sub fields are decoded using ASN1Element's default decoder.
			* <p>
			* @param file The file containing the ASN1Element as an encoded string
			* @param pos The position in the file at which the encoded ASN1Element begins
			* <p>
			* @return Returns the location of the next ASN1Element in <code>file</code>.
			* <p>
			* @exception ASN1Exception Thrown if there is a DER encoding error or an I/O error.
			* @exception FileNotFoundException Thrown if the file can't be found
			*
		 * @throws ASN1Exception
		 * @throws FileNotFoundException
		 */
	public long decode(File file, long pos) throws ASN1Exception, java.io.FileNotFoundException
	{
		// Opened here and always closed in finally. An error while closing is ignored.
		RandomAccessFile	randFile = new RandomAccessFile(file, "r");		// create random access file for reading

		try
		{
			randFile.seek(pos); 							// seek to beginning of Sequence

			// Unlike decode(RandomAccessFile), this method does not compare the tag with 0x30
			// afterwards.
			pos = super.decode(randFile, false);		// decode the Sequence as an ASN1Element, don't verify Sequence

			// decode all of the Sequence's fields
			decodeFields(randFile, getLength());
			// super.decode returns where the content starts, so adding the content length gives
			// the first byte after the Sequence. For example, a 2-byte header at 100 with length
			// 10 returns 112.
			pos = pos + getLength();						// pos = location after end of Sequence
		}
		catch(IOException ex)
		{
			// Seek and read failures are both reported as ASN1Exception.
			throw new ASN1Exception("Unable to process file: " + ex.getMessage());
		}
		finally
		{
			try
			{
				randFile.close();
			}
			catch(java.io.IOException ex)
			{
				;	// ignore it
			}
		}

		return pos;
	}

	/**
	 * Reads an encoded ASN1Element that begins at the current location in <code>file</code>.
	 * <p>
	 * It is expected that the encoded ASN1Element is an Sequence of some sort.
	 * After decoding, the sub fields are decoded using ASN1Element's default decoder.
	 * <p>
	 *	@param randomFile The RandomAccessFile containing the ASN1Element as an encoded string
	 *	@return Returns the location of the next ASN1Element in <code>file</code>.
	 *
	 * @exception ASN1Exception Thrown if there is a DER encoding error or an I/O error.
	 * @throws ASN1Exception
	 */
	protected long decode(RandomAccessFile randomFile) throws ASN1Exception
	{
		// Starts at the file's current position. The caller positions the file and closes it.
		long pos = super.decode(randomFile, false);	// false means don't verify

		if(this.tag != Sequence.TAG)
		{
			// The two parts are summed before concatenation, so the tag prints as one decimal
			// number. For example, tag 0x31 prints as "49" and tag 0xA0 as "160".
			throw new ASN1Exception("tag!=0x30 invalid " +
				"SEQUENCE: " + (((tag & 0x80) >> 7)*0x80 + (tag & 0x7f)));
		}

		// decode Sequence's fields
		decodeFields(randomFile, getLength());

		// Moves past the content so pos points at the next element.
		pos += getLength();

		return pos;
	}

	/**
	 * Returns a string representation of the Sequence.
	 * <p>
	 * @return A string representation of the Sequence.
	 */
	public String toString()
	{
		return new String("Sequence field count: " + mFields.size());
	}
}
