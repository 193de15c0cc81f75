package com.obtevio.trustfield.pkcs.level2.asn1;

/**
 * This class is for signaling the problems that can occur during the creating
 * and manipulation of ASN.1 fields.
 */
public class ASN1Exception extends Exception {

	/**
	 * This is the constructor of the ASN1_Exception.
	 */
	public ASN1Exception(String msg) {
		// Only the message is kept; ASN1Element passes an underlying IOException's message here.
		super(msg);
	}

	/**
	 * This is the default constructor.
	 */
	public ASN1Exception() {
	}
}
