package com.obtevio.trustfield.pkcs.level2.pkcs7.impl.oss;

import com.obvivia.asn1.BadObjectIdentifierException;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.Coder;
import com.obvivia.asn1.DecodeFailedException;
import com.obvivia.asn1.DecodeNotSupportedException;
import com.obvivia.asn1.EncodeFailedException;
import com.obvivia.asn1.EncodeNotSupportedException;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.OpenType;
import com.obvivia.asn1.StorageManager;
import com.obtevio.osspkcs.Osspkcs;
import com.obtevio.osspkcs.authenticationframework.Certificate;
import com.obtevio.osspkcs.authenticationframework.CertificateList;
import com.obtevio.osspkcs.authenticationframework.CertificateParam;
import com.obtevio.osspkcs.authenticationframework.SubjectPublicKeyInfo;
import com.obtevio.osspkcs.pkcs_7.CRLSequence;
import com.obtevio.osspkcs.pkcs_7.CertificateRevocationLists;
import com.obtevio.osspkcs.pkcs_7.Certificates;
import com.obtevio.osspkcs.pkcs_7.ContentEncryptionAlgorithmIdentifier;
import com.obtevio.osspkcs.pkcs_7.ContentType;
import com.obtevio.osspkcs.pkcs_7.Digest;
import com.obtevio.osspkcs.pkcs_7.DigestAlgorithmIdentifier;
import com.obtevio.osspkcs.pkcs_7.DigestAlgorithmIdentifiers;
import com.obtevio.osspkcs.pkcs_7.DigestInfo;
import com.obtevio.osspkcs.pkcs_7.EncryptedKey;
import com.obtevio.osspkcs.pkcs_7.ExtendedCertificateOrCertificate;
import com.obtevio.osspkcs.pkcs_7.ExtendedCertificatesAndCertificates;
import com.obtevio.osspkcs.pkcs_7.HugeEncryptedContent;
import com.obtevio.osspkcs.pkcs_7.HugeEncryptedContentInfo;
import com.obtevio.osspkcs.pkcs_7.IssuerAndSerialNumber;
import com.obtevio.osspkcs.pkcs_7.PKCS_7;
import com.obtevio.osspkcs.pkcs_7.RecipientInfo;
import com.obtevio.osspkcs.pkcs_7.RecipientInfos;
import com.obtevio.osspkcs.pkcs_7.SignedAndEnvelopedData;
import com.obtevio.osspkcs.pkcs_7.SignerInfo;
import com.obtevio.osspkcs.pkcs_7.SignerInfos;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenCipher;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenDigest;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenException;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenFactory;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenSignature;
import com.obtevio.trustfield.pkcs.level2.TFPCipherDigestInputStream;
import com.obtevio.trustfield.pkcs.level2.TFPInteractiveInputStream;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Util;
import com.obtevio.trustfield.pkcs.level2.TFPPublicKey;
import com.obtevio.trustfield.pkcs.level2.TFPSizeLimitedInputStream;
import com.obtevio.trustfield.pkcs.level2.asn1.ASN1InputStream;
import com.obtevio.trustfield.pkcs.level2.asn1.Sequence;
import com.obtevio.trustfield.pkcs.level2.pkcs1.impl.oss.TFPRSAPublicKeyImpl;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPCertificateAndCryptoToken;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPPKCS7Crypto;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPRecipientInfo;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPSignedAndEnvelopedData;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPSignerInfo;
import com.obtevio.trustfield.pkcs.level2.x509.impl.oss.TFPX509CertificateImpl;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.PublicKey;
import java.security.cert.CRLException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Vector;

import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds the state of one SignedAndEnvelopedData, either being built or being read. The same fields
 * serve both directions, and reset() returns the object to an empty state so an instance can be
 * reused.
 */
public class TFPSignedAndEnvelopedDataImpl implements TFPSignedAndEnvelopedData, TFPASN1CodecImpl {
	public static final String DEFAULT_ASYM_ALGO = "RSA";
	/**
	 * The structure being built or the one decoded from input. It stays null until a read,
	 * setASN1Object or _createSignedAndEnvelopedData runs, and several methods throw while it is
	 * null.
	 */
	SignedAndEnvelopedData mSignedAndEnvelopedData = null;
	/**
	 * Read only by setRecipientInfos(SecretKey, TFPCryptoTokenCipher), which wraps the key for
	 * each certificate here and then replaces the Vector with an empty one.
	 */
	Vector mRecipientCert = new Vector(); // contains X509Certificate
	/**
	 * Filled by addRecipient with certificate and already-encrypted key pairs. setRecipientInfos()
	 * turns each pair into a RecipientInfo and then empties this Vector, so building a second time
	 * does not add the same recipients again.
	 */
	Vector mRecipientCertAndEncryptedKey = new Vector(); // TFPCertificateAndCryptoToken
	/**
	 * One entry per addSigner call, carrying the certificate, the signature token and the digest
	 * OID string as aux data. setSignerInfos pairs these entries by index with the preset
	 * SignerInfos, so both must keep the same order.
	 */
	Vector mSignerCertAndToken = new Vector(); // contains TFPCertificateAndCryptoToken
	String mSymmetricAlgoName = null;
	/**
	 * The content key recovered by setDecryptionCertAndKey; _verifyWriteContent builds its
	 * decryption cipher from it.
	 */
	SecretKey mSymmetricKey = null;
	/**
	 * Content waiting to be encrypted. It is not read until the structure is encoded, and process
	 * clears it after a decode.
	 */
	InputStream mInputStream = null;

	RecipientInfos mRecipientInfos = new RecipientInfos();
	SignerInfos mSignerInfos= new SignerInfos();
	DigestAlgorithmIdentifiers mDigestAlgorithms = new DigestAlgorithmIdentifiers();
	/**
	 * Computed digest values. While writing, index i corresponds to index i of mCryptoTokenDigests
	 * (see getDigestToBeEncrypted). While reading, it corresponds to index i of the digest
	 * algorithm identifiers (see createDigestToBeVerified).
	 */
	Vector mDigests = new Vector(); // byte[] digest values
	/**
	 * One token per distinct digest algorithm, added in the same order as the matching identifier
	 * is added through addDigest in addSigner.
	 */
	Vector mCryptoTokenDigests = new Vector(); // TFPCryptoTokenDigest
	SignedAndEnvelopedData.Certificates mCertificates = new SignedAndEnvelopedData.Certificates();
	SignedAndEnvelopedData.Crls mCrls = new SignedAndEnvelopedData.Crls();
	/**
	 * Set by process from the content-encryption algorithm parameters via
	 * TFPLevel2Util.decodeIvec. Together with mSymmetricKey it builds the content decryption
	 * cipher, and getSymmetricParam hands out copies of it.
	 */
	byte[] mSymmetricAlgoParam = null;
	SignedAndEnvelopedData.Version mVersion = SignedAndEnvelopedData.Version.seVer1;
	/**
	 * BER coder with indefinite-length encoding, used for the whole structure and for decoding
	 * certificates. mDerCoder handles certificates, CRLs, DigestInfo and the recipient and signer
	 * helper objects.
	 */
	Coder mCoder = null;
	Coder mDerCoder = null;
	CertificateFactory mCertFactory = null;
	/**
	 * Chunk buffer for the decrypt-and-copy loop in _verifyWriteContent.
	 */
	private byte[] mBuffer = new byte[4096];
	/**
	 * Starting capacity for the ByteArrayOutputStream used when re-encoding a certificate or CRL.
	 * The stream grows past it when the encoding is larger.
	 */
	private static int DEFAULT_CERT_SIZE = 2000;
	/**
	 * Set to true once the content has passed through the decrypt stream. Later calls skip the
	 * read loop in _verifyWriteContent, and the public write methods refuse to run again for data
	 * not read from a file.
	 */
	protected boolean mStreamProcessed = false;
	/**
	 * Token factory used for decryption and verification. _verifyWriteContent and
	 * setDecryptionCertAndKey throw while it is null, and reset() clears it.
	 */
	protected TFPCryptoTokenFactory mCryptoToken = null;
	protected TFPCryptoTokenCipher mCryptoTokenSymmetricCipher = null;
	/**
	 * Layout of a SignedAndEnvelopedData parsed directly from a file. It is non-null only after
	 * the file read, and while non-null it makes _verifyWriteContent read the content from mFile
	 * instead of from the decoded structure.
	 */
	protected com.obtevio.trustfield.pkcs.level2.asn1.structure.SignedAndEnvelopedData mFileSignedAndEnvelopedData = null;
	/**
	 * File view of the EncryptedContentInfo element. Its element 2 supplies the offset and length
	 * of the encrypted bytes inside mFile.
	 */
	protected com.obtevio.trustfield.pkcs.level2.asn1.structure.EncryptedContentInfo mEncryptedContentInfo = null;
	protected File mFile = null;
	/**
	 * The most recent content stream, either encrypting or decrypting, queried by
	 * getBytesProcessed and interrupt.
	 */
	protected TFPInteractiveInputStream mInteractiveStream = null;;
		
	/**
	 * Constructor
	 * 
	 * 	@exception TFPLevel2Exception 
	 */
	public TFPSignedAndEnvelopedDataImpl() throws TFPLevel2Exception {
		// Indefinite-length BER lets constructed values be written without first knowing their
		// total length, which suits content that is pulled through a stream during encode.
		mCoder = Osspkcs.getBERCoder();
		mCoder.useIndefiniteLengthEncoding();
	
		mDerCoder = Osspkcs.getDERCoder();
		
		try {
			// A missing X.509 factory is reported as a TFPLevel2Exception rather than a
			// CertificateException, so construction fails early.
			mCertFactory = CertificateFactory.getInstance("X.509");
		} catch (CertificateException ex) {
			throw new TFPLevel2Exception("Unable to initialise certificate factory");
		}
	}

        /**
         * Clears all build and read state, including the crypto token factory, but keeps the two
         * coders and the certificate factory. Stream reads call it first, so a token factory must
         * be set again after each such read.
         */
        public void reset() throws TFPLevel2Exception{
            mSignedAndEnvelopedData = null;
            mRecipientCert = new Vector();
            mSignerCertAndToken = new Vector(); 
            mSymmetricAlgoName = null;
            mSymmetricKey = null;
            mInputStream = null;

            mRecipientInfos = new RecipientInfos();
            mSignerInfos= new SignerInfos();
            // SignerInfos starts as an empty SET choice here, so presetSignerInfos appends to this
            // SET. A new instance that has never been reset instead has no choice, and
            // presetSignerInfos then creates a new SET.
            SignerInfos.SiSet siSet = new SignerInfos.SiSet();
            mSignerInfos.setSiSet(siSet);
            mDigestAlgorithms = new DigestAlgorithmIdentifiers();
            mDigests = new Vector(); 
            mCryptoTokenDigests = new Vector();
            mCertificates = new SignedAndEnvelopedData.Certificates();
            mCrls = new SignedAndEnvelopedData.Crls();
            mVersion = SignedAndEnvelopedData.Version.seVer1;
            mStreamProcessed = false;
            mCryptoToken = null;
            mCryptoTokenSymmetricCipher = null;
            mRecipientCertAndEncryptedKey = new Vector();
            mInteractiveStream = null;
            mSymmetricAlgoParam = null;
            mFileSignedAndEnvelopedData = null;
            mEncryptedContentInfo = null;
            mFile = null;
        }

	/**
	 * Add a Recipient public key cert to list of recipients 
	 *
	 *	@param recipientCert X509Certificate containing public key cert
	 * 	@param encryptedKey byte arrays of symmetric key encrypted using public key
	 * 	@exception TFPLevel2Exception 
	 */
	public void addRecipient(X509Certificate recipientCert, byte[] encryptedKey) throws TFPLevel2Exception {
		if ((recipientCert == null) || (encryptedKey == null)){
			throw new TFPLevel2Exception("null parameter exception");
		}
		// No crypto token is stored for a recipient; the encrypted key goes into the aux slot,
		// which setRecipientInfos() casts back to byte[].
		TFPCertificateAndCryptoToken rCertAndKey = new TFPCertificateAndCryptoToken(recipientCert, null, encryptedKey);
		mRecipientCertAndEncryptedKey.add(rCertAndKey);
		
		// Each recipient certificate is also placed in the certificates field, but only once,
		// because certificateExists compares it with the certificates already held.
		if (certificateExists(recipientCert) == false) {
		  addCertificate(recipientCert);					
		}				
		
	}	// end of addRecipient()

	/**
	 * addSigner(): add a signer with crypto tokens to SignedAndEnvelopedData
	 * 
	 * @param signerCert X509Certificate containing public key of signer
	 * @param caCerts certficate chain, if any
	 * @param digestToken any object that implements the TFPCryptoTokenDigest interface here
	 * @param signToken any object that implements the TFPCryptoTokenSignature interface here
	 */
	public void addSigner(X509Certificate signerCert, X509Certificate[] caCerts, TFPCryptoTokenDigest digestToken, TFPCryptoTokenSignature signToken) throws TFPLevel2Exception {
		if (signerCert == null){
			throw new TFPLevel2Exception("signer certificate cannot be null");
		}
		if (digestToken == null){
			throw new TFPLevel2Exception("digest token cannot be null");
		}
		if (signToken == null){
			throw new TFPLevel2Exception("signature token cannot be null");
		}
	
		TFPCertificateAndCryptoToken certAndToken = null;
		try {
			// The digest OID string is kept as aux data, so presetSignerInfos and setSignerInfos
			// can later tell each signer which digest it used.
			certAndToken = new TFPCertificateAndCryptoToken(signerCert, (TFPCryptoTokenSignature) signToken, (String) digestToken.getAlgorithmOID());
		} catch (TFPCryptoTokenException ex) {
			throw new TFPLevel2Exception("Unable to initialise crypto token "+ex.getMessage());
		}
		
		mSignerCertAndToken.add(certAndToken);
				
		// CA certificates are added before the signer certificate, each only when it is not
		// already present, so a chain shared by several signers appears only once.
		if (caCerts != null) {
			for (int i = 0; i < caCerts.length; i++){
				if (certificateExists(caCerts[i]) == false) {
				  addCertificate(caCerts[i]);					
				}				
			}
		}
		
		if (certificateExists(signerCert) == false) {
		  addCertificate(signerCert);					
		}
		
		// now the digest information
		ObjectIdentifier digestOID = null;
		try {
			// The token's dotted OID string becomes the ASN.1 identifier; a malformed string or a
			// token failure is turned into a TFPLevel2Exception.
			digestOID = new ObjectIdentifier(digestToken.getAlgorithmOID());
		} catch (BadObjectIdentifierException ex) {
			throw new TFPLevel2Exception("Bad Object Identifier: "+ex.getMessage());		
		} catch (TFPCryptoTokenException ex) {
			throw new TFPLevel2Exception("Unable to initialise digest identifier "+ex.getMessage());		
		}
		// The identifier's parameters are the open type built from TFPLevel2Util.nullParam();
		// digestExists compares whole identifiers, parameters included.
		DigestAlgorithmIdentifier digestAlgo = new DigestAlgorithmIdentifier(digestOID, new OpenType(TFPLevel2Util.nullParam()));
		
		// Two signers with the same digest algorithm share a single identifier and a single digest
		// token, namely the first token added. This keeps mDigestAlgorithms and
		// mCryptoTokenDigests at the same length and order.
		if (this.digestExists(digestAlgo) == false) {
			addDigest(digestAlgo);
			// keep the digest token; its digest is computed while the content is encrypted
			mCryptoTokenDigests.add(digestToken);
		}		
	}	// end of addSigner()
	
	/**
	 * 	setEncryptionSymmetricToken: set the symmetric cipher token used to encrypt the content
	 *	@param cipherToken a TFPCryptoTokenCipher 
	 */
	public void setEncryptionSymmetricToken(TFPCryptoTokenCipher cipherToken) throws TFPLevel2Exception {
		if (cipherToken == null){
			throw new TFPLevel2Exception("symmetric cipher crypto token cannot be null");
		}
		// The same token encrypts the content in _createSignedAndEnvelopedData and is passed to
		// signSignerInfo in setSignerInfos. It therefore has to be set before either of them runs.
		mCryptoTokenSymmetricCipher = (TFPCryptoTokenCipher) cipherToken;
	}	

	/**
	 * 	getSymmetricParam(): get the symmetric parameters for decrypting bulk data
	 *
	 *	@exception TFPLevel2Exception 
	 */
	public byte[] getSymmetricParam() throws TFPLevel2Exception {
		if (mSymmetricAlgoParam == null) {
			throw new TFPLevel2Exception("No parameter initialised or read");
		}
		// A copy is returned so callers cannot change the parameters stored for later decryption.
		byte[] result = new byte[mSymmetricAlgoParam.length];
		System.arraycopy(mSymmetricAlgoParam, 0, result, 0, mSymmetricAlgoParam.length);
		return result;
	}

	/**
	 * Set the contents to be signed and enveloped.
	 * 
	 * @param inStream stream containing the content
	 * @exception TFPLevel2Exception 
	 */
	public void setContent(InputStream inStream) throws TFPLevel2Exception {
		// The stream is only saved here and is not read. It is read once, during encoding, when
		// encryption and digesting both pull from it.
		if (inStream == null) {
			throw new TFPLevel2Exception("Bad null content");
		}
		
		mInputStream = inStream; // just save the data so that we can use the same data to encrypt and digest at the time of writing

	}	// end of setContent(InputStream)	


	/**
	 * Set the contents to be signed and enveloped.
	 * 
	 * @param indata content bytes
	 * @exception TFPLevel2Exception 
	 */
	public void setContent(byte[] indata) throws TFPLevel2Exception {
		if (indata == null) {
			throw new TFPLevel2Exception("Bad null content");
		}
		
		// Wrapping the array makes available() report its full length. For example, a 10-byte
		// array gives a size limit of 10 in _createSignedAndEnvelopedData.
		ByteArrayInputStream inStream = new ByteArrayInputStream(indata);
		mInputStream = inStream; // just save the data so that we can use the same data to encrypt and digest at the time of writing

	}	// end of setContent(byte[])	


	/**
	 * Write the Signed And Enveloped Data to a stream.
	 * 
	 * @param	outStream stream to send encoded content to.
	 * @exception TFPLevel2Exception 
	 */
	public void writeSignedAndEnvelopedData(OutputStream outStream) throws TFPLevel2Exception {	
		BufferedOutputStream bufferedOutStream = new BufferedOutputStream(outStream, 4096);

		if (outStream == null) {
			throw new TFPLevel2Exception("output stream is null");
		}
		// Builds the structure, including its cipher stream, before anything is encoded. Missing
		// content or a missing cipher token therefore stops the call before any bytes are written.
		_createSignedAndEnvelopedData();
		if (outStream == null) {
			return;
		}
		
		try {
			// Encoding drives the whole pipeline: reading the encrypted-content storage pulls the
			// plaintext through the encrypt-and-digest stream. The content is consumed during this
			// call.
			mCoder.encode(mSignedAndEnvelopedData, bufferedOutStream);
		} catch (EncodeNotSupportedException ex) {
			throw new TFPLevel2Exception("Encode not supported: "+ex.getMessage());
		} catch (EncodeFailedException ex) {
			throw new TFPLevel2Exception("Encode failed: "+ex.getMessage());
		}
			
	}	// end of writeSignedAndEnvelopedData(OutputStream)

	/**
	 * Build the SignedAndEnvelopedData structure from the content, recipients and signers.
	 * 
	 * @exception TFPLevel2Exception 
	 */
	protected void _createSignedAndEnvelopedData() throws TFPLevel2Exception {
		// Version comes from mVersion, which stays seVer1 unless a decode has replaced it.
		SignedAndEnvelopedData.Version version = mVersion;						
		ContentType contentType = null;
		ContentEncryptionAlgorithmIdentifier encryptionAlgo = null;
		ObjectIdentifier algoOID = null;
		ByteStorage encContentByteStorage = null;
		HugeEncryptedContent encryptedContent = null;
                
                // Recipient infos are built first from the pairs collected by addRecipient, and
                // that list is emptied in the process.
                setRecipientInfos();
                contentType = new ContentType(PKCS_7.data.byteArrayValue());
		
		try {
			// Needs the cipher token from setEncryptionSymmetricToken; its OID string becomes the
			// content-encryption algorithm identifier.
			algoOID = new ObjectIdentifier(mCryptoTokenSymmetricCipher.getAlgorithmOID());	
                } catch (BadObjectIdentifierException ex) {
                        throw new TFPLevel2Exception("Bad Object Identifier: "+ex.getMessage());
                } catch (TFPCryptoTokenException ex) {
                        throw new TFPLevel2Exception("Unable to initialise object identifier for symmetric cipher: "+ex.getMessage());
                }
						
		if (mInputStream == null){
			throw new TFPLevel2Exception("Input stream has not been set");
		}
		TFPSizeLimitedInputStream inStreamLimited = null;
		try {
			// The size limit is whatever available() reports at this moment. For a byte array set
			// through setContent that is its whole remaining length.
			inStreamLimited = new TFPSizeLimitedInputStream(mInputStream, mInputStream.available());
		} catch (IOException ex) {
			throw new TFPLevel2Exception("Unable to test the bytes available on stream");
		}
		// The stream receives this object and the digest tokens as an array in the order addSigner
		// added them, so each computed digest lines up with its index in mCryptoTokenDigests.
		TFPEncryptAndDigestInputStreamImpl cipherInputStream = new TFPEncryptAndDigestInputStreamImpl(this, inStreamLimited, mCryptoTokenSymmetricCipher, (TFPCryptoTokenDigest[])mCryptoTokenDigests.toArray(new TFPCryptoTokenDigest[mCryptoTokenDigests.size()]), true);
		// Kept so getBytesProcessed and interrupt can follow and stop the encryption while encode
		// runs.
		mInteractiveStream = cipherInputStream;
		try {
			// The algorithm parameters written out are the encoded parameters reported by the
			// cipher token; process later reads them back into mSymmetricAlgoParam.
			encryptionAlgo = new ContentEncryptionAlgorithmIdentifier(algoOID, new OpenType(mCryptoTokenSymmetricCipher.getParameters().getEncoded()));
		} catch (IOException ex) {
			throw new TFPLevel2Exception("Unable to create algorithm parameters");		
		} catch (TFPCryptoTokenException ex) {
			throw new TFPLevel2Exception("Unable to initialise content encryption algorithm identifier: "+ex.getMessage());		
		}
		
		// Unsigned SignerInfos must exist, one per signer in mSignerCertAndToken order, before the
		// structure is assembled. setSignerInfos later signs them in place and requires their
		// count to match.
		this.presetSignerInfos();
		
		// The byte storage wraps the cipher stream, so encrypted bytes are produced lazily when
		// the coder reads the content, not here.
		encContentByteStorage = new TFPOSSByteStorage(cipherInputStream);
		encryptedContent = new HugeEncryptedContent(encContentByteStorage);
		
		HugeEncryptedContentInfo encryptedContentInfo = new HugeEncryptedContentInfo(contentType, encryptionAlgo, encryptedContent);
		mSignedAndEnvelopedData = new SignedAndEnvelopedData(version, mRecipientInfos, mDigestAlgorithms, encryptedContentInfo, mCertificates, mCrls, mSignerInfos);
		// The certificates field is optional and is removed when no certificate was added, so an
		// empty SET is not encoded.
		if (certificatesSize() == 0) {
			mSignedAndEnvelopedData.deleteCertificates();
		}
		// The CRL field is removed on every build, so a structure written here never carries CRLs.
		mSignedAndEnvelopedData.deleteCrls();
	}	// end of _createSignedAndEnvelopedData

	
	/**
	 * Retrieve the version number of the SignedAndEnveloped data object
	 * 
	 * @return the Version number of the SignedAndEnveloped data object
	 * @exception TFPLevel2Exception 
	 */
	public int getVersion() throws TFPLevel2Exception {
		// Returns seVer1 for a structure being built; after a decode it returns the version that
		// was read.
		return mVersion.intValue();
	}	// end of getVersion()
	
	
	/**
	 * Construct RecipientInfo for each recipient cert and add them to recipientInfoSeq
	 *
         * @param key symmetric key to be wrapped
         * @param asymCipher cipher to use for encryption of symmetric key
	 *@exception TFPLevel2Exception 
	 */
	public void setRecipientInfos(SecretKey key, TFPCryptoTokenCipher asymCipher) throws TFPLevel2Exception {
            		
            if (key == null){
                    throw new TFPLevel2Exception("secret key cannot be null");
            }        
            if (asymCipher == null){
                    throw new TFPLevel2Exception("Asymmetric crypto token cannot be null");
            }        
            // Recipients come only from mRecipientCert. For each certificate, createRecipientInfo
            // wraps the given key with asymCipher.
            int numRecipients = mRecipientCert.size();
            RecipientInfo[] recipientInfoArray = null;
            X509Certificate cert = null;
            RecipientInfos.RiSet riSet = null;
            RecipientInfos.RiSequence riSequence = null;

            recipientInfoArray = new RecipientInfo[numRecipients];
            for (int i = 0; i < numRecipients; i++) {
                cert = (X509Certificate) mRecipientCert.get(i);
                recipientInfoArray[i] = TFPRecipientInfoImpl.createRecipientInfo(mDerCoder, key, asymCipher,cert);
                // When a SET or SEQUENCE is already chosen, each new RecipientInfo is appended to
                // it. On the first call nothing is chosen, so the loop only fills the array.
                if (mRecipientInfos.hasRiSet() == true) {
                    riSet = (RecipientInfos.RiSet) mRecipientInfos.getChosenValue();
                    riSet.add(recipientInfoArray[i]);
                    mRecipientInfos.setRiSet(riSet);
                } else if (mRecipientInfos.hasRiSequence() == true) {
                    riSequence = (RecipientInfos.RiSequence) mRecipientInfos.getChosenValue();
                    riSequence.add(recipientInfoArray[i]);
                    mRecipientInfos.setRiSequence(riSequence);
                }
            }
            // Basically there are 3 scenarios, no recipients initialised, or SET or SEQUENCE 
            if ((mRecipientInfos.hasRiSequence() == false) && (mRecipientInfos.hasRiSet() == false)) {
                mRecipientInfos.setRiSet(new RecipientInfos.RiSet(recipientInfoArray));
            }
            // Updates the built structure only when one already exists; otherwise the next build
            // picks up mRecipientInfos.
            if (mSignedAndEnvelopedData != null) {
                mSignedAndEnvelopedData.setRecipientInfos(mRecipientInfos);
            }
            // Emptied so a repeated call does not wrap the key for the same certificates twice.
            mRecipientCert = new Vector(); // clear up
	}	// end of setRecipientInfos()	

        /**
	 * Construct RecipientInfo for each recipient cert and add them to recipientInfoSeq
	 *
	 *@exception TFPLevel2Exception 
	 */
	public void setRecipientInfos() throws TFPLevel2Exception {
            // Same append-or-create pattern as the other overload, but each key arrives already
            // encrypted from addRecipient, so no cipher is needed here.
            int numRecipients = mRecipientCertAndEncryptedKey.size();
            TFPCertificateAndCryptoToken rCertAndKey = null;
            RecipientInfo[] recipientInfoArray = null;
            X509Certificate cert = null;
            byte[] encryptedKey = null;
            RecipientInfos.RiSet riSet = null;
            RecipientInfos.RiSequence riSequence = null;

            recipientInfoArray = new RecipientInfo[numRecipients];
            for (int i = 0; i < numRecipients; i++) {
                rCertAndKey = (TFPCertificateAndCryptoToken) mRecipientCertAndEncryptedKey.get(i);
                cert = (X509Certificate) rCertAndKey.getCertificate();
                encryptedKey = (byte[]) rCertAndKey.getAuxData();
                recipientInfoArray[i] = TFPRecipientInfoImpl.createRecipientInfo(mDerCoder,encryptedKey,cert);
                if (mRecipientInfos.hasRiSet() == true) {
                    riSet = (RecipientInfos.RiSet) mRecipientInfos.getChosenValue();
                    riSet.add(recipientInfoArray[i]);
                    mRecipientInfos.setRiSet(riSet);
                } else if (mRecipientInfos.hasRiSequence() == true) {
                    riSequence = (RecipientInfos.RiSequence) mRecipientInfos.getChosenValue();
                    riSequence.add(recipientInfoArray[i]);
                    mRecipientInfos.setRiSequence(riSequence);
                }
            }
            // Basically there are 3 scenarios, no recipients initialised, or SET or SEQUENCE 
            if ((mRecipientInfos.hasRiSequence() == false) && (mRecipientInfos.hasRiSet() == false)) {
                // A fresh object with three pending recipients gets a SET of three. A decoded
                // structure with a SEQUENCE keeps the SEQUENCE and has the new entries appended.
                mRecipientInfos.setRiSet(new RecipientInfos.RiSet(recipientInfoArray));
            }
            if (mSignedAndEnvelopedData != null) {
                mSignedAndEnvelopedData.setRecipientInfos(mRecipientInfos);
            }
            // Emptied so that a second build, for example through getASN1Object followed by
            // writeSignedAndEnvelopedData, does not add the same recipients again.
            mRecipientCertAndEncryptedKey = new Vector(); // clear up
	}	// end of setRecipientInfos()	

	/**
	 * 	read the SignedAndEnveloped from a stream
	 *
	 *@param inStream input stream for reading Signed and Enveloped data 
	 *@exception TFPLevel2Exception 
	 */
	public void readSignedAndEnvelopedData(InputStream inStream) throws TFPLevel2Exception {
		if (inStream == null) {
			throw new TFPLevel2Exception("input stream cannot be null");
		}
                // Clears earlier state first, the crypto token factory included, so
                // setCryptoTokenFactory has to be called after this read.
                reset();
		TFPCipherDigestInputStream sedInStream= null;
		try {
			sedInStream = new TFPCipherDigestInputStream(inStream);
	            	// The BER coder decodes straight from the wrapping stream into a new
	            	// SignedAndEnvelopedData, and process then copies its fields into the members.
	            	mSignedAndEnvelopedData = (SignedAndEnvelopedData) mCoder.decode(sedInStream, new SignedAndEnvelopedData());
	    		process();									
		} catch (DecodeNotSupportedException ex) {
			  throw new TFPLevel2Exception("readSignedAndEnvelopedData() decode not supported: "+ex.getMessage());
		} catch (DecodeFailedException ex) {
			  throw new TFPLevel2Exception("readSignedAndEnvelopedData() decode failed: "+ex.getMessage());
		} finally {
			// The wrapper is closed whether decoding succeeds or fails.
			TFPLevel2Util.closeInputStream((InputStream) sedInStream);
		}
			
	} // end of readSignedAndEnvelopedData(InputStream inStream)
	
	/**
	 * 	read the SignedAndEnveloped from a file
	 *
	 *@param file File containing the Signed and Enveloped data
	 *@param offset position in the file where the encoding starts
	 *@exception TFPLevel2Exception 
	 */
	public void readSignedAndEnvelopedData(File file, long offset) throws TFPLevel2Exception {
		if (file == null) {
			throw new TFPLevel2Exception("Bad null parameters");
		}
                if (offset < 0) {
                    throw new TFPLevel2Exception("Bad offset");
                }
		try {
			// Parses only the element layout of the structure starting at offset in the file. The
			// encrypted content is not loaded into memory.
			mFileSignedAndEnvelopedData = new com.obtevio.trustfield.pkcs.level2.asn1.structure.SignedAndEnvelopedData(file, offset);
			// Kept so _verifyWriteContent can reopen the file and read the encrypted bytes from
			// their recorded offset.
			mFile = file; // file where we can get the access to real content
                        // Builds the in-memory structure without its content and runs process on
                        // it, so recipients, signers and certificates can be used right after this
                        // call.
                        _createContentLessSignedAndEnvelopedData();
		} catch (IOException ex) {
			throw new TFPLevel2Exception("IO Exception :"+ex.getMessage());
		} catch (com.obtevio.trustfield.pkcs.level2.asn1.ASN1Exception ex) {
			throw new TFPLevel2Exception("ASN.1 Exception :"+ex.getMessage());
		}		
                
		// read from file, create OSS structure that contains all fields except for the encrypted content, and
		// the encrypted content will be made up of empty encryptedContentInfo
    	} // end of readSignedAndEnvelopedData(File file)
        
        public void readSignedAndEnvelopedData(File file) throws TFPLevel2Exception {
            // Reads from the start of the file.
            readSignedAndEnvelopedData(file, 0);
        }
	
	/**
	 * Retrieve all the fields of the decoded SED and save them, without performing any digesting.
	 *
	 * @exception TFPLevel2Exception
	 */
	protected void process() throws TFPLevel2Exception {
		if (mSignedAndEnvelopedData == null) {
			throw new TFPLevel2Exception("SignedAndEnvelopedData not initialised");
		}	
			// These fields replace the values built or read before. The RecipientInfos,
			// SignerInfos and DigestAlgorithms objects here come from the decoded structure.
			mRecipientInfos = mSignedAndEnvelopedData.getRecipientInfos();
			mSignerInfos = mSignedAndEnvelopedData.getSignerInfos();
			mDigestAlgorithms = mSignedAndEnvelopedData.getDigestAlgorithms();
			// Certificates and CRLs are optional. When one is absent, the earlier value stays,
			// which after reset() is an empty container with no choice.
			if (mSignedAndEnvelopedData.hasCertificates()) {
				mCertificates = mSignedAndEnvelopedData.getCertificates();
			}
			if (mSignedAndEnvelopedData.hasCrls()) {	
				mCrls = mSignedAndEnvelopedData.getCrls();	
			}
			mVersion = mSignedAndEnvelopedData.getVersion();
			
			// The content-encryption algorithm always appears in the decoded EncryptedContentInfo;
			// only its parameters are optional.
			ContentEncryptionAlgorithmIdentifier symEncryptAlgo = mSignedAndEnvelopedData.getEncryptedContentInfo().getContentEncryptionAlgorithm();
			
			// Without parameters, mSymmetricAlgoParam keeps its earlier value, which after reset()
			// is null, and getSymmetricParam then throws.
			if (symEncryptAlgo.hasParameters()){		
				// Used for decrypting the encrypted content
				mSymmetricAlgoParam = TFPLevel2Util.decodeIvec((byte[])symEncryptAlgo.getParameters().getEncodedValue());
			}
			// Clears any content set for writing, so a decoded object cannot re-encrypt stale
			// input.
			mInputStream = null;
	}	// end of process(ASN.1)

	
	/**
	 * 	read the SignedAndEnveloped from a byte array
	 *
	 *@param indata byte array containing SignedAndEnvelopedData
	 *@exception TFPLevel2Exception 
	 */
	public void readSignedAndEnvelopedData(byte[] indata) throws TFPLevel2Exception {
		if (indata == null) {
			throw new TFPLevel2Exception("input byte array cannot be null");
		}
		// wrap the byte array using a ByteArrayInputStream
		ByteArrayInputStream bis = new ByteArrayInputStream(indata);
		readSignedAndEnvelopedData(bis);
	} // end of readSignedAndEnvelopedData(byte[] indata)
	
	
	/**
	 * 	verify(): Verify the all signer infos and returns all certificates with a valid signer info
	 *
	 *@return List of certificates with verified signer info
	 *@exception TFPLevel2Exception 
	 */
	public X509Certificate[] verify() throws TFPLevel2Exception {
		try {
			// A null output stream makes _verifyWriteContent decrypt and digest the content but
			// discard the plaintext. Unlike the write methods, verify does not check
			// mStreamProcessed.
			return _verifyWriteContent(null, true);
		} catch (TFPLevel2Exception ex) {
			throw new TFPLevel2Exception("verify(): "+ex.getMessage());
		}
	}	// end of verify()
	
	/**
	 * 	verifyWriteContent(): Verify the all signer infos and returns all certificates with a valid signer info
	 *		AND write out the content of encrypted data to outStream, if any encrypted data exists
	 *
	 *@param outStream content written to this output stream 
	 *@return List of certificates with verified signer info
	 *@exception TFPLevel2Exception 
	 */
	public X509Certificate[] verifyWriteContent(OutputStream outStream) throws TFPLevel2Exception {
		if (outStream == null) {
			throw new TFPLevel2Exception("output stream cannot be null");
		}
                // A repeated call on data decoded from a stream or byte array is rejected, and the
                // message tells the caller to read again. Data read from a file passes this check.
                if (mStreamProcessed == true && mFileSignedAndEnvelopedData == null) {
                    throw new TFPLevel2Exception("Stream has already been processed, please initialise stream with readSignedAndEnvelopedData()");
                }
		try {
			// Verification runs after the content has been written to outStream. An invalid signer
			// therefore raises an exception even though the plaintext has already been written.
			return _verifyWriteContent(outStream, true);
		} catch (TFPLevel2Exception ex) {
			throw new TFPLevel2Exception("verifyWriteContent(): "+ex.getMessage());
		}
	}	// end of verifyWriteContent(OutputStream)
	
	/**
	 * 	writeContent(): only write the encrypted content to outStream
	 *
	 *@param outStream content written to this output stream 
	 *@exception TFPLevel2Exception 
	 */
	public void writeContent(OutputStream outStream) throws TFPLevel2Exception {
		if (outStream == null) {
			throw new TFPLevel2Exception("output stream cannot be null");
		}
                if (mStreamProcessed == true && mFileSignedAndEnvelopedData == null) {
                    throw new TFPLevel2Exception("Stream has already been processed, please initialise stream with readSignedAndEnvelopedData()");
                }
		try {
			// Signers are not checked, and the null list that _verifyWriteContent returns in this
			// mode is discarded.
			_verifyWriteContent(outStream, false);
		} catch (TFPLevel2Exception ex) {
			throw new TFPLevel2Exception("writeContent(): "+ex.getMessage());
		}
	}	// end of writeContent(OutputStream)

	/**
	 * Get an array of TFPRecipientInfo objects that contains recipients 
	 *
	 * @return array of all recipients
	 * @exception TFPLevel2Exception
	 */
	public TFPRecipientInfo[] getAllRecipientInfos() throws TFPLevel2Exception {
    		// Returns null when RecipientInfos has no choice, for example on an object with
    		// nothing added or read. Each entry is wrapped with the DER coder.
    		RecipientInfos.RiSequence riSequence = null;
    		RecipientInfos.RiSet riSet = null;
		RecipientInfo recipientInfo = null;
		TFPRecipientInfo[] result = null;
		int size = 0;

    		if (mRecipientInfos.hasRiSequence() == true) {
			riSequence = (RecipientInfos.RiSequence) mRecipientInfos.getChosenValue();
			size = riSequence.getSize();
			result = new TFPRecipientInfo[size];
			for (int i = 0; i < size; i++) {
				recipientInfo = riSequence.get(i);
				result[i] = (TFPRecipientInfo) new TFPRecipientInfoImpl(mDerCoder, recipientInfo);
			}
		} else if (mRecipientInfos.hasRiSet() == true) {
			riSet = (RecipientInfos.RiSet) mRecipientInfos.getChosenValue();
			size = riSet.getSize();
			result = new TFPRecipientInfo[size];
			for (int i = 0; i < size; i++) {
				recipientInfo = (RecipientInfo) riSet.get(i);
				result[i] = (TFPRecipientInfo) new TFPRecipientInfoImpl(mDerCoder, recipientInfo);
			}
		}	
		return result;
	}	// end of getAllRecipientInfos()	


	/**
	 * Get an array of TFPSignerInfo objects that contains signers
	 *
	 * @return array of all signers
	 * @exception TFPLevel2Exception
	 */
	public TFPSignerInfo[] getAllSignerInfos() throws TFPLevel2Exception {
		// Returns null when SignerInfos has no choice, which is the case on a new object. After
		// reset() the SET choice exists but is empty, so an empty array is returned instead.
		SignerInfos.SiSet siSet = null;
		SignerInfos.SiSequence siSequence = null;
		SignerInfo signerInfo = null;
		TFPSignerInfo[] result = null;
		int size = 0;
		
		if (mSignerInfos.hasSiSequence()) {
			siSequence = (SignerInfos.SiSequence) mSignerInfos.getChosenValue();
			size = siSequence.getSize();
			result = new TFPSignerInfo[size];
			for (int i = 0; i < size; i++) {
				signerInfo = siSequence.get(i);
				result[i] = new TFPSignerInfoImpl(mDerCoder, signerInfo);
			}
		} else if (mSignerInfos.hasSiSet() == true) {
			siSet = (SignerInfos.SiSet) mSignerInfos.getChosenValue();
			size = siSet.getSize();
			result = new TFPSignerInfo[size];
			for (int i = 0; i < size; i++) {
				signerInfo =  siSet.get(i);
				result[i] = new TFPSignerInfoImpl(mDerCoder, signerInfo);
			}
		}
		return result;
	}	// end of getAllSignerInfos


	/**
	 * Retrieve an array of DigestAlgorithmIdentifiers
	 */
	protected DigestAlgorithmIdentifier[] getDigestAlgorithmIdentifiers() {
                // The array keeps the order of the encoded identifiers. createDigestToBeVerified
                // relies on that order to read mDigests by the same index.
                DigestAlgorithmIdentifiers.DaSequence daSequence = null;
                DigestAlgorithmIdentifiers.DaSet daSet = null;
                DigestAlgorithmIdentifier[] result = null;
                if (mDigestAlgorithms.hasDaSequence() == true) {
                    daSequence = (DigestAlgorithmIdentifiers.DaSequence) mDigestAlgorithms.getChosenValue();
                    int size = daSequence.getSize();
                    
                    result = new DigestAlgorithmIdentifier[size];
                    for (int i = 0; i < size; i++) {
                            result[i] = daSequence.get(i);
                    }

                } else if (mDigestAlgorithms.hasDaSet() == true){
                    daSet = (DigestAlgorithmIdentifiers.DaSet) mDigestAlgorithms.getChosenValue();
                    int size = daSet.getSize();

                    result = new DigestAlgorithmIdentifier[size];
                    for (int i = 0; i < size; i++){
                            result[i] = (DigestAlgorithmIdentifier) daSet.get(i);
                    }
                }
                // Null when neither SEQUENCE nor SET is chosen. createDigestToBeVerified takes the
                // array's length without a null check, so verification needs a decoded identifier
                // list.
                return result;
	}	// end of getDigestAlgorithmIdentifiers


	/**
	 * Internal routine that provide the same implementation for both verifyWriteContent and writeContent
	 *
	 *@param outStream content written to this output stream (if not null)
         *@param verifySigners true if there is a need to verify signer
         *@return list of certificates
         *@exception TFPLevel2Exception
	 */
	protected X509Certificate[] _verifyWriteContent(OutputStream outStream, boolean verifySigners) throws TFPLevel2Exception {
            	TFPDecryptAndDigestInputStreamImpl cipherStream = null;
                Vector validSigners = new Vector();
                SignerInfo[] signers = null;
                int numSigners = 0;
                StringBuffer errMsgBuffer = null;
                boolean hasInvalidSigners = false;
                TFPCryptoTokenCipher cryptoTokenCipher = null;
		
                // Data must already be decoded, and setCryptoTokenFactory must already have been
                // called.
                if (mSignedAndEnvelopedData == null) {
                    throw new TFPLevel2Exception("SignedAndEnvelopedData not initialised");
		}
		if (mCryptoToken == null) {
                    throw new TFPLevel2Exception("No Crypto Token Factory has been set, call setCryptoTokenFactory() to initialise factory");
		}

		// These identifiers tell the decrypt stream which digests to compute and later locate the
		// computed digest for each signer.
		DigestAlgorithmIdentifier digestAlgos[] = this.getDigestAlgorithmIdentifiers();
                
                InputStream encryptedInputStream = null;
                if (mFileSignedAndEnvelopedData != null) {
                    try {
                        ASN1InputStream asn1Stream = null;
                        // For a file read, the stream covers only the encrypted bytes: it starts
                        // at the offset of element 2 of the EncryptedContentInfo and has that
                        // element's recorded length.
                        asn1Stream = new ASN1InputStream(new RandomAccessFile(mFile, "r"), mEncryptedContentInfo.getElementAt(2).getEncodingOffset(), mEncryptedContentInfo.getElementAt(2).getEncodingLength());
                        encryptedInputStream = asn1Stream;
                    } catch (com.obtevio.trustfield.pkcs.level2.asn1.ASN1Exception ex) {
                        throw new TFPLevel2Exception("ASN1 Exception :" + ex.getMessage());
                    } catch (IOException ex) {
                        throw new TFPLevel2Exception("IO Exception :" + ex.getMessage());
                    }
                } else {
                    // EncryptedContent is optional in the structure. Without it there is nothing
                    // to decrypt or digest, so the call fails.
                    if (mSignedAndEnvelopedData.getEncryptedContentInfo().hasEncryptedContent() == false) {
                        throw new TFPLevel2Exception("No encrypted content to process");
                    }
                    
                    try {
                        // The content is decoded on demand with the BER coder before a reader over
                        // its byte storage is taken.
                        mSignedAndEnvelopedData.getEncryptedContentInfo().decodeEncryptedContent(mCoder);
                    } catch (DecodeFailedException ex) {
            		throw new TFPLevel2Exception("Decode Encrypted Content failed");
                    } catch (DecodeNotSupportedException ex) {
                        throw new TFPLevel2Exception("Decode not supported");
                    }
                    encryptedInputStream = mSignedAndEnvelopedData.getEncryptedContentInfo().getEncryptedContent().byteStorageValue().getReader();
                }

                try {
                    int bytesRead = 0;
                    // decrypt the content through the cipher stream, which also computes the digests

                    cryptoTokenCipher = TFPPKCS7Crypto.createCryptoTokenSymmetricCipher(mCryptoToken, mSymmetricKey, mSymmetricAlgoParam, false);
                    // The decrypt stream receives this object and the digest identifiers, so it
                    // computes the content digests while the caller reads plaintext.
                    cipherStream = new TFPDecryptAndDigestInputStreamImpl(this, encryptedInputStream, mCryptoToken, cryptoTokenCipher, digestAlgos, false);
                     mInteractiveStream = cipherStream;
                    if (mStreamProcessed == false){ // if the stream has already been processed before calling this function, then there is no need to pass it through cipher stream
                        // Reads until read returns zero or less. Plaintext is copied only when an
                        // output stream was given, so verify() drains the content without keeping
                        // it.
                        while ((bytesRead = cipherStream.read(mBuffer)) > 0) {
                            if (outStream != null) {
                                outStream.write(mBuffer, 0, bytesRead);
                            }
                        }
                        mStreamProcessed = true;
                    }
                } catch (IOException ex) {
                    throw new TFPLevel2Exception("IO Exception: "+ex.getMessage());
                } finally {
                    // The encrypted input is closed even when the read loop was skipped or failed.
                    TFPLevel2Util.closeInputStream(encryptedInputStream);
                }
		
                // In write-only mode nothing below runs, so no signer certificate lookup or
                // decryption takes place.
                if (verifySigners == false){
                    return null;
		}	

		// A structure without any signer infos makes verification fail, not succeed with an empty
		// result.
		signers = TFPSignerInfoImpl.signerInfosToArray(mSignerInfos);
                if (signers == null) {
                    throw new TFPLevel2Exception("No signers");
                }
		numSigners = signers.length;
                
		Certificate signerCert = null;
                byte[] result = null;
                byte[] toBeCompared = null;
                // For each signer, the certificate is found by issuer and serial number, its
                // encrypted digest is unwrapped, and the result is compared with a freshly encoded
                // DigestInfo. A matching signer contributes its certificate.
                for (int i = 0; i < numSigners; i++) {
                    signerCert = findCertificate(signers[i].getIssuerAndSerialNumber());
                    if (signerCert != null) {
                        result = decryptSignerInfoEncryptedDigest(signerCert, signers[i], cryptoTokenCipher);
                        toBeCompared = this.createDigestToBeVerified(signers[i]);
                        if (Arrays.equals(result, toBeCompared) == true) {
                            validSigners.add(ossCertificateToX509Certificate(signerCert));
                            continue;
                        }
                    }
                    // A missing certificate or a mismatch records the signer's index. With three
                    // signers where only index 1 fails, the message becomes "Invalid signer(s) at
                    // index: 1 ".
                    if (errMsgBuffer == null) {
                        errMsgBuffer = new StringBuffer("Invalid signer(s) at index: ");
                        hasInvalidSigners = true;
                    }
                    errMsgBuffer.append(i);
                    errMsgBuffer.append(' ');
                }
				
		// Any single invalid signer makes the whole call throw, so the certificates of valid
		// signers are not returned in that case.
		if (hasInvalidSigners) {
                    throw new TFPLevel2Exception(errMsgBuffer.toString());
                }
		return (X509Certificate[]) validSigners.toArray(new X509Certificate[validSigners.size()]);
	}	// end of _verifyWriteContent

	/**
	 * Unwraps a signer's encrypted digest in two layers. The content cipher decrypts it first, and
	 * then the signer's public key is applied to the result. The output is compared with the DER
	 * DigestInfo built by createDigestToBeVerified.
	 */
	protected byte[] decryptSignerInfoEncryptedDigest(Certificate signerCert, SignerInfo signerInfo, TFPCryptoTokenCipher symCipher) throws TFPLevel2Exception {
            byte[] result = null;
            InputStream inStream = null;
		try {
			String algoOID = null;
			SubjectPublicKeyInfo subPublicKeyInfo = null;
			PublicKey pubKey = null;
			byte[] encryptedSignature = null;
			byte[] signature = null;
			
			// getToBeSigned is populated here because findCertificate already called
			// decodeToBeSigned on this certificate.
			subPublicKeyInfo = signerCert.getToBeSigned().getSubjectPublicKeyInfo();	
			// The OID is turned into its hyphen-separated string form, so it is compared with that
			// form below and looked up by the factory in that form.
			algoOID = TFPLevel2Util.OIDtoString((byte[]) subPublicKeyInfo.getAlgorithm().getAlgorithm().byteArrayValue());
			if (algoOID.equals("1-2-840-113549-1-1-5") == true) { // a bit of a hardcode
				algoOID = "1-2-840-113549-1-1-1"; // sha1 with rsa to rsa conversion
			}
			// The factory maps the OID to an algorithm name, which createPublicKey uses to choose
			// the key class.
			String algoName = mCryptoToken.getOIDAlgorithmName(algoOID);
			pubKey = createPublicKey(algoOID, algoName, (byte[])subPublicKeyInfo.getSubjectPublicKey().byteArrayValue());
				
			inStream = (InputStream) signerInfo.getEncryptedDigest().byteStorageValue().getReader();
			// The whole encrypted digest is read into memory; it is a single small value, not the
			// content.
			encryptedSignature = inStream.readAllBytes();
                        
			signature = symCipher.doFinal(encryptedSignature);
			// An asymmetric cipher token is created from the signer's public key, and its doFinal
			// output is the value compared by the caller.
			TFPCryptoTokenCipher pubKeyCipher = TFPPKCS7Crypto.createCryptoTokenAsymmetricCipher(mCryptoToken, pubKey, false);
                        result = pubKeyCipher.doFinal(signature);
		} catch (IOException ex) {
                    throw new TFPLevel2Exception("IO Exception: "+ex.getMessage());
                } catch (IllegalStateException ex){
                    throw new TFPLevel2Exception("Illegal State Exception: "+ex.getMessage());
                } catch (IllegalBlockSizeException ex) {
                    throw new TFPLevel2Exception("Illegal block size Exception: "+ex.getMessage());
                } catch (TFPCryptoTokenException ex) {
                    throw new TFPLevel2Exception("Crypto Token Exception: "+ex.getMessage());
                } catch (javax.crypto.BadPaddingException ex) {
                    throw new TFPLevel2Exception("Bad padding Exception: "+ex.getMessage());
                } finally {
                    // The reader over the encrypted digest is closed whether unwrapping succeeds
                    // or fails.
                    TFPLevel2Util.closeInputStream(inStream);
                }
			
		return result;		
	}	// end of decryptSignerInfoEncryptedDigest()

	/**
	 * Finds the computed digest for a digest OID by locating the token with that OID and returning
	 * mDigests at the same index. For tokens [A, B] and digestOID equal to B's OID, ignoring case,
	 * it returns mDigests.get(1).
	 */
	protected byte[] getDigestToBeEncrypted(String digestOID) throws TFPLevel2Exception {
                if (digestOID == null) {
                    throw new TFPLevel2Exception("digest algorithm identifier cannot be null");
                }
		byte[] digest = null;
                int numDigests = mCryptoTokenDigests.size();
		TFPCryptoTokenDigest digestToken = null;
                for (int i = 0; i < numDigests; i++){
                    digestToken = (TFPCryptoTokenDigest) mCryptoTokenDigests.get(i);
                    try {
                        // A token whose OID cannot be read is skipped rather than ending the
                        // search, so a later token with the right OID can still match.
                        if (digestToken.getAlgorithmOID().equalsIgnoreCase(digestOID) == true) {
                            digest = (byte[]) mDigests.get(i);
                            return digest;
                        }
                    } catch (TFPCryptoTokenException ex) {
                        // skip tokens whose OID cannot be read
                    }
                }
                // Reached when no token has the signer's OID, so a signer cannot be signed with a
                // digest that was not computed.
                throw new TFPLevel2Exception("Digest Algorithm used by Signer is not listed in SignedAndEnvelopedData");
	}	// end of getDigestToBeEncrypted(String)


	/**
	 * Build the DER encoded DigestInfo of the computed digest used by the signer
	 */
	protected byte[] createDigestToBeVerified(SignerInfo signerInfo) throws TFPLevel2Exception {
                if (signerInfo == null) {
                    throw new TFPLevel2Exception("SignerInfo cannot be null");
                }
		byte[] digest = null;
                DigestAlgorithmIdentifier digestAlgos[] = this.getDigestAlgorithmIdentifiers();
                DigestAlgorithmIdentifier signerDigestAlgo = null;
                int numDigests = digestAlgos.length;
                signerDigestAlgo = signerInfo.getDigestAlgorithm();
                // Every listed identifier must have a computed digest. Two identifiers with one
                // computed digest throw with "available number=1".
                if (numDigests != mDigests.size()) {
                    throw new TFPLevel2Exception("Mismatched number of digests required and computed, available number="+mDigests.size());
                }
                // The loop does not stop at the first match, so if an identifier appears twice the
                // digest at the later index is used.
                for (int i = 0; i < numDigests; i++) {
                    if (signerDigestAlgo.equalTo(digestAlgos[i]) == true) {
                        digest = (byte[]) mDigests.get(i);
                    }
                }
                if (digest == null) {
                    throw new TFPLevel2Exception("Digest Algorithm used by Signer is not listed in SignedAndEnvelopedData");
                }

		// DER encoding of the DigestInfo gives one exact byte form, which is compared with
		// Arrays.equals against the unwrapped signer digest.
		DigestInfo p7DigestInfo = new DigestInfo(signerDigestAlgo, new Digest(digest));
		ByteArrayOutputStream digestInfoStream = new ByteArrayOutputStream();
                try {
                    mDerCoder.encode(p7DigestInfo, digestInfoStream);
                } catch (EncodeNotSupportedException ex) {
                    throw new TFPLevel2Exception("Encoding not supported exception: "+ex.getMessage());
                } catch (EncodeFailedException ex) {
                    throw new TFPLevel2Exception("Encoding failed exception: "+ex.getMessage());
                }
		return digestInfoStream.toByteArray();
	}	// end of createDigestToBeVerified


        /**
         * Chooses the key class from the algorithm name. Any name starting with RSA, case ignored
         * (for example "rsa"), gives an RSA key parsed with the DER coder; any other name gives a
         * generic key labelled with format "X.509".
         */
        public PublicKey createPublicKey(String algoOID, String algoName, byte[] encodedKey) throws TFPLevel2Exception{
            if (algoOID == null){
            	throw new TFPLevel2Exception("public key algorithm identifier cannot be null");
            }
            if (algoName == null){
            	throw new TFPLevel2Exception("public key algorithm name cannot be null");
            }
            if (encodedKey == null){
            	throw new TFPLevel2Exception("encoded key bytes cannot be null");
            }
			PublicKey pubKey = null;
			if (algoName.toUpperCase().startsWith("RSA")) {
				return new TFPRSAPublicKeyImpl(mDerCoder, encodedKey);
			} else {
				return new TFPPublicKey(algoName, "X.509", encodedKey);
			}
        }

	/**
	 *	setDecryptionCertAndKey(): this function will attempt to check whether the cert is in the lists of EnvelopedData recipients
	 * 		if it is, then it will attempt to decrypt the EnvelopedData. This prepares the decryption process, but the class will not 
	 *		do anything in terms of data processing upon invocation of the method.
	 *
	 * @param recipientCert X.509 certificate
	 * @param recipientToken key or handle to key (must be generic/interface based) for decryption of the symmetric key
	 * @return TFPRecipientInfo locatedInfo
	 * @exception TFPLevel2Exception
	 */
	public TFPRecipientInfo setDecryptionCertAndKey(X509Certificate recipientCert, TFPCryptoTokenCipher recipientToken) throws TFPLevel2Exception {
		// Needs decoded data and a token factory, and must run before content is decrypted,
		// because it supplies mSymmetricKey to _verifyWriteContent.
		if (mSignedAndEnvelopedData == null) {
                    throw new TFPLevel2Exception("SignedAndEnvelopedData not initialised");
		}
		if (mCryptoToken == null) {
                    throw new TFPLevel2Exception("No Crypto Token Factory has been set, call setCryptoTokenFactory() to initialise factory");
		}
		if (recipientCert == null) {
                    throw new TFPLevel2Exception("Recipient Certificate cannot be null");
		}
		if (recipientToken == null) {
                    throw new TFPLevel2Exception("decryption crypto token cannot be null");
		}

		byte[] decryptedKey = null;
		String keyAlgoName = null;
		String oid = null;
		EncryptedKey encryptedKey = null;
		ContentEncryptionAlgorithmIdentifier contentEncryptionAlgo = mSignedAndEnvelopedData.getEncryptedContentInfo().getContentEncryptionAlgorithm();
		// The first RecipientInfo that compareRecipientInfoAndCertificate matches is used; a
		// certificate that matches none stops here.
		RecipientInfo recipientInfo = findRecipientInfo(recipientCert);
		if (recipientInfo != null) {
                    encryptedKey = recipientInfo.getEncryptedKey();
                    recipientInfo.getKeyEncryptionAlgorithm();
                } else {
                    throw new TFPLevel2Exception("certificate does not match any valid recipient");
		}
		try {
                    // The recipient's token unwraps the encrypted content key. Block-size, padding
                    // and token failures are all turned into TFPLevel2Exception.
                    decryptedKey = recipientToken.doFinal((byte[])encryptedKey.byteArrayValue());
		} catch (IllegalBlockSizeException ex) {
                    throw new TFPLevel2Exception("Cipher Illegal block size: "+ex.getMessage());
                } catch (javax.crypto.BadPaddingException ex) {
                    throw new TFPLevel2Exception("Cipher bad padding: "+ex.getMessage());
                } catch (TFPCryptoTokenException ex) {
                    throw new TFPLevel2Exception("Crypto Token exception: "+ex.getMessage());
                }
		keyAlgoName = null;
		// The content-encryption OID in string form names the algorithm of the recovered key.
		oid = TFPLevel2Util.OIDtoString((byte[])contentEncryptionAlgo.getAlgorithm().byteArrayValue());
		try {
                    keyAlgoName = mCryptoToken.getOIDAlgorithmName(oid);	
		} catch (TFPCryptoTokenException ex) {
                    // fall back to the OID string (e.g. 1-2-3-4-5-6) as the algorithm name
                    keyAlgoName = oid;
		}
                // The raw key bytes and the name become the content key used for decryption.
                mSymmetricKey = new SecretKeySpec(decryptedKey, keyAlgoName);	
		
		// The matched recipient is returned wrapped with the DER coder, so the caller can inspect
		// which entry was used.
		return new TFPRecipientInfoImpl(mDerCoder, recipientInfo);
	}	// end of setDecryptionCertAndKey


	/**
	 *	setCryptoTokenFactory(): set the factory providing the crypto tokens used for decryption and verification
	 *
	 * @param cryptoToken Crypto Token Factory of interest
	 * @exception TFPLevel2Exception
	 */
	public void setCryptoTokenFactory(TFPCryptoTokenFactory cryptoToken) throws TFPLevel2Exception {
		if (cryptoToken == null) {
                    throw new TFPLevel2Exception("Crypto Token Factory cannot be null");
		}
		// Must be called again after any stream or byte-array read, because reset() clears the
		// factory.
		mCryptoToken = cryptoToken;
	}	// end of setCryptoTokenFactory
	

	/**
	 * 	getSymmetricKey(): used to return a copy of the symmetric key of the envelope
	 *
	 * @return symmetric SecretKey that belongs to the envelopedData
	 * @exception TFPLevel2Exception
	 */
	public SecretKey getSymmetricKey() throws TFPLevel2Exception {
            if (mSymmetricKey == null) {
                throw new TFPLevel2Exception("No symmetric key initialised or decrypted using private key");
            }
            // A new key object with the same encoded bytes and algorithm name is returned, not the
            // stored one.
            return new javax.crypto.spec.SecretKeySpec(mSymmetricKey.getEncoded(), mSymmetricKey.getAlgorithm());
	}	// end of getSymmetricKey


	/**
	 * Create an unsigned SignerInfo for every added signer
	 */
	public void presetSignerInfos() throws TFPLevel2Exception {
		// Creates one unsigned SignerInfo per signer, in mSignerCertAndToken order, so that
		// setSignerInfos can later sign entry i with signer i's token.
		TFPCertificateAndCryptoToken signerCertAndToken = null;
		X509Certificate cert = null;
		TFPCryptoTokenSignature signToken = null;
		String digestOID = null;
                int numSigners = mSignerCertAndToken.size();
		SignerInfo[] signerInfoArray = new SignerInfo[numSigners];
                SignerInfos.SiSet siSet = null;
                SignerInfos.SiSequence siSequence = null;
                
                for (int i = 0; i < numSigners; i++) {
                    signerCertAndToken = (TFPCertificateAndCryptoToken) mSignerCertAndToken.get(i);
                    cert = (X509Certificate) signerCertAndToken.getCertificate();
                    signToken = (TFPCryptoTokenSignature) signerCertAndToken.getCryptoToken();
                    digestOID = (String) signerCertAndToken.getAuxData();
                    signerInfoArray[i] = TFPSignerInfoImpl.createEmptySignerInfo(mDerCoder, cert, signToken, digestOID);
                    // An existing SET or SEQUENCE receives the new entries in place, which after
                    // reset() is the empty SET.
                    if (mSignerInfos.hasSiSet() == true) {
                        siSet = (SignerInfos.SiSet) mSignerInfos.getChosenValue();
                        siSet.add(signerInfoArray[i]);
                        mSignerInfos.setSiSet(siSet);
                        continue;
                    }
                    if (mSignerInfos.hasSiSequence() == true) {
                        siSequence = (SignerInfos.SiSequence) mSignerInfos.getChosenValue();
                        siSequence.add(signerInfoArray[i]);
                        mSignerInfos.setSiSequence(siSequence);
                        continue;
                    }
		}
		// SignerInfos is a SET, we use the SiSet as the default and override SEQUENCE if necessary
		if ((mSignerInfos.hasSiSequence() == false) && (mSignerInfos.hasSiSet() == false)) {                
                    mSignerInfos.setSiSet(new SignerInfos.SiSet(signerInfoArray));
		}
                
		// Updates a structure that is already built; during _createSignedAndEnvelopedData the
		// structure is created afterwards from mSignerInfos.
		if (mSignedAndEnvelopedData != null) {
                    mSignedAndEnvelopedData.setSignerInfos(mSignerInfos);
		}	
	}       
	/**
	 * Sign the preset SignerInfos with the computed digests and the signers' tokens
	 * 
	 * @exception TFPLevel2Exception 
	 */
	public void setSignerInfos() throws TFPLevel2Exception {
		TFPCertificateAndCryptoToken signerCertAndToken = null;
		X509Certificate cert = null;
		TFPCryptoTokenSignature signToken = null;
		String digestOID = null;
                int numSigners = mSignerCertAndToken.size();
                SignerInfos.SiSet siSet = null;
                SignerInfos.SiSequence siSequence = null;
                SignerInfo[] signerInfoArray = null;
		
                // The symmetric token is needed because each signer's encrypted digest is also
                // passed through it in signSignerInfo.
                if (mCryptoTokenSymmetricCipher == null) {
                    throw new TFPLevel2Exception("Symmetric crypto token not initialised");
		}

                if (mSignerInfos.hasSiSequence() == true) {
                    siSequence = (SignerInfos.SiSequence) mSignerInfos.getChosenValue();
                    // The preset count must equal the signer count. Two signers against a preset
                    // of three throws "Number of signers and signerInfo mismatch 3, 2".
                    if (siSequence.getSize() != numSigners) {
                        throw new TFPLevel2Exception("Number of signers and signerInfo mismatch "+siSequence.getSize()+", "+numSigners);
                    }
                    signerInfoArray = new SignerInfo[numSigners];
                    for (int i = 0; i < numSigners; i++) {
                        signerInfoArray[i] = (SignerInfo) siSequence.get(i);
                    }
                } else if (mSignerInfos.hasSiSet()) {
                    siSet = (SignerInfos.SiSet) mSignerInfos.getChosenValue();
                    if (siSet.getSize() != numSigners) {
                        throw new TFPLevel2Exception("Number of signers and signerInfo mismatch "+siSet.getSize()+", "+numSigners);
                    }
                    signerInfoArray = new SignerInfo[numSigners];
                    for (int i = 0; i < numSigners; i++) {
                        signerInfoArray[i] = (SignerInfo) siSet.get(i);
                    }
                } else {
                    // presetSignerInfos must have run, directly or through
                    // _createSignedAndEnvelopedData, before signing.
                    throw new TFPLevel2Exception("SignerInfo has not been preset");
                }                
                
                // NOTE: we assume that the order of the signers and signerInfos are the same
		for (int i = 0; i < numSigners; i++){
                    signerCertAndToken = (TFPCertificateAndCryptoToken) mSignerCertAndToken.get(i);
                    cert = (X509Certificate) signerCertAndToken.getCertificate();
                    signToken = (TFPCryptoTokenSignature) signerCertAndToken.getCryptoToken();
                    digestOID = (String) signerCertAndToken.getAuxData();
                    
                    // Signs entry i in place with signer i's token, the digest found for its OID
                    // in mDigests, and the content cipher token. This matches the two-layer unwrap
                    // in decryptSignerInfoEncryptedDigest.
                    TFPSignerInfoImpl.signSignerInfo(mDerCoder, signerInfoArray[i], signToken, digestOID, this.getDigestToBeEncrypted(digestOID), mCryptoTokenSymmetricCipher);                                
                }
		if (mSignedAndEnvelopedData != null) {
                    mSignedAndEnvelopedData.setSignerInfos(mSignerInfos);
		}	
                // Emptied once signing is done, so a later preset starts from no signers.
                mSignerCertAndToken = new Vector();
	}	// end of setSignerInfos()

	/**
	 * Set digests 
	 * 
	 * @param digests computed digest values, in the order of the digest tokens
	 * @exception TFPLevel2Exception 
	 */
	public void setDigests(Vector digests) throws TFPLevel2Exception {
		if (digests == null){
			throw new TFPLevel2Exception("digests cannot be null");
		}
		// The caller's Vector itself is kept, in the order of the digest tokens (or identifiers
		// when reading), and later changes to it are seen here.
		mDigests = digests;
	}	// end of setDigests(Vector)

	/**
	 * 	@param digestAlgo DigestAlgorithmIdentifier to be added
	 */
	protected void addDigest(DigestAlgorithmIdentifier digestAlgo) {
		// A null identifier is ignored. No duplicate check is made here; addSigner checks
		// digestExists before calling.
		if (digestAlgo == null) {
                    return;
		}
                if (mDigestAlgorithms.hasDaSequence() == true) {
                    DigestAlgorithmIdentifiers.DaSequence daSequence = (DigestAlgorithmIdentifiers.DaSequence) mDigestAlgorithms.getChosenValue();
                    daSequence.add(digestAlgo);
                    mDigestAlgorithms.setDaSequence(daSequence);	
                } else if (mDigestAlgorithms.hasDaSet()) {
                    DigestAlgorithmIdentifiers.DaSet daSet = (DigestAlgorithmIdentifiers.DaSet) mDigestAlgorithms.getChosenValue();
                    daSet.add(digestAlgo);
                    mDigestAlgorithms.setDaSet(daSet);
                } else {
                    // With no choice yet, a new SET holding the single identifier becomes the
                    // choice.
                    DigestAlgorithmIdentifiers.DaSet daSet = new DigestAlgorithmIdentifiers.DaSet();
                    daSet.add(digestAlgo);
                    mDigestAlgorithms.setDaSet(daSet);
                }	
	}	// end of addDigest(DigestAlgorithmIdentifier)


	// converts a JCA X.509 certificate to the OSS Certificate structure
	protected Certificate X509CertificateToOSSCertificate(X509Certificate cert) throws TFPLevel2Exception {
                if (cert == null) {
                    throw new TFPLevel2Exception("certificate to be converted cannot be null");
		}
		ByteArrayInputStream byteStream = null;
		byte[] encodedCert = null;
		Certificate tmpCert = null;
		try {
                    // The DER bytes from the JCA certificate are decoded with the BER coder, which
                    // also accepts DER.
                    encodedCert = cert.getEncoded();
                    byteStream = new ByteArrayInputStream(encodedCert);
                    tmpCert = (Certificate) mCoder.decode(byteStream, new Certificate());
		} catch (DecodeNotSupportedException ex) {
                    throw new TFPLevel2Exception("Decode not supported: "+ex.getMessage());
                } catch (DecodeFailedException ex) {
                    throw new TFPLevel2Exception("Decode failed: "+ex.getMessage());
                } catch (CertificateEncodingException ex) {
                    throw new TFPLevel2Exception("Certificate Encoding exception: "+ex.getMessage());
                } finally {
                    TFPLevel2Util.closeInputStream(byteStream);
                }
		return tmpCert;
	}	// end of X509CertificateToOSSCertificate()	
	
	
	/**
	 * 	certificateExists(Certificate cert): checks whether a cert has already been added, this is a lookup routine
	 *
	 *@param cert X509Certificate to be added
	 *@exception TFPLevel2Exception
	 */
	protected boolean certificateExists(X509Certificate cert) throws TFPLevel2Exception {
		if (cert == null){
			throw new TFPLevel2Exception("certificate to be checked cannot be null");
		}
		ExtendedCertificateOrCertificate extCert = null;
		// The candidate is converted before comparing, so two certificates with the same encoding
		// count as the same one.
		Certificate tmpCert = X509CertificateToOSSCertificate(cert);
		Certificate fromExtCert = null;
		Certificates sequence = null;
		int size = 0; // initialise size as 0
		boolean found = false;
		
		// lookup
		if (mCertificates.hasCertSequence() ){
			mCertificates.getChosenValue();
			sequence = (Certificates) mCertificates.getChosenValue();
			size = sequence.getSize();
			// Any structurally equal entry counts as a match and stops the scan.
			for (int i = 0; i < size; i++) {
				if (tmpCert.equalTo(sequence.get(i))) {
     					found = true;
					break;
				}
			}
		} else if (mCertificates.hasCertSet() ) {
			ExtendedCertificatesAndCertificates set = (ExtendedCertificatesAndCertificates) mCertificates.getChosenValue();
			size = set.getSize();
			for (int i = 0; i < size; i++){
				extCert = (ExtendedCertificateOrCertificate)set.get(i);
				// Entries holding extended certificates are skipped, not compared.
				if (extCert.hasCertificate()){
					fromExtCert = (Certificate) extCert.getChosenValue();
					if (tmpCert.equalTo(fromExtCert)){
						found = true;
						break;
					}
				}
			}		
		}
		return found; // not found: initialised to false
	}	// end of certificateExists(Certificate)


	/**
	 * 	certificatesSize(void): returns number of certificates
	 *
	 *@return number of certificates
	 *@exception TFPLevel2Exception
	 */
	public int certificatesSize() throws TFPLevel2Exception {
                // Counts every entry of the chosen container, extended certificates included, and
                // returns 0 when no choice is set.
                int size = 0;
		boolean found = false;
		
		// lookup
		if (mCertificates.hasCertSequence() ){
			mCertificates.getChosenValue();
			Certificates sequence = (Certificates) mCertificates.getChosenValue();
			size = sequence.getSize();
                        return size;
		} else if (mCertificates.hasCertSet() ) {
			ExtendedCertificatesAndCertificates set = (ExtendedCertificatesAndCertificates) mCertificates.getChosenValue();
			size = set.getSize();
                        return size;
		}	
                return 0;
	}	// end of certificatesSize()


	/**
	 * 	addCertificate(Certificate cert): adds a certificate to mCertificates
	 *
	 *@param cert X509Certificate to be added
	 *@exception TFPLevel2Exception
	 */
	public void addCertificate(X509Certificate cert) throws TFPLevel2Exception {
		// No duplicate check is made here; addRecipient and addSigner call certificateExists
		// first.
		if (cert == null){
			throw new TFPLevel2Exception("certificate to be added cannot be null");
		}
		ExtendedCertificateOrCertificate extCert = null;
		Certificate tmpCert = X509CertificateToOSSCertificate(cert);
		Certificate fromExtCert = null;
		Certificates sequence = null;
		int size = 0; // initialise size as 0
		boolean found = false;
		
		if (mCertificates.hasCertSequence() ){
			mCertificates.getChosenValue();
			sequence = (Certificates) mCertificates.getChosenValue();
			// An existing SEQUENCE receives the certificate directly. Otherwise the certificate is
			// wrapped in the certificate choice of ExtendedCertificateOrCertificate, as the SET
			// form requires.
			sequence.add(tmpCert);
			mCertificates.setCertSequence(sequence);
		} else {
			extCert = new ExtendedCertificateOrCertificate();
			extCert.setCertificate(tmpCert);
			if (mCertificates.hasCertSet() ) {
				ExtendedCertificatesAndCertificates set = (ExtendedCertificatesAndCertificates) mCertificates.getChosenValue();
				set.add(extCert);
			} else {
				// The first certificate creates the SET, and later ones are added to the existing
				// SET.
				ExtendedCertificatesAndCertificates set = new ExtendedCertificatesAndCertificates();
				set.add(extCert);
				mCertificates.setCertSet(set);
			}
		}
	}	// end of addCertificate(Certificate)

	/**
	 * retrieve the data (i.e. Certificate) from the SignedAndEnveloped data
	 * NOTE: Only X.509.v3 Standard Certificates is supported
	 *
	 * @return A list of X509Certificates
	 */
	public X509Certificate[] getCertificates() throws TFPLevel2Exception {
		// Returns null when there is no certificate field choice or no certificates. A SET holding
		// any extended certificate makes the whole call throw.
		int size = 0;
                Certificates certSeq = null;
                ExtendedCertificatesAndCertificates certSet = null;
		Certificate cert = null;
		ExtendedCertificateOrCertificate extCert = null;
		Vector signerCerts = new Vector();

		if (mCertificates != null) {
			if (mCertificates.hasCertSequence() ) {
				certSeq = (Certificates) mCertificates.getChosenValue();
				size = certSeq.getSize();
				for (int i = 0; i < size; i++) {
					cert = (Certificate) certSeq.get(i);
					// Each certificate is re-encoded with DER and rebuilt as a
					// TFPX509CertificateImpl by ossCertificateToX509Certificate.
					signerCerts.add(ossCertificateToX509Certificate(cert));
				}
			} else if (mCertificates.hasCertSet() ) {
				certSet = (ExtendedCertificatesAndCertificates) mCertificates.getChosenValue();
				size = certSet.getSize();
				for (int i = 0; i < size; i++) {
					extCert = (ExtendedCertificateOrCertificate) certSet.get(i);
					if (extCert.hasCertificate()){
						cert = (Certificate)extCert.getChosenValue();
						signerCerts.add(ossCertificateToX509Certificate(cert));
					} else if (extCert.hasExtendedCertificate()){
						throw new TFPLevel2Exception("Extended Certificates are not supported");
					} else {
						throw new TFPLevel2Exception("Certificate missing or cannot be processed");
					}						
				}
			} else {
				return null;
			}
			if (signerCerts.size() > 0) {
				return (X509Certificate[]) signerCerts.toArray(new X509Certificate[signerCerts.size()]);
			}
		}
		return null;
	}	// end of getCertificates()

	/**
	 * retrieve the CRLs from the SignedAndEnveloped data
	 *
	 * @return A list of X509CRLs, or null if none
	 */
	public X509CRL[] getCRLs() throws TFPLevel2Exception {
            // Unlike getCertificates, an empty CRL SEQUENCE or SET gives an empty array, not null.
            // Null is returned only when neither choice is set.
            int size = 0;
            CRLSequence crlSeq = null;
            CertificateRevocationLists crlSet = null;
            CertificateList crl = null;
            Vector allCRLs = new Vector();

            if (mCrls != null) {
                if (mCrls.hasCrlSequence() == true) {
                    crlSeq = (CRLSequence) mCrls.getChosenValue();
                    size = crlSeq.getSize();
                    for (int i = 0; i < size; i++) {
                        crl = (CertificateList) crlSeq.get(i);
                        // Each CRL is re-encoded with DER and parsed by a JCA CertificateFactory.
                        allCRLs.add(ossCRLToX509CRL(crl));
                    }
                    return (X509CRL[]) allCRLs.toArray(new X509CRL[size]);
                }
                if (mCrls.hasCrlSet() == true) {
                    crlSet = (CertificateRevocationLists) mCrls.getChosenValue();
                    size = (int) crlSet.getSize();
                    for (int i = 0 ; i < size; i++) {
                        crl = (CertificateList) crlSet.get(i);
                        allCRLs.add(ossCRLToX509CRL(crl));
                    }
                    return (X509CRL[]) allCRLs.toArray(new X509CRL[size]);
                }
		}
                return null;
	}	// end of getCRLs()

	
	/**
	 * Get the encoder that is used for the ASN.1 library and data.
	 *
	 * @return Coder that is used by the library
	 * @exception TFPLevel2Exception
	 */
	public Object getCodec() throws TFPLevel2Exception {
		// The BER coder with indefinite-length encoding set in the constructor.
		return mCoder;
	}	// end of getCodec(void)


	/**
	 * Build and return the underlying ASN.1 SignedAndEnvelopedData object.
	 *
	 * @return SignedAndEnvelopedData object
	 * @exception TFPLevel2Exception
	 */
	public Object getASN1Object() throws TFPLevel2Exception {
		// Rebuilds the structure on every call, so content, cipher token and signers must already
		// be set, just as for writing.
		_createSignedAndEnvelopedData();
		return (SignedAndEnvelopedData) mSignedAndEnvelopedData;
	}	// end of getASN1Object(void)


	/**
	 * Set the underlying ASN.1 SignedAndEnvelopedData object and read its fields.
	 *
	 * @param abstractObj SignedAndEnvelopedData object
	 * @exception TFPLevel2Exception
	 */
	public void setASN1Object(Object abstractObj) throws TFPLevel2Exception {
		if (abstractObj == null) {
			throw new TFPLevel2Exception("abstract ASN1 object cannot be null");
		}
		if ((abstractObj instanceof SignedAndEnvelopedData) == false) {
			throw new TFPLevel2Exception("Invalid SignedAndEnvelopedData type");
		}		
		// The object is used as given, without reset(). process overwrites the decoded fields, and
		// state not covered by process stays as it was.
		mSignedAndEnvelopedData = (SignedAndEnvelopedData) abstractObj;
		process();
		
	}	// end of setASN1Object(Object)	
	

	/**
	 *  getBytesProcessed() reports the number of bytes processed
	 *
	 * report the number of bytes processed
	 */
	public long getBytesProcessed() {
		// Returns 0 before any content stream exists and when the stream reports an IOException.
		if (mInteractiveStream == null) {
			return 0;
		}
		try {
			return mInteractiveStream.getBytesRead();
		} catch (IOException ex) {
			return 0;
		}
	}

	/**
	 *  interrupt() will attempt to stop the stream processing
	 *
	 * attempt to terminate the processing of the sed
	 */
	public void interrupt() {
		// Does nothing before a content stream exists. A failure to stop is ignored, so the caller
		// gets no signal that the stop failed.
		if (mInteractiveStream == null) {
			return;
		}
		try {
			mInteractiveStream.stop();
		} catch (IOException ex) {
		}
	}
	/*
	**	Internal routines
	*/
	
	/**
	 * 	digestExists(DigestAlgorithmIndentifier whichDigest): checks whether a digest would exist
	 *
	 *@param digestAlgo DigestAlgorithmIdentifier to be used to perform lookup
	 *@return boolean whether the entry exists.
	 */
	 protected boolean digestExists(DigestAlgorithmIdentifier digestAlgo) {
                // Compares with equals, not equalTo as the certificate lookups do. A null
                // identifier or a list with no choice gives false.
                if (digestAlgo == null) {
                    return false;
		}
		DigestAlgorithmIdentifiers.DaSequence daSequence = null;
                DigestAlgorithmIdentifiers.DaSet daSet = null;
		boolean found = false;

		if (mDigestAlgorithms.hasDaSequence() == true ){
			daSequence = (DigestAlgorithmIdentifiers.DaSequence) mDigestAlgorithms.getChosenValue();
			int daSize = daSequence.getSize();
			for (int i=0; i < daSize; i++) {
				if (daSequence.get(i).equals(digestAlgo)) {
                                    found = true;
                                    break;
				}
			}
                        return found;
		}
		
		if (mDigestAlgorithms.hasDaSet() == true ){
			// lookup
			daSet = (DigestAlgorithmIdentifiers.DaSet) mDigestAlgorithms.getChosenValue();
			int daSize = daSet.getSize();
			for (int i=0; i < daSize; i++) {
				if (daSet.get(i).equals(digestAlgo)) {
                                    found = true;
                                    break;
				}
			}
                        return found;
		}
		// default false initialised
		return found;
	}	// end of digestExists(DigestAlgorithmIdentifier)


	
	/**
	 * 	findRecipientInfo(Certificate cert): finds the recipient information that matches the certificate
	 *
	 *@param cert X509Certificate to be added
	 *@exception TFPLevel2Exception only if certificate to be checked returns null
	 */
	protected RecipientInfo findRecipientInfo(X509Certificate cert) throws TFPLevel2Exception {
            // Returns the first RecipientInfo that matches the certificate, compared using the BER
            // coder. Returns null when none matches or when RecipientInfos has no choice.
            if (cert == null){
                    throw new TFPLevel2Exception("certificate to be looked up cannot be null");
            }
            if (mRecipientInfos == null){
                    throw new TFPLevel2Exception("no recipientInfo initialised or read in");
            }
            RecipientInfos.RiSequence riSequence = null;
            RecipientInfos.RiSet riSet = null;
            RecipientInfo recipientInfo = null;
            int size = -1;

            if (mRecipientInfos.hasRiSequence() == true) {
                riSequence = (RecipientInfos.RiSequence) mRecipientInfos.getChosenValue();
                size = riSequence.getSize();
                for (int i = 0; i < size; i++) {
                    recipientInfo = riSequence.get(i);
                    if (TFPRecipientInfoImpl.compareRecipientInfoAndCertificate(mCoder, recipientInfo, cert)){
                        return recipientInfo;
                    }
                }
            } else if (mRecipientInfos.hasRiSet() == true) {
                riSet = (RecipientInfos.RiSet) mRecipientInfos.getChosenValue();
                size = riSet.getSize();
                for (int i = 0; i < size; i++) {
                    recipientInfo = riSet.get(i);
                    if (TFPRecipientInfoImpl.compareRecipientInfoAndCertificate(mCoder, recipientInfo, cert) == true) {
                        return recipientInfo;
                    }
                }
            }	
            return null;
	}	


	/**
	 * Convenience method to convert an OSS Certificate object to X509 Certificate
	 *
	 * @param cert OSS Certificate object from the library
	 * @exception TFPLevel2Exception cert cannot be null
	 */
	protected X509Certificate ossCertificateToX509Certificate(Certificate cert) throws TFPLevel2Exception {
            // DER-encodes the structure and builds a TFPX509CertificateImpl from those bytes.
            // Encoding failures become TFPLevel2Exception.
            if (cert == null) {
                throw new TFPLevel2Exception("certificate to be converted cannot be null");
            }
            ByteArrayOutputStream byteOutput = null;
            byte[] encodedCert = null;
            byteOutput = new ByteArrayOutputStream(DEFAULT_CERT_SIZE);
            TFPX509CertificateImpl x509Cert = null;
            try {
                mDerCoder.encode(cert, byteOutput);
                encodedCert = byteOutput.toByteArray();
                x509Cert = new TFPX509CertificateImpl(encodedCert);
            } catch (EncodeFailedException ex) {
                throw new TFPLevel2Exception("Encoding failed exception: "+ex.getMessage());
            } catch (EncodeNotSupportedException ex) {
                throw new TFPLevel2Exception("Encoding not supported exception: "+ex.getMessage());
            } finally {
                TFPLevel2Util.closeOutputStream(byteOutput);
            }
            return x509Cert;
	}	// end of ossCertificateToX509Certificate


	/**
	 * Convenience method to convert an OSS CertificateList object to X509 CRL
	 *
	 * @param crl OSS CertificateList object from the library
	 * @exception TFPLevel2Exception crl cannot be null
	 */
	protected X509CRL ossCRLToX509CRL(CertificateList crl) throws TFPLevel2Exception {
		// Goes through the DER bytes, because the JCA factory parses encodings, not generated
		// ASN.1 objects; both streams are closed in finally.
		if (crl == null) {
			throw new TFPLevel2Exception("certificate to be converted cannot be null");
		}
		X509CRL x509CRL = null;
		ByteArrayOutputStream byteOutput = null;
		byte[] encodedCrl = null;
                ByteArrayInputStream byteInStream = null;
                
		byteOutput = new ByteArrayOutputStream(DEFAULT_CERT_SIZE);
		try {	
                        // A new factory is obtained on every call instead of reusing mCertFactory.
                        CertificateFactory fact = CertificateFactory.getInstance("X509");
			mDerCoder.encode(crl, byteOutput);
			encodedCrl = byteOutput.toByteArray();
			byteInStream = new ByteArrayInputStream(encodedCrl);
			x509CRL = (X509CRL) fact.generateCRL(byteInStream);
		} catch (CertificateException ex) {
			throw new TFPLevel2Exception("Certificate exception: "+ex.getMessage());
		} catch (CRLException ex){
			throw new TFPLevel2Exception("CRL exception: "+ex.getMessage());
                } catch (EncodeNotSupportedException ex) {
                    throw new TFPLevel2Exception("Encoding not supported exception: "+ex.getMessage());
                } catch (EncodeFailedException ex) {
                    throw new TFPLevel2Exception("Encoding failed exception: "+ex.getMessage());
                } finally {
                    TFPLevel2Util.closeOutputStream(byteOutput);
                    TFPLevel2Util.closeInputStream(byteInStream);
                }

		return x509CRL;
	}	// end of ossCRLToX509CRL(CertificateList)




	/**
	 *	findCertificate(IssuerAndSerialNumber isn): finds the cert
	 *
	 *@param isn Issuer and Serial Number to find a matching certificate for
	 *@exception TFPLevel2Exception only if certificate to be checked returns null
	 */
	protected Certificate findCertificate(IssuerAndSerialNumber isn) throws TFPLevel2Exception {
		// Finds the first certificate whose issuer and serial number equal isn, or returns null.
		// Decoding the to-be-signed part here is what lets decryptSignerInfoEncryptedDigest read
		// the public key afterwards.
		if (isn == null) {
			throw new TFPLevel2Exception("issuer and serial number cannot be null");
		}
		ExtendedCertificateOrCertificate extCert = null;	
		Certificate tmpCert = null;
                Certificates certSeq = null;
                ExtendedCertificatesAndCertificates certSet = null;
                CertificateParam certToBeSigned = null;
                IssuerAndSerialNumber isnCert = null;
                int size = 0;

		// lookup
		if (mCertificates.hasCertSequence()  == true) {
                    certSeq = (Certificates) mCertificates.getChosenValue();
                    size = certSeq.getSize();
                    for (int i = 0; i <size; i++){
                        tmpCert = certSeq.get(i);
                        try {
                            // In the SEQUENCE form, a certificate that fails to decode is skipped
                            // and the search goes on.
                            tmpCert.decodeToBeSigned(mCoder);
                            certToBeSigned = tmpCert.getToBeSigned();
                            isnCert = new IssuerAndSerialNumber(certToBeSigned.getIssuer(), certToBeSigned.getSerialNumber());
	    					
                            if (isnCert.equalTo(isn)){
                                return tmpCert;
                            } else {
                                continue;
                            }
                        } catch (DecodeFailedException ex) {
                            // skip certificates that cannot be decoded
                        } catch (DecodeNotSupportedException ex) {
                            // skip certificates that cannot be decoded
                        }
                    }
		} else if (mCertificates.hasCertSet() == true) {
                    certSet = (ExtendedCertificatesAndCertificates) mCertificates.getChosenValue();
                    size = certSet.getSize();
                    for (int i = 0; i < size; i++) {
                        extCert = (ExtendedCertificateOrCertificate) certSet.get(i);
                        if (extCert.hasCertificate()){
                            tmpCert = (Certificate) extCert.getChosenValue();
                            try {
                                // In the SET form, a decode failure ends the search with an
                                // exception instead of skipping the entry.
                                tmpCert.decodeToBeSigned(mCoder);
                            } catch (DecodeNotSupportedException ex) {
                                throw new TFPLevel2Exception("Decode not supported: "+ex.getMessage());	    		
                            } catch (DecodeFailedException ex) {
                                throw new TFPLevel2Exception("Decode failed: "+ex.getMessage());	    		
                            }
                            certToBeSigned = tmpCert.getToBeSigned();
                            isnCert = new IssuerAndSerialNumber(certToBeSigned.getIssuer(), certToBeSigned.getSerialNumber());
	    					
	    			if (isnCert.equalTo(isn)){
                                    return tmpCert;
                                }
                            continue;
                        } else if (extCert.hasExtendedCertificate()){
                            throw new TFPLevel2Exception("Extended Certificates are not supported");
                        } else {
                            throw new TFPLevel2Exception("Certificate missing or cannot be processed");
                        }						
                    }		
            }
            return null;
	}	// end of findCertificate(IssuerAndSerialNumber)


	/**
	 *	_createContentLessSignedAndEnvelopedData(): re-encodes the SED read from the file with an empty
	 *	encrypted content and decodes it, so the content itself is not loaded into memory
	 */
	protected void _createContentLessSignedAndEnvelopedData() throws TFPLevel2Exception {
            	// [0] tag with zero length, used in place of the encrypted content
            	byte[] dummyContent = {(byte)128,(byte)0};
		// Does nothing unless a file read has parsed the layout.
		if (mFileSignedAndEnvelopedData == null){
			return;
		}
		Vector fields = new Vector();
		Vector encryptedContentFields = new Vector();
		int numFields = mFileSignedAndEnvelopedData.count();
		byte[] field = null;
		StorageManager storageManager = mCoder.getStorageManager();
                try {
                    for (int i = 0; i < 3; i++){
                        field = new byte[(int)mFileSignedAndEnvelopedData.GetLengthOfElementAt(i)];
                        mFileSignedAndEnvelopedData.readElementAt(i, field);
                        fields.add(new com.obtevio.trustfield.pkcs.level2.asn1.OpenType(field));
                    }
                    // Element 3 is parsed again as an EncryptedContentInfo at its offset in the
                    // file, and this view is kept for _verifyWriteContent.
                    mEncryptedContentInfo = new com.obtevio.trustfield.pkcs.level2.asn1.structure.EncryptedContentInfo(mFile, mFileSignedAndEnvelopedData.getElementAt(3).getEncodingOffset());	
		
                    // The content type and content-encryption algorithm are copied unchanged, so
                    // process still finds the algorithm and its parameters.
                    byte[] contentType = new byte[(int)mEncryptedContentInfo.GetLengthOfElementAt(0)];
                    mEncryptedContentInfo.readElementAt(0, contentType);
                    encryptedContentFields.add(new com.obtevio.trustfield.pkcs.level2.asn1.OpenType(contentType));
            
                    byte[] contentAlgo = new byte[(int)mEncryptedContentInfo.GetLengthOfElementAt(1)];
                    mEncryptedContentInfo.readElementAt(1, contentAlgo);
                    encryptedContentFields.add(new com.obtevio.trustfield.pkcs.level2.asn1.OpenType(contentAlgo));
                    encryptedContentFields.add(new com.obtevio.trustfield.pkcs.level2.asn1.OpenType(dummyContent));
					
                    // The new EncryptedContentInfo holds the two copied fields plus the empty
                    // placeholder, encoded as a SEQUENCE.
                    byte[] encodedContentInfo = Sequence.encode(encryptedContentFields);
                    fields.add(new com.obtevio.trustfield.pkcs.level2.asn1.OpenType(encodedContentInfo));
                    // The remaining top-level elements, whichever of certificates, CRLs and signer
                    // infos the file holds, are copied after it.
                    for (int i = 4; i < numFields; i++) {
                        field = new byte[(int)mFileSignedAndEnvelopedData.GetLengthOfElementAt(i)];
                        mFileSignedAndEnvelopedData.readElementAt(i, field);
                        fields.add(new com.obtevio.trustfield.pkcs.level2.asn1.OpenType(field));
                    }
                    byte[] dummySED = Sequence.encode(fields);
                    // The decode uses a temporary in-memory storage manager. The coder's own
                    // manager is restored in finally even if decoding fails.
                    mCoder.setStorageManager(new TFPOSSMemoryStorageManager());
                    // The rebuilt, content-free encoding is decoded like a stream read, and
                    // process then fills the member state from it.
                    mSignedAndEnvelopedData = (SignedAndEnvelopedData) mCoder.decode(new ByteArrayInputStream(dummySED), new SignedAndEnvelopedData());
                    this.process();									
                } catch (com.obtevio.trustfield.pkcs.level2.asn1.ASN1Exception ex) {
                    throw new TFPLevel2Exception("readSignedAndEnvelopedData() ASN1 decoding: "+ex.getMessage());
                } catch (DecodeNotSupportedException ex) {
                    throw new TFPLevel2Exception("readSignedAndEnvelopedData() decode not supported: "+ex.getMessage());
                } catch (DecodeFailedException ex) {
                    throw new TFPLevel2Exception("readSignedAndEnvelopedData() decode failed: "+ex.getMessage());
                } catch (java.io.IOException ex) {
                    throw new TFPLevel2Exception("readSignedAndEnvelopedData() IO Exception: "+ex.getMessage());
                } finally {
                    mCoder.setStorageManager(storageManager);
                }
	}

}
