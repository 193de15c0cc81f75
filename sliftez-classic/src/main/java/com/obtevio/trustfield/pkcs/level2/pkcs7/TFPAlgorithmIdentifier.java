/*
 * Read-only view of an algorithm identifier: its OID as text and its parameter bytes.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs7;

import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;

public interface TFPAlgorithmIdentifier {
	public String getAlgorithmOIDString() throws TFPLevel2Exception;

	public byte[] getParam() throws TFPLevel2Exception ;
}
