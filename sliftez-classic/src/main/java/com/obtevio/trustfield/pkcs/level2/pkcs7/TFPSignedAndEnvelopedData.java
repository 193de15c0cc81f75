package com.obtevio.trustfield.pkcs.level2.pkcs7;

import com.obtevio.trustfield.crypto.token.TFPCryptoTokenCipher;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenDigest;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenFactory;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenSignature;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.X509Certificate;

import javax.crypto.SecretKey;

/**
 * The interface for SignedAndEnvelopedData in PKCS#7
 *
 */
public interface TFPSignedAndEnvelopedData {
	/**
	 * Both 3DES constants hold the same string "3DES", so a value compared against either one
	 * matches both and the two-key and three-key forms cannot be told apart by these names.
	 */
	public static final String sym_3des_2key = "3DES";
	public static final String sym_3des_3key = "3DES";
	/**
	 * These are algorithm names, not object identifiers.
	 */
	public static final String sym_aes = "AES";
	/**
	 * RSA is the only asymmetric name defined here.
	 */
	public static final String asym_rsa = "RSA";
	/**
	 * Digest names follow the short form "SHA1" rather than the hyphenated "SHA-1" used by the
	 * standard Java providers.
	 */
	public static final String md_sha1 = "SHA1";
	public static final String md_md5 = "MD5";
	/**
	 * "DESede" is the standard Java name for triple DES. It is a separate value from "3DES", so
	 * code that accepts both must test for each one.
	 */
	public static final String sym_desede = "DESede";


	/**
	 * Reset to start again
	 * @throws TFPLevel2Exception
	 */
	public void reset() throws TFPLevel2Exception;

	/**
	 * Add a recipient
	 * @param cert - recipient certificate
	 * @param aux - Any data that will be stored with recipient
	 * @throws TFPLevel2Exception
	 */
	public void addRecipient(X509Certificate cert, byte[] aux) throws TFPLevel2Exception;

	/**
	 * Add a signer
	 * @param cert - signer certificate for Crypto Token
	 * @param certChain - certificate chain for Crypto Token
	 * @param digest - crypto token for digest
	 * @param sign - crypto token for signature
	 * @throws TFPLevel2Exception
	 */
	public void addSigner(X509Certificate cert, X509Certificate [] certChain, 
			TFPCryptoTokenDigest digest, TFPCryptoTokenSignature sign) throws TFPLevel2Exception;

	/**
	 * Set the symmetric Token 
	 * @param token - symmetric token
	 * @throws TFPLevel2Exception
	 */
	public void setEncryptionSymmetricToken(TFPCryptoTokenCipher token) throws TFPLevel2Exception;
	
	/**
	 * Set input stream of content
	 * @param inStream - the input stream of content
	 * @throws TFPLevel2Exception
	 */
	public void setContent(InputStream inStream) throws TFPLevel2Exception;

	/**
	 * Set contents
	 * @param inContent - the contents
	 * @throws TFPLevel2Exception
	 */
	public void setContent(final byte [] inContent ) throws TFPLevel2Exception;

	

	/**
	 * Write SignedAndEnvelopedData to a stream
	 * @param outs - return the output stream of SignedAndEnvelopedData
	 * @throws TFPLevel2Exception
	 */
	public void writeSignedAndEnvelopedData(OutputStream outs) throws TFPLevel2Exception;

	/**
	 * Read SignedAndEnvelopedData from an input stream
	 * @param ins - input stream of SignedAndEnvelopeData
	 * @throws TFPLevel2Exception
	 */
	public void readSignedAndEnvelopedData(InputStream ins) throws TFPLevel2Exception;

	/**
	 * Read SignedAndEnvelopedData from input bytes
	 * @param inBytes - values of SignedAndEnvelopedData
	 * @throws TFPLevel2Exception
	 */
	public void readSignedAndEnvelopedData(final byte [] inBytes) throws TFPLevel2Exception;

	/**
	 * Read SignedAndEnvelopedData from a file
	 * @param signedEnvFile - file of SignedAndEnvelopedData
	 * @throws TFPLevel2Exception
	 */
	public void readSignedAndEnvelopedData(File signedEnvFile) throws TFPLevel2Exception;

	/**
	 * Get the version of SignedAndEnvelopedData
	 * @return its version
	 * @throws TFPLevel2Exception
	 */
	public int getVersion() throws TFPLevel2Exception;

	/**
	 * Set the decryption certificate and Crypto Token
	 * @param cert - decryption certificate
	 * @param cryptoToken - crypto token
	 * @return the recipient found for the token, null if none
	 * @throws TFPLevel2Exception
	 */
	public TFPRecipientInfo setDecryptionCertAndKey(final X509Certificate cert,
	final TFPCryptoTokenCipher cryptoToken)  throws TFPLevel2Exception;


	/**
	 * Set the Crypto Token factory
	 * @param cryptoTokenFactory - the crypto token factory
	 * @throws TFPLevel2Exception
	 */
	public void setCryptoTokenFactory(TFPCryptoTokenFactory cryptoTokenFactory)
	throws TFPLevel2Exception;

	/**
	 * Get the symmetric key for decryption
	 * @return the symmetric key
	 * @throws TFPLevel2Exception
	 */
	public SecretKey getSymmetricKey() throws TFPLevel2Exception;

	/**
	 * Get the symmetric parameters for decryption
	 * @return the input initialisation vector
	 * @throws TFPLevel2Exception
	 */
	public byte[] getSymmetricParam() throws TFPLevel2Exception;

	/**
	 * Verify the signature of SignerInfos
	 * @return the verified signers
	 * @throws TFPLevel2Exception
	 */
	public X509Certificate[] verify() throws TFPLevel2Exception;
	
	/**
	 * Get inner content
	 * @param outs - output content stream
	 * @throws TFPLevel2Exception
	 */
	public void writeContent(OutputStream outs) throws TFPLevel2Exception;

	/**
	 * Verify signers and write content information
	 * @param outs - out put stream for contents
	 * @return The verified signers
	 * @throws TFPLevel2Exception
	 */
	public X509Certificate[] verifyWriteContent(OutputStream outs) throws TFPLevel2Exception;

	/**
	 * Get all the Recipient Infos
	 * @return the list of Recipient Infos
	 * @throws TFPLevel2Exception
	 */
	public TFPRecipientInfo[] getAllRecipientInfos() throws TFPLevel2Exception;

	/**
	 * Get all the Signer Infos
	 * @return the list of Signer Infos
	 * @throws TFPLevel2Exception
	 */
	public TFPSignerInfo[] getAllSignerInfos() throws TFPLevel2Exception;

	/**
	 * The number of bytes processed for an operation
	 * @return
	 */
	public long getBytesProcessed();
	
	/**
	 * Stop the current process
	 */
	public void interrupt();
}
