/*
 * Signature contract with the same update pattern as the digest, finished either by sign, which
 * returns or writes the signature bytes, or by verify, which checks given signature bytes. Unlike
 * the other tokens, its data methods report failure with the standard SignatureException rather
 * than TFPCryptoTokenException.
 */
package com.obtevio.trustfield.crypto.token;

import java.security.InvalidParameterException;
import java.security.SignatureException;

public interface TFPCryptoTokenSignature extends TFPCryptoToken {
	public void update(byte input) throws SignatureException;
	public void update(byte[] input) throws SignatureException;
	public void update(byte[] input, int inputOffset, int inputLen) throws SignatureException;
	public boolean verify(byte[] signature) throws SignatureException;
	public boolean verify(byte[] signature, int signatureOffset, int signatureLength) throws SignatureException;
	/**
	 * unsign maps signature bytes to output that is returned as an array or written into a
	 * caller's buffer.
	 */
	public byte[] unsign(byte[] signature) throws SignatureException;
	public int unsign(byte[] signature, int signatureOffset, int signatureLength, byte[] buf, int offset, int len) throws SignatureException;
	public byte[] sign() throws SignatureException;
	public int sign(byte[] buf, int offset, int len) throws SignatureException;
	public byte[] sign(byte[] signature) throws SignatureException;
	public TFPAlgorithmParameters getParameters() throws TFPCryptoTokenException;
	public Object getParameter(String attribute) throws TFPCryptoTokenException, InvalidParameterException;
}
