package com.obtevio.trustfield.pkcs7;

/**
 * One recipient entry: the certificate it targets, how its key was encrypted, and that encrypted
 * key.
 */
public interface RecipientInfo {
	
	/** Returns the Version number for this object */
	public int getVersion();

	/** Returns the Key Encryption Algorithm used in this object */
	public AlgorithmIdentifier getKeyEncryptionAlgorithm();
	
	/** Returns the issuer and serial number identifying the recipient certificate */
	public IssuerAndSerialNumber getIssuerAndSerialNumber();
	
	/** Returns the encrypted key for this object */
	public byte[] getEncryptedKey();
	
}
