/*
 * Read access to one signer's version, issuer and serial, digest algorithms and encrypted digest.
 */
package com.obtevio.trustfield.pkcs7;

public interface SignerInfo {
    int getVersion();

    IssuerAndSerialNumber getIssuerAndSerialNumber();

    byte[] getEncryptedDigest();

    AlgorithmIdentifier getDigestEncryptionAlgorithm();

    AlgorithmIdentifier getDigestAlgorithm();
}
