/*
 * Wraps one already-encoded element without interpreting its content. The constructor checks that
 * the header's length bytes agree with the array size, then keeps the whole array as both value
 * and encoding. encode() later copies the value back into the encoding and records its size.
 */
package com.obtevio.trustfield.pkcs.level2.asn1;

import java.io.InputStream;

public class OpenType extends ASN1Element {
	public OpenType(byte[] enc) throws ASN1Exception{
		if( enc == null || enc.length < 2) {
			throw new ASN1Exception("Bad encoding, length is less than 2");
		}
		
		int lengthOfLength = 1;
		int lenStartIndex = 1; // skip tag
		int actualLength = 0;
		boolean extraLengthByte = false;
		
		// In long form the low nibble of the second byte counts the length bytes that follow, so
		// they start at index 2. In short form the second byte is itself the length.
		if( (enc[1]&0x80) != 0){
			extraLengthByte = true;
			lengthOfLength = enc[lenStartIndex]&0x0f;	
			lenStartIndex++; //skip the first LL for length of length
		}
		
		// a length of length of 0 (indefinite length) is accepted without checks
		if( lengthOfLength != 0) {
			if( lenStartIndex + lengthOfLength > enc.length) {
				throw new ASN1Exception("Bad length encoding, expecting at least " + (lenStartIndex + lengthOfLength));
			}
						
			for(int i=0; i<lengthOfLength; i++) {
				actualLength = actualLength*256 + (enc[lenStartIndex+i]&0xff);
			}
			
			// This is the tag byte plus the length bytes plus the content. For example, 04 81 02
			// xx yy gives 2+1+1+1=5, and 04 02 xx yy gives 2+1+1+0=4.
			int computedLength = actualLength + 1 + lengthOfLength + (extraLengthByte ? 1 : 0);
			
			if( enc.length != computedLength) {
				throw new ASN1Exception("Bad encoding, actual length and length bytes mismatch. Input length is " + enc.length + " but expecting " + computedLength);
			}			
		}

		// Value and encoding refer to the same array, header included.
		mValue = enc;		
		mEncoded = enc;
	}

	public void encode() throws ASN1Exception {
		mEncoded = mValue;
		mValueByteLength = mValue.length;
	}

	@Override
	public void decode(byte[] encoded) {
	}

	@Override
	public void decode(byte[] encoded, int offset) {
	}

	public void decode(byte[] encoded, InputStream is) {
	}

	public static byte[] encode(byte tag, int length, byte[] value) {
		return null;
	}
}
