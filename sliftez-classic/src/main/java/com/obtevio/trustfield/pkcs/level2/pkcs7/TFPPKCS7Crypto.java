package com.obtevio.trustfield.pkcs.level2.pkcs7;

import com.obtevio.trustfield.crypto.token.TFPCryptoTokenCipher;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenDigest;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenException;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenFactory;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * The class that stores the helpers for PKCS#7 Crypto Operations
 */
public class TFPPKCS7Crypto {

	/**
	 * Constructor
	 * @throws TFPLevel2Exception
	 */
	public TFPPKCS7Crypto() throws TFPLevel2Exception {
	}

	
	/**
	 * Create a Symmetric Cipher with Crypto Token 
	 * @param cryptoToken - the crypto token
	 * @param key - symmetric key
	 * @param ivec - Initial Vector
	 * @param encrypt - true for encryption, false for decryption
	 * @return the cipher to work with Crypto Token
	 * @throws TFPLevel2Exception
	 */
	public static TFPCryptoTokenCipher createCryptoTokenSymmetricCipher(TFPCryptoTokenFactory cryptoToken, 
		SecretKey key, byte [] ivec, boolean encrypt) throws TFPLevel2Exception {

		// This value is never read.
		int keySize = 0;
		AlgorithmParameterSpec algoParam  = null;
		// A null IV creates the cipher without parameters, so the key's algorithm must then work
		// without an IV.
		if (ivec != null) {
			algoParam = new IvParameterSpec(ivec);
		}

		int opMode = (encrypt == true ) ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
		TFPCryptoTokenCipher cipher = null;
		try {
			if (algoParam != null) {
				// The cipher algorithm is taken from key.getAlgorithm(), so the key's algorithm
				// string decides which cipher the token returns.
				cipher = cryptoToken.getCipher(key.getAlgorithm(), key, opMode, algoParam);
			}
			else {
				cipher = cryptoToken.getCipher(key.getAlgorithm(), key, opMode);
			}
		}catch(TFPCryptoTokenException ex) {
			// Only the message of the token exception is carried over; the original exception is
			// not attached as the cause.
			throw new TFPLevel2Exception("Crypto Token exception: "+ex.getMessage());
		}

		return cipher;
	}

	/**
	 * Create a Digest with Crypto Token 
	 * @param cryptoToken - the crypto token
	 * @param algoName - the name of digest algorithm
	 * @return digest initialised with Crypto Token
	 * @throws TFPLevel2Exception
	 */
	public static TFPCryptoTokenDigest createCryptoTokenDigest(TFPCryptoTokenFactory cryptoToken, String algoName)
	throws TFPLevel2Exception {
		try {
			// The digest is looked up by name, so algoName must be a name the token recognises.
			return  cryptoToken.getDigest(algoName);
		}catch(TFPCryptoTokenException ex) {
			throw new TFPLevel2Exception("create digest - No such algorithm <"+algoName+">: "+ex.getMessage());
		}
	}

	/**
	 * Create an Asymmetric Cipher for Crypto Token
	 * @param cryptoToken - the crypto token
	 * @param key - the private or public key
	 * @param encrypt - true for encryption, false for decryption
	 * @return the cipher to work in Crypto Token
	 * @throws TFPLevel2Exception
	 */
	public static TFPCryptoTokenCipher createCryptoTokenAsymmetricCipher(TFPCryptoTokenFactory cryptoToken, Key key, 
		boolean encrypt) throws TFPLevel2Exception {
		TFPCryptoTokenCipher cipher = null;
		int opMode = (encrypt == true ) ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
		try {
			// The same key.getAlgorithm() lookup is used here, without parameters, for both public
			// and private keys.
			cipher = cryptoToken.getCipher(key.getAlgorithm(), key, opMode);
		}catch(TFPCryptoTokenException ex) {
			throw new TFPLevel2Exception("create digest - No such algorithm <"+key.getAlgorithm()+">: "+ex.getMessage());
		}
		return cipher;
	}
}
