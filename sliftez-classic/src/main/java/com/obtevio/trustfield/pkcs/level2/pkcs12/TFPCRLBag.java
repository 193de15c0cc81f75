/*
 * Read access to a CRL bag: its identifier and encoded X.509 CRL.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs12;

import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;

public interface TFPCRLBag 
{
	public String getCRLBagID() throws TFPLevel2Exception;
	public byte[] getEncodedX509CRL() throws TFPLevel2Exception;
}
