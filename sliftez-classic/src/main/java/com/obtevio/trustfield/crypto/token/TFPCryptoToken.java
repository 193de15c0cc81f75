/*
 * Base of the cipher, digest and signature interfaces: provider, algorithm name and OID, each able
 * to throw TFPCryptoTokenException.
 */
package com.obtevio.trustfield.crypto.token;

public interface TFPCryptoToken {

	public String getProvider() throws TFPCryptoTokenException;
	public String getAlgorithm() throws TFPCryptoTokenException;
	public String getAlgorithmOID() throws TFPCryptoTokenException;
}
