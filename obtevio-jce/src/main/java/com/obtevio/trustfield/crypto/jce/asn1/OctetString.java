package com.obtevio.trustfield.crypto.jce.asn1;

import java.io.InputStream;

/**
 * OCTETSTRING DER encoder/decoder.
 *
 */

public class OctetString extends ASN1Element {

	protected byte bitStringValue[] = null;
	protected int bitStringValueBitLen = 0;
	public static final byte TAG = (byte) 0x04;

	/**
	 * Constructor which doesn't initialize tag or byteLen, only does
	 * initialization required for super class, ASN1Element.
	 */
	public OctetString() {
		super();
	}

	/**
	 * Constructor which initializes the tag and value.
	 *
	 * @param encoded full encoded DER OCTETSTRING.
	 */
	public OctetString(byte encoded[]) throws ASN1Exception {
		decode(encoded);
	}

	/**
	 * Constructor which initializes the tag and value.
	 *
	 * @param encoded encoded DER block.
	 * @param offset offset into block to start decoding.
	 */
	public OctetString(byte encoded[], int offset) throws ASN1Exception {
		decode(encoded, offset);
	}

	/**
	 * Constructor which initializes the tag and value.
	 *
	 * @param encoded inputstream containing DER encoded OctetString.
	 */
	public OctetString(InputStream encodedInputStream) throws ASN1Exception {
		decode(encodedInputStream);
	}

	/**
	 * Decodes byte[] into OCTETSTRING object.
	 *
	 * @param encoded encoded element to be decoded by application
	 */
	public void decode(byte encoded[]) throws ASN1Exception {
		decode(encoded, 0);
	}

	/**
	 * Decodes byte[] into OCTETSTRING object.
	 *
	 * @param encoded encoded element to be decoded by application
	 * @param offset offset into encoded[] where this element start to be
	 * decoded
	 */
	public void decode(byte encoded[], int offset) throws ASN1Exception {
		super.decode(encoded, offset);
		// Any element whose tag is not 0x04 is rejected.
		if (tag != TAG) {
			throw new ASN1Exception("tag!=0x04 invalid OCTETSTRING");
		}
	}

	/**
	 * Returns encoded octet string for the application supplied value
	 * (byte[])
	 *
	 * @param indata - Value, in byte[] form, of OCTETSTRING.
	 */
	public static byte[] encode(byte[] indata) throws ASN1Exception {
		// indata is wrapped unchanged with tag 0x04 and its length. It must not be null, since its
		// length is read here.
		return encode(TAG, indata.length, indata);
	}
}
