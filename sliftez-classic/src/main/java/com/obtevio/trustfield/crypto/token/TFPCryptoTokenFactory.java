/*
 * Entry point that lists the digest, signature and cipher algorithm names it offers and builds a
 * token object for a named algorithm. Signatures and ciphers also take a key, and optionally
 * parameters given either as AlgorithmParameters or as an AlgorithmParameterSpec. It also maps
 * between algorithm names and OID strings in both directions.
 */
package com.obtevio.trustfield.crypto.token;

import java.security.AlgorithmParameters;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;

public interface TFPCryptoTokenFactory {
	/**
	 * These mode values are taken straight from javax.crypto.Cipher, so getCipher's cryptoMode
	 * accepts the same integers a standard Cipher uses.
	 */
	public static final int ENCRYPT_MODE = Cipher.ENCRYPT_MODE;
	public static final int DECRYPT_MODE = Cipher.DECRYPT_MODE;
	
	public String[] getAllDigestNames();
	public TFPCryptoTokenDigest getDigest(String algorithmName) throws TFPCryptoTokenException;
	public String[] getAllSignatureNames();
	public TFPCryptoTokenSignature getSignature(String algorithmName, Key key) throws TFPCryptoTokenException;
	public TFPCryptoTokenSignature getSignature(String algorithmName, Key key, AlgorithmParameters parameters) throws TFPCryptoTokenException;
	public TFPCryptoTokenSignature getSignature(String algorithmName, Key key, AlgorithmParameterSpec parameterSpec) throws TFPCryptoTokenException;
	public String[] getAllCipherNames();
	public TFPCryptoTokenCipher getCipher(String algorithmName, Key key, int cryptoMode) throws TFPCryptoTokenException;
	public TFPCryptoTokenCipher getCipher(String algorithmName, Key key, int cryptoMode, AlgorithmParameters parameters) throws TFPCryptoTokenException;
	public TFPCryptoTokenCipher getCipher(String algorithmName, Key key, int cryptoMode, AlgorithmParameterSpec parameterSpec) throws TFPCryptoTokenException;
	
	public String getOIDAlgorithmName(String oid) throws TFPCryptoTokenException;
	public String getAlgorithmOID(String algorithmName) throws TFPCryptoTokenException;
}
