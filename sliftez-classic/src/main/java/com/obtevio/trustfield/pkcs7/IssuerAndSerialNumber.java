package com.obtevio.trustfield.pkcs7;

import java.math.BigInteger;

/**
 * Names one certificate by its issuer name together with its serial number.
 */
public interface IssuerAndSerialNumber {
	
	/** Returns the serial number of the certificate that this objects points to */
	public BigInteger getSerialNumber();
	
	/** Returns the issuer name that this object points to as a byte array */
	public byte[] getEncodedIssuer();
	
	/** Returns the issuer name that this object points to */
	public String getIssuerName();

}
