package com.obtevio.trustfield.pkcs7;

import com.obtevio.trustfield.TrustFieldException;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenCipher;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenException;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenFactory;
import com.obtevio.trustfield.crypto.token.software.TFPSWToken;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPRecipientInfo;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPSignerInfo;
import com.obtevio.trustfield.pkcs.level2.pkcs7.impl.oss.TFPContentInfoImpl;
import com.obtevio.trustfield.pkcs.level2.pkcs7.impl.oss.TFPSignedAndEnvelopedDataImpl;
import com.obtevio.trustfield.pkcs7.internal.TFPRecipientInfoImpl;
import com.obtevio.trustfield.pkcs7.internal.TFPSignerInfoImpl;
import com.obtevio.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PrivateKey;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

/**
 * Parses the structure once, in the constructor; every accessor throws TrustFieldException if
 * mSignedAndEnvelopedData was left unset.
 */
public class SignedAndEnvelopedDataReader {
	
	protected InputStream 						mInputStream 				= null;
	protected TFPSignedAndEnvelopedDataImpl		mSignedAndEnvelopedData 	= null;
	protected TFPContentInfoImpl				mContentInfo				= null;
	protected File								mFile						= null;
	/**
	 * Defaults to true, and the constructors without a flag pass this field, so they read a
	 * ContentInfo wrapper.
	 */
	protected boolean 							readAsContentInfo 			= true;
	/**
	 * Must stay declared before mBuffer, whose initializer reads it; declaring it later is an
	 * illegal forward reference.
	 */
	protected int 								blockSize 					= 2048;
	protected Logger 							logger 						= Logger.getLogger(this.getClass());
	protected boolean 							mIsFile 					= false;
	protected boolean 			 				isCipherSet 				= false;
	protected byte[]							mBuffer						= new byte [blockSize];
	/**
	 * One token per reader, attached to the parsed structure and also used to build the
	 * recipient's decryption cipher.
	 */
	protected TFPSWToken 						mCryptoToken   				= new TFPSWToken();
	/**
	 * Both names stay null until readAndExtractContentTo completes.
	 */
	public String 								signatureHashAlgoName		= null;
	public String 								symmetricCipherAlgoName 	= null;
	
	private void init(InputStream inputStream, boolean readAsContentInfo) throws TrustFieldException {

		logger.debug("Entering init()");
		if (inputStream == null) {
			throw new TrustFieldException("Null parameter supplied, expecting a java.io.InputStream object");
		}
		try {
			this.readAsContentInfo = readAsContentInfo;
			
			if (!readAsContentInfo) {

				logger.debug("readAsContentInfo is set as false");
				/* assume we only have the signeddatabuffer, skip the ContentInfo wrapper */
					
				mSignedAndEnvelopedData = new TFPSignedAndEnvelopedDataImpl();
				mSignedAndEnvelopedData.setCryptoTokenFactory(mCryptoToken);
				mSignedAndEnvelopedData.readSignedAndEnvelopedData(inputStream);
				
			} else {

				logger.debug("readAsContentInfo is set as true");
				mContentInfo = new TFPContentInfoImpl();
				mContentInfo.readContentInfo(inputStream);
				// If the ContentInfo holds a different content type, this cast throws
				// ClassCastException, which the catch below does not handle.
				mSignedAndEnvelopedData = (TFPSignedAndEnvelopedDataImpl)mContentInfo.getContent();
				mSignedAndEnvelopedData.setCryptoTokenFactory(mCryptoToken);
				logger.debug("ContentInfo decoded, ready for processing");
				
			}
			
		} catch (TFPLevel2Exception ex) {
			// Only the message of the level-2 exception is carried over.
			throw new TrustFieldException("Initialisation exception:" + ex.getMessage());
		}
		logger.debug("Exiting init()");
	}

	private void init(File signedAndEnvelopedDataInFile, boolean readAsContentInfo) throws TrustFieldException {

		logger.debug("Entering init()");
		if (signedAndEnvelopedDataInFile == null) {
			throw new TrustFieldException("Null parameter supplied, expecting a java.io.File object");
		}
		try {
			this.readAsContentInfo = readAsContentInfo;

			if (!readAsContentInfo) {
				logger.debug("readAsContentInfo is set as false");
				/* assume we only have the content of the signeddata */
			
				mSignedAndEnvelopedData = new TFPSignedAndEnvelopedDataImpl();
				mSignedAndEnvelopedData.setCryptoTokenFactory(mCryptoToken);
				mSignedAndEnvelopedData.readSignedAndEnvelopedData(signedAndEnvelopedDataInFile);
					
			} else {
				logger.debug("readAsContentInfo is set as true");
				mContentInfo = new TFPContentInfoImpl();
				mContentInfo.readContentInfo(signedAndEnvelopedDataInFile);
				mSignedAndEnvelopedData = (TFPSignedAndEnvelopedDataImpl)mContentInfo.getContent();
				mSignedAndEnvelopedData.setCryptoTokenFactory(mCryptoToken);
				logger.debug("ContentInfo decoded, ready for processing");
			}
			
		} catch (TFPLevel2Exception ex) {
			throw new TrustFieldException("Initialisation exception:" + ex.getMessage());
		}
		logger.debug("Exiting init()");
	}
	
	private void closeInputStream(InputStream inStream){
		try {
			inStream.close();
		} catch (IOException ex) {}
	}
	
	/**
	 * Creates a SignedAndEnvelopedDataReader which allows to verify and decrypt a 
	 * SignedAndEnvelopedData structure.
	 *
	 * @param inStream The input stream containing the PKCS#7 SignedAndEnvelopedData structure to read and verify.
	 * @param readAsContentInfo if true, the stream is read as a ContentInfo structure wrapping the
	 * 	SignedAndEnvelopedData; if false, the stream is read as the bare SignedAndEnvelopedData structure.
	 * @throws TrustFieldException
	 */
	public SignedAndEnvelopedDataReader(InputStream inStream, boolean readAsContentInfo) throws TrustFieldException {
		init(inStream, readAsContentInfo);
	}
	
	/**
	 * Reads the stream as a ContentInfo structure wrapping the SignedAndEnvelopedData.
	 */
	public SignedAndEnvelopedDataReader(InputStream inStream) throws TrustFieldException {
		// The field still holds its initial true here; init then stores that value back.
		init(inStream, readAsContentInfo);
	}
	
	public SignedAndEnvelopedDataReader(byte[] signedAndEnvelopedDataBuffer) throws TrustFieldException {
		if (signedAndEnvelopedDataBuffer == null) {
			throw new TrustFieldException("Null parameter supplied, expecting parameter of type byte []");
		}
		init(new ByteArrayInputStream(signedAndEnvelopedDataBuffer), readAsContentInfo);
	}
	
	public SignedAndEnvelopedDataReader(byte[] signedAndEnvelopedDataBuffer, boolean readAsContentInfo) throws TrustFieldException {
		if (signedAndEnvelopedDataBuffer == null) {
			throw new TrustFieldException("Null parameter supplied, expecting parameter of type byte []");
		}
		init(new ByteArrayInputStream(signedAndEnvelopedDataBuffer), readAsContentInfo);
	}

	public SignedAndEnvelopedDataReader(File file, boolean readAsContentInfo) throws TrustFieldException {
		init(file, readAsContentInfo);
	}
	
	/**
	 * Decrypts and verifies the SignedAndEnvelopedData object, writes the extracted content 
	 * to the specified OutputStream and records the symmetric cipher and signature hash
	 * algorithm names.
	 * 
	 * @param outStream output stream to write the extracted content to
	 * @param recipientCertificate certificate associated with the recipient
	 * @param recipientPrivateKey private key associated with the recipient
	 * @throws TrustFieldException
	 */
	public void readAndExtractContentTo(OutputStream outStream, X509Certificate recipientCertificate,
			PrivateKey recipientPrivateKey) throws TrustFieldException {
		logger.debug("Entering readAndExtractContentTo()");

		FileInputStream 		fis 				= null;
		X509Certificate[]		verifiedCerts		= null;
		
		if (mSignedAndEnvelopedData == null) {
			throw new TrustFieldException("SignedAndEnvelopedData not initialised");
		}
		
		try {
			
			// The cipher algorithm comes from the private key itself, so a null key fails here
			// with NullPointerException.
			TFPCryptoTokenCipher asymToken = mCryptoToken.getCipher(
					recipientPrivateKey.getAlgorithm(),
					recipientPrivateKey,
					TFPCryptoTokenFactory.DECRYPT_MODE);
			mSignedAndEnvelopedData.setDecryptionCertAndKey(recipientCertificate,
					asymToken);
	
			// The algorithm names are set only after this returns; if it throws, they keep
			// whatever values an earlier call left.
			verifiedCerts = mSignedAndEnvelopedData.verifyWriteContent(outStream);

			// Any symmetric algorithm other than DESede is reported as AES.
			if(mSignedAndEnvelopedData.getSymmetricKey().getAlgorithm().equals("DESede")){
				symmetricCipherAlgoName = "DES-EDE3";

			}else{
				symmetricCipherAlgoName = "AES";
			}
			
			// Only the first signer's digest is reported; with no signers this index throws
			// ArrayIndexOutOfBoundsException, which is not wrapped.
			String hashOidStr = mSignedAndEnvelopedData
			.getAllSignerInfos()[0].getDigestAlgorithm().getAlgorithmOIDString();

			// Matches the dash-separated form returned by getAlgorithmOIDString; the NIST hash
			// OIDs 2.16.840.1.101.3.4.2.1 to .4 map to SHA-256, SHA-384, SHA-512 and SHA-224.
			if(hashOidStr.equals("2-16-840-1-101-3-4-2-1")){
				signatureHashAlgoName = "SHA-256";
			}else if(hashOidStr.equals("2-16-840-1-101-3-4-2-2")){
				signatureHashAlgoName = "SHA-384";
			}else if(hashOidStr.equals("2-16-840-1-101-3-4-2-3")){
				signatureHashAlgoName = "SHA-512";
			}else if(hashOidStr.equals("2-16-840-1-101-3-4-2-4")){
				signatureHashAlgoName = "SHA-224";
			}else{
				// Any other digest OID is reported as SHA-1.
				signatureHashAlgoName = "SHA-1";
			} 
			
		} catch (TFPLevel2Exception ex) {
			throw new TrustFieldException(ex.getMessage());
		} catch (TFPCryptoTokenException ex) {
			throw new TrustFieldException(ex.getMessage());
		}
		logger.debug("Exiting readAndExtractContentTo()");
	}
	
	/**
	 * returns all recipientinfos
	 * 
	 * @return an array of {@link RecipientInfo}
	 * @throws TrustFieldException
	 */
	public RecipientInfo[] getRecipientInfos() throws TrustFieldException {
		logger.debug("Entering getRecipientInfos()");
		try {
			// Thrown inside the try but not caught there, since only TFPLevel2Exception is
			// handled.
			if (mSignedAndEnvelopedData == null) {
				throw new TrustFieldException("SignedAndEnvelopedData not initialised");
			}
			
			TFPRecipientInfo[] recipients = mSignedAndEnvelopedData.getAllRecipientInfos();
			int numRecipients = recipients.length;
			
			// No recipients gives an empty array, not null.
			RecipientInfo[] result = new RecipientInfo[numRecipients];
			for (int i = 0; i < numRecipients; i++) {
				result[i] = new TFPRecipientInfoImpl(recipients[i]);
			}
			
			logger.debug("Exiting getRecipientInfos()");
			return result;
		} catch (TFPLevel2Exception ex) {
			throw new TrustFieldException("Unable to read RecipientInfo: " + ex.getMessage());
		}
	}
	
	/**
	 * returns all signerinfos
	 * @return an array of {@link SignerInfo} 
	 * @throws TrustFieldException
	 */
	public SignerInfo[] getSignerInfos() throws TrustFieldException {
		
		try {
			if (mSignedAndEnvelopedData == null) {
				throw new TrustFieldException("SignedAndEnvelopedData not initialised");
			}
			TFPSignerInfo[] signers = mSignedAndEnvelopedData.getAllSignerInfos();
			int numSigners = signers.length;
			
			SignerInfo[] result = new SignerInfo[numSigners];
			for (int i = 0; i < numSigners; i++) {
				result[i] = new TFPSignerInfoImpl(signers[i]);
			}			
			return result;
		} catch (TFPLevel2Exception ex) {
			throw new TrustFieldException("Unable to read SignerInfo: " + ex.getMessage());
		}
	}
	
	
	/**
	 * triggers a complete verify, including the eContent and signature checks
	 * @return returns the certificates used for verification, as an array of {@link X509Certificate}
	 * @throws TrustFieldException
	 */
	public X509Certificate[] verifyAll(X509Certificate recipientCertificate,
			PrivateKey recipientPrivateKey) throws TrustFieldException {
				
		X509Certificate[] verifiedCerts = null;
		try {
			logger.debug("Entering verifyAll()");
			if (mSignedAndEnvelopedData == null) {
				throw new TrustFieldException("SignedAndEnvelopedData not initialised");
			}
			
			TFPCryptoTokenCipher asymToken = mCryptoToken.getCipher(
					recipientPrivateKey.getAlgorithm(),
					recipientPrivateKey,
					TFPCryptoTokenFactory.DECRYPT_MODE);
			mSignedAndEnvelopedData.setDecryptionCertAndKey(recipientCertificate,
					asymToken);
						
			// Same key setup as readAndExtractContentTo, but checks without writing content and
			// leaves the algorithm-name fields untouched.
			verifiedCerts = mSignedAndEnvelopedData.verify();
			
			
		} catch (TFPLevel2Exception ex) {
			throw new TrustFieldException(ex.getMessage());
		} catch (TFPCryptoTokenException ex) {
			throw new TrustFieldException(ex.getMessage());
		}
		logger.debug("Exiting verifyAll()");
		return verifiedCerts;
	}
	
	/**
	 * This method returns the certificates from the SignedAndEnvelopedData object 
	 * 
	 * @return returns the certificates, as an array of {@link X509Certificate}
	 */
	public X509Certificate[] getCertificates() throws TrustFieldException {
		logger.debug("Entering getCertificates()");
		if (mSignedAndEnvelopedData == null) {
			throw new TrustFieldException("SignedAndEnvelopedData not initialised");
		}
		try {
			X509Certificate[] certs = mSignedAndEnvelopedData.getCertificates();
			logger.debug("Exiting getCertificates()");
			return certs;
		} catch (TFPLevel2Exception ex) {
			// A level-2 failure yields null instead of an exception, so callers must check for
			// null.
			return null;
		}
	}
	
	/**
	 * 
	 * @return returns the CRLs attached to the SignedAndEnvelopedData object, the CRLs
	 * 	are converted to an array of X509CRL
	 * @throws TrustFieldException
	 */
	public X509CRL[] getCRLs() throws TrustFieldException {
		logger.debug("Entering getCRLs()");
		if (mSignedAndEnvelopedData == null) {
			throw new TrustFieldException("SignedAndEnvelopedData not initialised");
		}
		try {
			X509CRL[] crls = mSignedAndEnvelopedData.getCRLs();
			logger.debug("Exiting getCRLs()");
			return crls;
		} catch (TFPLevel2Exception ex) {
			// Same null-on-failure rule as getCertificates.
			return null;
		}
	}
	
	/**
	 * Returns the number of bytes processed up to the point when this was called
	 * @return the number of bytes processed up to now
	 * @throws TrustFieldException
	 */
	public long getBytesProcessed() throws TrustFieldException {
		if (mSignedAndEnvelopedData == null) {
			throw new TrustFieldException("SignedAndEnvelopedData not initialised");
		}
		return mSignedAndEnvelopedData.getBytesProcessed();
	}
	
	/**
	 * interrupts any ongoing computation in the object
	 * @throws TrustFieldException
	 */
	public void interrupt() throws TrustFieldException {
		if (mSignedAndEnvelopedData == null) {
			throw new TrustFieldException("SignedAndEnvelopedData not initialised");
		}
		mSignedAndEnvelopedData.interrupt();
	}
	

}
