/*
 * Incremental message digest: update calls accumulate bytes in one or more pieces, and a digest
 * call returns the result, either as a new array or written into a caller's buffer.
 * TFPCryptoTokenDigestInputStream feeds every byte it reads through update(byte[], int, int).
 */
package com.obtevio.trustfield.crypto.token;

import java.security.InvalidParameterException;

public interface TFPCryptoTokenDigest extends TFPCryptoToken {

	public TFPAlgorithmParameters getParameters() throws TFPCryptoTokenException;
	public Object getParameter(String attribute) throws TFPCryptoTokenException, InvalidParameterException;
	public int getDigestLength() throws TFPCryptoTokenException;
	public void reset() throws TFPCryptoTokenException;
	public void update(byte input) throws TFPCryptoTokenException;
	public void update(byte[] input, int inputOffset, int inputLen) throws TFPCryptoTokenException;
	public void update(byte[] input) throws TFPCryptoTokenException;
	public byte[] digest() throws TFPCryptoTokenException;
	public int digest(byte[] buf, int offset, int len) throws TFPCryptoTokenException;
	public byte[] digest(byte[] input) throws TFPCryptoTokenException;
	
}
