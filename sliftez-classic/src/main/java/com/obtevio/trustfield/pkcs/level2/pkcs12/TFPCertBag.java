/*
 * Read access to a certificate bag: its identifier and certificate as X.509 bytes or SDSI
 * characters.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs12;

import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;

public interface TFPCertBag 
{
	public String getCertBagID() throws TFPLevel2Exception;
	public byte[] getEncodedX509Cert() throws TFPLevel2Exception;
	public char[] getEncodedSDSICert() throws TFPLevel2Exception;
}
