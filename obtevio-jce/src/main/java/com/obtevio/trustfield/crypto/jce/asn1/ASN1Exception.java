/*
 * Checked exception for ASN.1 encoding and decoding failures, with an optional message.
 */
package com.obtevio.trustfield.crypto.jce.asn1;

public class ASN1Exception extends Exception {

	public ASN1Exception(String msg) {
		super(msg);
	}
	
	public ASN1Exception() {
	}
	

}
