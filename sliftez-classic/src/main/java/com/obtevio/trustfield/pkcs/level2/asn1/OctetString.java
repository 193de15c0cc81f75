package com.obtevio.trustfield.pkcs.level2.asn1;

import java.io.IOException;
import java.io.InputStream;

/**  
 * ASN.1 OCTETSTRING encoding/decoding class.
 */
public class OctetString extends ASN1Element {
	// ------------------------------------------------------------------------
	// c o n s t r u c t o r s
	// ------------------------------------------------------------------------
	/** create an OctetString element */
	public OctetString() {
	}

	/**
	 * create an OctetString element from ASN.1 encoding.
	 * 
	 * @param encoded
	 *            ASN.1 encoding
	 * @exception ASN1Exception
	 *                exception on decoding
	 */
	public OctetString(byte[] encoded) throws ASN1Exception {
		decode(encoded);
	}

	/**
	 * create an OctetString element from ASN.1 encoding.
	 * 
	 * @param encoded
	 *            ASN.1 encoding
	 * @param offset
	 *            start offset in encoded
	 * @exception ASN1Exception
	 *                exception on decoding
	 */
	public OctetString(byte[] encoded, int offset) throws ASN1Exception {
		decode(encoded, offset);
	}

	/**
	 * create an OctetString element from ASN.1 encoding.
	 * 
	 * @param encodedInputStream
	 *            stream with the ASN.1 encoding
	 * @exception ASN1Exception
	 *                exception on reading or decoding
	 */
	public OctetString(InputStream encodedInputStream) throws ASN1Exception {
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

	/**
	 * encode data as an ASN.1 OCTETSTRING with the tag <0x04>
	 * 
	 * @param indata
	 *            data to encode
	 * @return ASN.1 encoding
	 * @exception ASN1Exception
	 *                exception on encoding
	 */
	public static byte[] encode(byte[] indata) throws ASN1Exception {
		// The whole array is the content. Its length becomes the encoded length.
		return encode(TAG, indata.length, indata);
	}

	public void decode(byte[] encoded, int offset) throws ASN1Exception {
		super.decode(encoded, offset);

		// Check tag
		if (tag != TAG) {
			// Only the primitive form 0x04 is accepted, so a constructed OCTET STRING (0x24) is
			// rejected.
			throw new ASN1Exception("tag!=0x04 invalid OCTETSTRING");
		}
	}

	// ------------------------------------------------------------------------
	// d a t a
	// ------------------------------------------------------------------------
	protected byte[] bitStringValue = null;
	protected int bitStringValueBitLen = 0;
	public static final byte TAG = 0x04;
}
