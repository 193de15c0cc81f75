package com.obtevio.trustfield.crypto.token.software;

import com.obtevio.trustfield.crypto.token.TFPCryptoTokenCipher;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenDigest;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenException;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenFactory;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenSignature;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * 
 * Software Crypto Token class. Contains methods to retrieve 
 * other specific crypto engines for Digest, cipher, Signature
 *
 */
public class TFPSWToken implements TFPCryptoTokenFactory {
	static public final String SWTOKEN_NAME = "TrustField Software Token version 1.0";
	
	/**
	 * Check and return all the digest names supported
	 * @return String array of all supported digest names
	 */
	public String[] getAllDigestNames () {
		return TFPSWTokenAlgorithms.getAllDigests();
	}
	
	/**
	 * Retrieve a specific digest token
	 * 
	 * @param oid
	 * @return the Digest token
	 * @throws TFPCryptoTokenException
	 */
	public TFPCryptoTokenDigest getDigest (String oid) throws TFPCryptoTokenException {
		TFPCryptoTokenDigest digestToken = null;
		MessageDigest digest = null;
		try {
			TFPSWCryptoInfo digestDetail= TFPSWTokenAlgorithms.getCipherInfo(
				TFPSWTokenAlgorithms.DIGEST_TYPE, oid);
			digest = MessageDigest.getInstance(digestDetail.getJCEName(), "TrustFieldJCE");
			digestToken =  new TFPSWTokenDigest (digest, digestDetail.getAlgoID());
		} catch (NoSuchProviderException ex) {
			throw new TFPCryptoTokenException ("No such provider: TrustFieldJCE");
		} catch (NoSuchAlgorithmException ex) {
			throw new TFPCryptoTokenException ("No such algorithm: " + oid);
		} catch (TFPSWTokenException ex) {
			throw new TFPCryptoTokenException(
				"Unable to create digest token: " + oid);
		}
		return digestToken;
	}
	
	/**
	 * Retrieve all the supported Signature ciphers/Algorithms
	 * 
	 * @return String array of all the Signature ciphers
	 */
	public String[] getAllSignatureNames () {
		return TFPSWTokenAlgorithms.getAllSignatures();
	}
	
	/**
	 * Retrieve a Signature token based on the oid and key object information
	 * 
	 * @param oid
	 * @param key
	 * @return TFPCryptoTokenSignature
	 * @throws TFPCryptoTokenException
	 */
	public TFPCryptoTokenSignature getSignature (String oid, Key key) throws TFPCryptoTokenException{
		return _getSignature (oid, key, null);
	}
	
	/**
	 * Retrieve a Signature token based on the oid and Algorithm Parameters object
	 * 
	 * @param oid
	 * @param key
	 * @param algoParam 
	 * @return TFPCryptoTokenSignature
	 * @throws TFPCryptoTokenException
	 */
	public TFPCryptoTokenSignature getSignature (String oid, Key key, AlgorithmParameters algoParam)throws TFPCryptoTokenException {
		return _getSignature (oid, key, algoParam);
	}
	
	/**
	 * Retrieve a Signature token based on the oid and Algorithm Parameters Spec object
	 * 
	 * @param oid
	 * @param key
	 * @param algoParamSpec
	 * @return Crypto Token signature
	 * @throws TFPCryptoTokenException
	 */
	public TFPCryptoTokenSignature getSignature (String oid, Key key, AlgorithmParameterSpec algoParamSpec)throws TFPCryptoTokenException {
		return _getSignature (oid, key, algoParamSpec);
	}

	/**
	 * Retrieve the supported cipher names of the Software Token
	 * @return String array of all cipher names
	 */
	public String[] getAllCipherNames () {
		return TFPSWTokenAlgorithms.getAllCiphers();
	}
	
	/**
	 * Retrieve a cipher based on oid, and the mode wanted
	 * 
	 * @param oid
	 * @param key
	 * @param mode
	 * @return Crypto Token Cipher
	 * @throws TFPCryptoTokenException
	 */
	public TFPCryptoTokenCipher getCipher (String oid, Key key, int mode)throws TFPCryptoTokenException{
		return _getCipher(oid, key, mode, null);
	}
	
	/**
	 * Retrieve a cipher based on oid, and the mode wanted and with the algorithm parameter object
	 * 
	 * @param oid
	 * @param key
	 * @param mode
	 * @param algoParam
	 * @return Crypto Token Cipher
	 * @throws TFPCryptoTokenException
	 */
	public TFPCryptoTokenCipher getCipher (String oid, Key key, int mode, AlgorithmParameters algoParam)throws TFPCryptoTokenException{
		return _getCipher(oid, key, mode, algoParam);
	}
	
	/**
	 * Retrieve a cipher based on oid, and the mode wanted and with the algorithm parameter spec object
	 * @param oid
	 * @param key
	 * @param mode
	 * @param algoParamSpec
	 * @return Crypto Token Cipher
	 * @throws TFPCryptoTokenException
	 */
	public TFPCryptoTokenCipher getCipher (String oid, Key key,  int mode, AlgorithmParameterSpec algoParamSpec)throws TFPCryptoTokenException {
		return _getCipher(oid, key, mode, algoParamSpec);
	}
	
	/**
	 * Return the Algorithm name base on the oid
	 * 
	 * @param oid
	 * @return String:Algorithm name
	 * @throws TFPCryptoTokenException
	 */
	public String getOIDAlgorithmName (String oid) throws TFPCryptoTokenException{
		TFPSWCryptoInfo detail = null;
		try {
			detail = TFPSWTokenAlgorithms.getCipherInfo (
					TFPSWTokenAlgorithms.CIPHER_TYPE, oid);
			return detail.getAlgo();
		} catch (TFPSWTokenException ex) {}
		
		try {
			detail = TFPSWTokenAlgorithms.getCipherInfo (
					TFPSWTokenAlgorithms.DIGEST_TYPE, oid);
			return detail.getAlgo();
		} catch (TFPSWTokenException ex) {}
		
		try {
			detail = TFPSWTokenAlgorithms.getCipherInfo (
					TFPSWTokenAlgorithms.SIGNATURE_TYPE, oid);
			return detail.getAlgo();
		} catch (TFPSWTokenException ex) {}
		throw new TFPCryptoTokenException ("Unknown algo: "+ oid);
	}
	
	/**
	 * Return the oid based on the algorithm name
	 * 
	 * @param String:name
	 * @return String:oid
	 * @throws TFPCryptoTokenException
	 */
	public String getAlgorithmOID (String name) throws TFPCryptoTokenException {
		TFPSWCryptoInfo detail = null;
		try {
			detail = TFPSWTokenAlgorithms.getCipherInfo (
					TFPSWTokenAlgorithms.CIPHER_TYPE, name);
			return detail.getAlgoID();
		} catch (TFPSWTokenException ex) {}
		
		try {
			detail = TFPSWTokenAlgorithms.getCipherInfo (
					TFPSWTokenAlgorithms.DIGEST_TYPE, name);
			return detail.getAlgoID();
		} catch (TFPSWTokenException ex) {}
		
		try {
			detail = TFPSWTokenAlgorithms.getCipherInfo (
					TFPSWTokenAlgorithms.SIGNATURE_TYPE, name);
			return detail.getAlgoID();
		} catch (TFPSWTokenException ex) {}
		throw new TFPCryptoTokenException ("Unknown algo: "+ name);
	}
	
	/**
	 * Retrieve a Signature token based on the oid and Algorithm Parameters information.
	 * The algorithm parameter can be an Algorithmparamter or a algorithmparameterspec
	 * 
	 * @param oid
	 * @param key
	 * @param algoParam
	 * @return TFPCryptoTokenSignature
	 * @throws TFPCryptoTokenException
	 */
	protected static TFPCryptoTokenSignature _getSignature (String oid, Key key, Object algoParam)
		throws TFPCryptoTokenException{
		TFPCryptoTokenSignature sigToken = null;
		try {
			TFPSWCryptoInfo cipherDetail= TFPSWTokenAlgorithms.getCipherInfo(
				TFPSWTokenAlgorithms.CIPHER_TYPE, oid);
			Cipher sigCipher =
				Cipher.getInstance(cipherDetail.getJCEName(), "TrustFieldJCE");
			if (algoParam == null)
				sigCipher.init (Cipher.ENCRYPT_MODE, key);
			else {
				if (algoParam instanceof AlgorithmParameters){
					sigCipher.init(Cipher.ENCRYPT_MODE, key,
						(AlgorithmParameters)algoParam);
				}
				else if (algoParam instanceof AlgorithmParameterSpec) {
					sigCipher.init (Cipher.ENCRYPT_MODE, key,
							(AlgorithmParameterSpec)algoParam);
				}
			}
			sigToken = new TFPSWTokenSignature(sigCipher,cipherDetail.getAlgoID());
		} catch (TFPSWTokenException ex) {
			throw new TFPCryptoTokenException (ex.getMessage());
		}  catch (InvalidKeyException ex) {
			throw new TFPCryptoTokenException ("Invalid Key: " + ex.getMessage());
		} catch (NoSuchAlgorithmException ex) {
			throw new TFPCryptoTokenException ("No such algorithm: " + ex.getMessage());
		} catch (NoSuchProviderException ex) {
			throw new TFPCryptoTokenException ("No such provider: " + ex.getMessage());
		} catch (NoSuchPaddingException ex) {
			throw new TFPCryptoTokenException ("No such padding: " + ex.getMessage());
		} catch (InvalidAlgorithmParameterException ex) {
			throw new TFPCryptoTokenException ("Invalid algorithm Parameter: " + ex.getMessage());
		}
		return sigToken;
	}
	
	/**
	 * Retrieve a cipher based on oid, and the mode wanted, and with the given parameters
	 * 
	 * @param oid
	 * @param key
	 * @param mode
	 * @param algoParam
	 * @return Crypto Token Cipher
	 * @throws TFPCryptoTokenException
	 */
	protected static  TFPCryptoTokenCipher _getCipher (String oid, Key key, int mode, Object algoParam)
		throws TFPCryptoTokenException{
		TFPCryptoTokenCipher cipherToken = null;
		try {
			TFPSWCryptoInfo cipherDetail= TFPSWTokenAlgorithms.getCipherInfo(
				TFPSWTokenAlgorithms.CIPHER_TYPE, oid);
			Cipher cipher =
				Cipher.getInstance(cipherDetail.getJCEName(), "TrustFieldJCE");
			if (algoParam == null)
				cipher.init (toJCECipherMode(mode), key);
			else {
				if (algoParam instanceof AlgorithmParameters){
					cipher.init(toJCECipherMode(mode), key,
						(AlgorithmParameters)algoParam);
				}
				else if (algoParam instanceof AlgorithmParameterSpec) {
					cipher.init (toJCECipherMode(mode), key,
							(AlgorithmParameterSpec)algoParam);
				}
			}
			cipherToken = new TFPSWTokenCipher(cipher,cipherDetail.getAlgoID());
		} catch (TFPSWTokenException ex) {
			throw new TFPCryptoTokenException (ex.getMessage());
		}  catch (InvalidKeyException ex) {
			throw new TFPCryptoTokenException ("Invalid Key: " + ex.getMessage());
		} catch (NoSuchAlgorithmException ex) {
			throw new TFPCryptoTokenException ("No such algorithm: " + ex.getMessage());
		} catch (NoSuchProviderException ex) {
			throw new TFPCryptoTokenException ("No such provider: " + ex.getMessage());
		} catch (NoSuchPaddingException ex) {
			throw new TFPCryptoTokenException ("No such padding: " + ex.getMessage());
		} catch (InvalidAlgorithmParameterException ex) {
			throw new TFPCryptoTokenException ("Invalid algorithm Parameter: " + ex.getMessage());
		}
		return cipherToken;
	}
	
	/**
	 * Convert a TrustField Cipher mode to a JCE Cipher mode
	 * @param mode
	 * @return int:mode value use by JCE
	 * @throws TFPSWTokenException
	 */
	protected static int toJCECipherMode (int mode) throws TFPSWTokenException {
		if (mode == DECRYPT_MODE)
			return Cipher.DECRYPT_MODE;
		else if (mode == ENCRYPT_MODE)
			return Cipher.ENCRYPT_MODE;
		throw new TFPSWTokenException ("Unknown mode "+ mode);
	}
}
