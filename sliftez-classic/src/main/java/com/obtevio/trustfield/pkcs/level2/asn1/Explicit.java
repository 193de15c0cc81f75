package com.obtevio.trustfield.pkcs.level2.asn1;

import java.io.IOException;
import java.io.InputStream;

/**  
 * Encode and decode ASN.1 Explicit Element. This class supports reading an
 * explicit number from an explicit element which is a context specific tagged
 * element. Checks that the upper nibble of the tag is 0xA (context specific,
 * constructed) and the lower nibble is the explicit number.
 */
public class Explicit extends ASN1Element {
	// ------------------------------------------------------------------------
	// c o n s t r u c t o r s
	// ------------------------------------------------------------------------
	/** create an Explicit element */
	public Explicit() {
	}

	/**
	 * create an Explicit element from ASN.1 encoding.
	 * 
	 * @param encoded
	 *            ASN.1 encoding
	 * @exception ASN1Exception
	 *                exception on decoding
	 */
	public Explicit(byte[] encoded) throws ASN1Exception {
		decode(encoded);
	}

	/**
	 * create an Explicit element from ASN.1 encoding.
	 * 
	 * @param encoded
	 *            ASN.1 encoding
	 * @param offset
	 *            start offset in encoded
	 * @exception ASN1Exception
	 *                exception on decoding
	 */
	public Explicit(byte[] encoded, int offset) throws ASN1Exception {
		decode(encoded, offset);
	}

	/**
	 * create an Explicit element from ASN.1 encoding.
	 * 
	 * @param encodedInputStream
	 *            stream with the ASN.1 encoding
	 * @exception ASN1Exception
	 *                exception on reading or decoding
	 */
	public Explicit(InputStream encodedInputStream) throws ASN1Exception {
		try {
			mEncoded = encodedInputStream.readAllBytes();
			decode(mEncoded);
		}
		catch (IOException e) {

			// Only the message of the IOException is kept.
			throw new ASN1Exception(e.getMessage());
		}
	}

	// ------------------------------------------------------------------------
	// m e t h o d (...)
	// ------------------------------------------------------------------------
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

	public static byte[] encode(byte[] indata, byte explicitNumber) throws ASN1Exception {
		// 0xA0 sets the context-specific class and the constructed bit. Example: 3 gives 0xA3.
		// Numbers above 15 would change the upper nibble.
		byte newTag = (byte) (0xa0 | explicitNumber);
		return encode(newTag, indata.length, indata);
	}

	/**
	 * decode ASN.1 encoding to individual fields. For an Explicit the upper
	 * nibble of the tag is 0xA and the lower nibble is a value from 0 to 15.
	 * 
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

		// Check tag
		if ((byte) (tag & 0xf0) != (byte) 0xa0) // CONTEXT SPECIFIC, CONSTRUCTED
		{
			// Reset before throwing, so a failed decode does not leave an earlier number.
			explicitNumber = -1;
			throw new ASN1Exception("tag=<0x" + byteToString(new byte[] { tag }, 16) + "> invalid IMPLICIT");
		}

		// Example: tag 0xA2 gives explicit number 2.
		explicitNumber = (byte) (tag & 0x0f);
	}
	
	/** 
	 * Returns the explicit number of the class (for context specific encoding)
	 * @return tag explicit number 
	 */
	public int getExplicitNumber() {
		return explicitNumber;
	}

	// ------------------------------------------------------------------------
	// d a t a
	// ------------------------------------------------------------------------
	protected byte[] bitStringValue = null;
	protected int bitStringValueBitLen = 0;
	public static final byte TAG = (byte) 0xA0;
	/**
	 * -1 until a decode has succeeded.
	 */
	public int explicitNumber = -1;

}
