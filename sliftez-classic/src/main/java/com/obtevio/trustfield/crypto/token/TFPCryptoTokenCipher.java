/*
 * Streaming cipher contract with the same method shapes as javax.crypto.Cipher. Update calls take
 * input in pieces and return or write partial output, and a doFinal call finishes the operation,
 * possibly failing with block-size or padding errors. TFPCryptoTokenCipherInputStream drives it by
 * passing each chunk it reads to update(byte[], int, int) and calling doFinal() once the wrapped
 * stream ends, treating a null result as no further data.
 */
package com.obtevio.trustfield.crypto.token;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

public interface TFPCryptoTokenCipher extends TFPCryptoToken {

	public int getBlockSize() throws TFPCryptoTokenException;
	/**
	 * The input stream sizes its available() estimate from this and treats an
	 * IllegalStateException as too little data for now, not as an error.
	 */
	public int getOutputSize(int inputLen) throws IllegalStateException;
	public TFPAlgorithmParameters getParameters() throws TFPCryptoTokenException;
	public Object getParameter(String attribute) throws TFPCryptoTokenException, InvalidParameterException;
	public void reset() throws TFPCryptoTokenException;
	public byte[] update(byte[] input) throws TFPCryptoTokenException;
	public byte[] update(byte[] input, int inputOffset, int inputLen) throws TFPCryptoTokenException;
	public int update(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws TFPCryptoTokenException, ShortBufferException;
	public byte[] doFinal() throws TFPCryptoTokenException, IllegalBlockSizeException, BadPaddingException;
	public byte[] doFinal(byte[] input) throws TFPCryptoTokenException, IllegalBlockSizeException, BadPaddingException;
	public byte[] doFinal(byte[] input, int inputOffset, int inputLen) throws TFPCryptoTokenException, IllegalBlockSizeException, BadPaddingException;
	public int doFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws TFPCryptoTokenException, ShortBufferException, IllegalBlockSizeException, BadPaddingException;
	public byte[] wrap (Key key) throws TFPCryptoTokenException, IllegalBlockSizeException, IllegalStateException, InvalidKeyException;
	
}
