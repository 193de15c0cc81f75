/*
 * Adapts a JCE Cipher, already initialised by TFPSWToken._getCipher, to the token cipher interface
 * and keeps the OID it was looked up with. Callers pass data through the update methods and finish
 * with a doFinal method, which under the JCE contract also returns the cipher to its initialised
 * state for reuse with the same key and mode. Every method taking an array or key turns a null
 * argument into TFPCryptoTokenException. Errors raised by the Cipher itself pass through
 * unchanged, except in reset and wrap.
 */
package com.obtevio.trustfield.crypto.token.software;

import com.obtevio.trustfield.crypto.token.TFPAlgorithmParameters;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenCipher;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenException;

import java.security.AlgorithmParameters;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

/**
 * Software Cipher Token
 *
 */
public class TFPSWTokenCipher implements TFPCryptoTokenCipher {
	Cipher mCipher = null;

	String mOID = null;

	/**
	 * Both arguments are required. The constructor is the only place in this class that sets the
	 * fields, so the later mCipher null checks fire only if the package-visible field is
	 * reassigned elsewhere.
	 */
	public TFPSWTokenCipher (Cipher cipher, String oid)
	throws TFPSWTokenException {
		if (cipher == null || oid == null)
			throw new TFPSWTokenException ("Illegal null parameters");
		mCipher = cipher;
		mOID = oid;
	}
	
	/**
	 * Give the name of the provider
	 */
	public String getProvider ()throws TFPCryptoTokenException  {
		// Returns the fixed token name from TFPSWToken, not the JCE provider that backs mCipher.
		return TFPSWToken.SWTOKEN_NAME;
	}
	
	/**
	 * The algorithm name 
	 */
	public String getAlgorithm () throws TFPCryptoTokenException {
		if (mCipher == null)
			throw new TFPCryptoTokenException("Software Crypto Token Cipher not initialised properly");
		return mCipher.getAlgorithm();
	}
	
	/**
	 * The OID 
	 */
	public String getAlgorithmOID () throws TFPCryptoTokenException {
		return mOID;
	}
	
	/**
	 * The block size
	 */
	public int getBlockSize () throws TFPCryptoTokenException {
		if (mCipher == null)
			throw new TFPCryptoTokenException("Software Crypto Token Cipher not initialised properly");
		return mCipher.getBlockSize();
	}
	
	/**
	 *  outputSize of the cipher base on inputsize
	 */
	public int getOutputSize (int inputLen) throws IllegalStateException {
		// Unlike the other accessors, this reports a missing cipher as IllegalStateException,
		// which matches its declared throws clause.
		if (mCipher == null)
			throw new IllegalStateException ("Software Crypto Token Cipher not initialised properly");
		return mCipher.getOutputSize(inputLen);
	}
	
	/**
	 * Cipher Parameters
	 */
	public TFPAlgorithmParameters getParameters () throws TFPCryptoTokenException {
		if (mCipher == null)
			throw new TFPCryptoTokenException("Software Crypto Token Cipher not initialised properly");
		// A null from the Cipher, meaning it uses no parameters, is returned as null rather than
		// wrapped.
		AlgorithmParameters parm = mCipher.getParameters();
		if (parm == null)
			return null;
		return new TFPSWAlgorithmParameters(parm);
	}
	
	/**
	 * Cipher parameter get by string
	 */
	public Object getParameter (String param) throws TFPCryptoTokenException, InvalidParameterException {
		return null;
	}
	
	/**
	 * Reset Cipher 
	 */
	public void reset () throws TFPCryptoTokenException{
		if (mCipher == null)
			throw new TFPCryptoTokenException("Software Crypto Token Cipher not initialised properly");
		// Calling doFinal and discarding its output returns the JCE cipher to its initialised
		// state. Any buffered input is lost, and state, block size and padding errors from partial
		// data are ignored.
		try {
			mCipher.doFinal();
		} catch (IllegalStateException ex){
		} catch (IllegalBlockSizeException ex) {
		} catch (BadPaddingException ex) {
		}
	}
	
	/**
	 * Cipher Update
	 */
	public byte []update (byte[] byteArray)throws TFPCryptoTokenException{
		if (mCipher == null)
			throw new TFPCryptoTokenException("Software Crypto Token Cipher not initialised properly");
		if (byteArray == null)
			throw new TFPCryptoTokenException ("Bad null parameter");
		// Per Cipher.update, this can return null when the input only fills part of a block. The
		// remainder stays buffered until doFinal.
		return mCipher.update (byteArray);
	}
	
	/**
	 * Cipher Update
	 */
	public byte []update (byte[] byteArray, int off, int len)throws TFPCryptoTokenException{
		if (mCipher == null)
			throw new TFPCryptoTokenException("Software Crypto Token Cipher not initialised properly");
		if (byteArray == null)
			throw new TFPCryptoTokenException ("Bad null parameter");
		return mCipher.update (byteArray, off, len);
	}
	
	/**
	 * Cipher Update
	 */
	public int update(byte[] byteArray, int inputOffset, int inputLen, byte[] output, int outputOffset)
		throws TFPCryptoTokenException, ShortBufferException {
		if (mCipher == null)
			throw new TFPCryptoTokenException("Software Crypto Token Cipher not initialised properly");
		if (byteArray == null || output == null)
			throw new TFPCryptoTokenException ("Bad null parameter");
		// Returns the number of bytes written. ShortBufferException propagates if output is too
		// small from outputOffset on, and getOutputSize gives the size needed.
		return mCipher.update (byteArray, inputOffset, inputLen, output, outputOffset);
	}
	
	/**
	 * Cipher doFinal
	 */
	public byte[] doFinal ()
		throws TFPCryptoTokenException, IllegalBlockSizeException, BadPaddingException {
		if (mCipher == null)
			throw new TFPCryptoTokenException("Software Crypto Token Cipher not initialised properly");
		return mCipher.doFinal();
	}
	
	/**
	 * Cipher doFinal
	 */
	public byte[] doFinal (byte[] input)
		throws TFPCryptoTokenException, IllegalBlockSizeException, BadPaddingException {
		if (mCipher == null)
			throw new TFPCryptoTokenException("Software Crypto Token Cipher not initialised properly");
		if (input == null)
			throw new TFPCryptoTokenException ("Bad null parameters");
		return mCipher.doFinal(input);
	}
	
	/**
	 * Cipher doFinal
	 */
	public byte[] doFinal (byte[] input, int inputOffset, int inputLen)
		throws TFPCryptoTokenException, IllegalBlockSizeException, BadPaddingException {
		if (mCipher == null)
			throw new TFPCryptoTokenException("Software Crypto Token Cipher not initialised properly");
		if (input == null)
			throw new TFPCryptoTokenException ("Bad null parameter");
		return mCipher.doFinal (input, inputOffset, inputLen);
	}
	
	/**
	 * Cipher doFinal
	 */
	public int doFinal (byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
		throws TFPCryptoTokenException, ShortBufferException, IllegalBlockSizeException, BadPaddingException {
		if (mCipher == null)
			throw new TFPCryptoTokenException("Software Crypto Token Cipher not initialised properly");
		if (input == null || output == null)
			throw new TFPCryptoTokenException ("Bad null parameter");
		return mCipher.doFinal (input, inputOffset, inputLen, output, outputOffset);
	}
	
	/**
	 * Wrap the key
	 */
	public byte[] wrap (Key key)
	throws TFPCryptoTokenException, IllegalBlockSizeException,IllegalStateException, InvalidKeyException {
		if (mCipher == null)
			throw new TFPCryptoTokenException("Software Crypto Token Cipher not initialised properly");
		if (key == null)
			throw new TFPCryptoTokenException ("Bad null parameter");
		// Wrapping encrypts the key's encoded bytes with doFinal. The cipher must therefore be in
		// encrypt mode, and any data still pending from update is joined to the result.
		// BadPaddingException arises only when decrypting, hence its message;
		// IllegalBlockSizeException still propagates.
		byte[] encoded = key.getEncoded();
		if (encoded == null)
			throw new TFPCryptoTokenException ("Bad key, unable to get encoded");
		try {
			return mCipher.doFinal(encoded);
		} catch (IllegalStateException ex) {
			throw new TFPCryptoTokenException ("Crypto Token in illegal state");
		} catch (BadPaddingException ex) {
			throw new TFPCryptoTokenException ("decryption cipher not to be used with wrap()");
		}
	}
}
