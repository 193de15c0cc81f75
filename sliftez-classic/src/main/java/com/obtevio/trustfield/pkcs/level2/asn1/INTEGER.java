package com.obtevio.trustfield.pkcs.level2.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

/**  
 * ASN.1 INTEGER encoding/decoding class. Values are handled as
 * java.math.BigInteger.
 */
public class INTEGER extends ASN1Element {
	// ------------------------------------------------------------------------
	// c o n s t r u c t o r s
	// ------------------------------------------------------------------------
	/**
	 * create an ASN.1 INTEGER type from an int.
	 * 
	 * @param i
	 *            integer value
	 * @exception ASN1Exception
	 *                exception on decoding
	 */
	public INTEGER(int i) throws ASN1Exception {
		// Encodes and then decodes, so the fields are filled the same way as for parsed input.
		mEncoded = encode(i);
		decode(mEncoded);
	}

	/**
	 * create an ASN.1 INTEGER type from a BigInteger representation.
	 * 
	 * @param i
	 *            integer value
	 * @exception ASN1Exception
	 *                exception on decoding
	 */
	public INTEGER(BigInteger i) throws ASN1Exception {
		mEncoded = encode(i);
		decode(mEncoded);
	}

	/**
	 * create an INTEGER element from ASN.1 encoding.
	 * 
	 * @param encoded
	 *            ASN.1 encoding
	 * @exception ASN1Exception
	 *                exception on decoding
	 */
	public INTEGER(byte[] encoded) throws ASN1Exception {
		decode(encoded);
	}

	/**
	 * create an INTEGER element from ASN.1 encoding.
	 * 
	 * @param encoded
	 *            ASN.1 encoding
	 * @param offset
	 *            start offset in encoded
	 * @exception ASN1Exception
	 *                exception on decoding
	 */
	public INTEGER(byte[] encoded, int offset) throws ASN1Exception {
		decode(encoded, offset);
	}

	/**
	 * create an INTEGER element from ASN.1 encoding.
	 * 
	 * @param encodedInputStream
	 *            stream with the ASN.1 encoding
	 * @exception ASN1Exception
	 *                exception on reading or decoding
	 */
	public INTEGER(InputStream encodedInputStream) throws ASN1Exception {
		try {
			mEncoded = encodedInputStream.readAllBytes();
			decode(mEncoded);
		}
		catch (IOException e) {

			throw new ASN1Exception(e.getMessage());
		}
	}

	// ------------------------------------------------------------------------
	// m e t h o d (...)
	// ------------------------------------------------------------------------
	/**
	 * return the INTEGER VALUE
	 * 
	 * @return INTEGER from encoding
	 * @exception ASN1Exception
	 *                exception on call not decoding
	 */
	public BigInteger getBigInteger() throws ASN1Exception {
		// null until decode has succeeded.
		return integer;
	}

	public BigInteger getUnsignedBigInteger() throws ASN1Exception {
		// Ignores the sign bit. Content 0xFF gives 255, while getBigInteger() gives -1.
		return new BigInteger(1, mValue);
	}

	/**
	 * decode ASN.1 encoding to individual fields.
	 * 
	 * @param encoded
	 *            ASN.1 encoding
	 * @exception ASN1Exception
	 *                exception on decoding
	 */
	public void decode(byte[] encoded) throws ASN1Exception {
		decode(encoded, 0);
	}

	/**
	 * decode ASN.1 encoding to individual fields. For an INTEGER the tag is
	 * <0x02>
	 * 
	 * @param encoded
	 *            ASN.1 encoding
	 * @param offset
	 *            start offset in encoded
	 * @exception ASN1Exception
	 *                exception on decoding
	 */
	public void decode(byte[] encoded, int offset) throws ASN1Exception {
		super.decode(encoded, offset);

		// Only the universal, primitive tag 0x02 is accepted.
		if (tag != TAG) {
			throw new ASN1Exception("tag!=0x02 invalid INTEGER");
		}

		// Content is read as two's complement. 0x80 decodes to -128.
		integer = new BigInteger(mValue);
	}

	/**
	 * Encode an integer to an ASN.1 INTEGER.
	 * 
	 * @param i
	 *            integer to encode
	 * @return ASN.1 encoding
	 * @exception ASN1Exception
	 *                exception on encoding
	 */
	public static byte[] encode(int i) throws ASN1Exception {
		BigInteger iAsBig = new BigInteger(String.valueOf(i));
		return encode(iAsBig);
	}

	/**
	 * Encode an integer to an ASN.1 INTEGER.
	 * 
	 * @param i
	 *            integer to encode
	 * @return ASN.1 encoding
	 * @exception ASN1Exception
	 *                exception on encoding
	 */
	public static byte[] encode(BigInteger i) throws ASN1Exception {
		// toByteArray() is minimal two's complement and adds a leading 0x00 when the high bit is
		// set. Example: 128 becomes 00 80 and -1 becomes FF.
		byte[] iAsBA = i.toByteArray();
		return encode(TAG, iAsBA.length, iAsBA);
	}

	// ------------------------------------------------------------------------
	// d a t a
	// ------------------------------------------------------------------------
	public static final byte TAG = 0x02;
	BigInteger integer = null;

}
