/*
 * Read-only view of one PKCS#7 recipient entry: its version, key-encryption algorithm, issuer and
 * serial number, the encrypted key, and the entry's own encoding.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs7;

import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;

/**
 * The interface of RecipientInfo for PKCS#7
 */
public interface TFPRecipientInfo {

	public int getVersion() throws TFPLevel2Exception;
	public TFPAlgorithmIdentifier getKeyEncryptionAlgorithm() throws TFPLevel2Exception;
	public TFPIssuerAndSerialNumber getIssuerAndSerialNumber() throws TFPLevel2Exception;
	public byte[] getEncryptedKey() throws TFPLevel2Exception;

	public byte[] getEncoded() throws TFPLevel2Exception;
	
}
