/*
 * Read-only view of an issuer-and-serial-number value, giving the serial number, a name, and
 * encoded forms of the whole and of the issuer.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs7;

import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;

import java.math.BigInteger;

public interface TFPIssuerAndSerialNumber {
	public BigInteger getSerialNumber() throws TFPLevel2Exception;

	public String getName() throws TFPLevel2Exception;
	
	public byte[] getEncoded() throws TFPLevel2Exception;
	
	public byte[] getEncodedIssuer() throws TFPLevel2Exception;
}
