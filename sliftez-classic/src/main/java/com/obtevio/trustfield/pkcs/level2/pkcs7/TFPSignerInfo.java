/*
 * Read-only view of one signer entry, giving its version, issuer and serial number, the encrypted
 * digest, and the digest and digest-encryption algorithms as TFPAlgorithmIdentifier views.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs7;

import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;

public interface TFPSignerInfo {
	public int getVersion() throws TFPLevel2Exception;
	public TFPIssuerAndSerialNumber getIssuerAndSerialNumber() throws TFPLevel2Exception;
	public byte [] getEncryptedDigest() throws TFPLevel2Exception;
	public TFPAlgorithmIdentifier getDigestEncryptionAlgorithm() throws TFPLevel2Exception;
	public TFPAlgorithmIdentifier getDigestAlgorithm() throws TFPLevel2Exception;
}
