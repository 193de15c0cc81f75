package com.obtevio.trustfield.crypto.jce.asn1;

import java.io.InputStream;

/**
 * OpenType class is only used to carry encoded full ASN1 members, like
 * ATTRIBUTES.
 *
 */
public class OpenType extends ASN1Element {

	/**
	 * value must already hold a complete encoded element, tag and length included.
	 */
	public OpenType(byte enc[]) {
		value = enc;
	}

	public void encode() throws ASN1Exception {
		// Nothing is added, so the stored element is emitted as is.
		encoded = value;
		valueByteLen = value.length;
	}

	/**
	 * Decoding is a no-op and the held bytes stay unchanged.
	 */
	public void decode(byte encoded[]) {
	}

	public void decode(byte encoded[], int offset) {
	}

	public void decode(byte encoded[], InputStream is) {
	}

	public static byte[] encode(byte tag, int length, byte[] value) {
		return null; //Dummy placeholder method.
	}
}
