/*
 * Builds a PKCS#7 SignedAndEnvelopedData structure for a content stream or byte array and writes
 * it, wrapped in a ContentInfo, to an output stream. Callers create the writer with the content,
 * and optionally a symmetric algorithm, then add recipients and signers, then call writeEncodedTo.
 * A content-encryption key comes from the "TrustFieldJCE" JCE provider. At write time that key is
 * wrapped under each recipient certificate's public key, and the same key encrypts the content.
 * Each signer gets a digest token for the digest algorithm chosen when it is added, so
 * setSignatureDigestAlgorithm must be called before addSigner to take effect.
 */
package com.obtevio.trustfield.pkcs7;

import com.obtevio.trustfield.TrustFieldException;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenCipher;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenDigest;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenException;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenFactory;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenSignature;
import com.obtevio.trustfield.crypto.token.software.TFPSWToken;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPSignedAndEnvelopedData;
import com.obtevio.trustfield.pkcs.level2.pkcs7.impl.oss.TFPContentInfoImpl;
import com.obtevio.trustfield.pkcs.level2.pkcs7.impl.oss.TFPSignedAndEnvelopedDataImpl;
import com.obtevio.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Vector;

import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class SignedAndEnvelopedDataWriter {
    /**
     * Default content-encryption algorithm, used by writeEncodedTo to generate a key when
     * setSymmetricAlgorithm has not already made one.
     */
    protected String mSymmetricAlgo = "3DES";
    /**
     * Read by addSigner each time a signer is added, so changing it later does not alter signers
     * already added.
     */
    protected String mDigestAlgo = "SHA1";
    protected InputStream mToBeSignedAndEnveloped = null;
    /**
     * Set to null when construction fails; the guarded methods refuse to work while it is null.
     */
    protected TFPSignedAndEnvelopedData mSignedAndEnvelopedData = null;
    /**
     * Content-encryption key; stays null until setSymmetricAlgorithm or writeEncodedTo generates
     * it, and the same key is wrapped for every recipient.
     */
    protected SecretKey mSecretKey = null;
    protected Logger logger = Logger.getLogger(getClass());
    protected SecureRandom randomGenerator = new SecureRandom();
    /**
     * Software token that supplies the digest, signature and cipher objects used below.
     */
    protected TFPSWToken mCryptoToken = new TFPSWToken();
    protected TFPCryptoTokenCipher mSymmetricToken = null;
    /**
     * Recipient certificates in the order addRecipient received them; elements are cast back to
     * X509Certificate in writeEncodedTo.
     */
    protected Vector mRecipientCerts = new Vector();

    /**
     * The stream is only stored here; no key is generated, so the default algorithm's key is
     * created later by writeEncodedTo.
     */
    public SignedAndEnvelopedDataWriter(InputStream toBeSignedAndEnvelopedInStream) throws TrustFieldException {
        if (toBeSignedAndEnvelopedInStream == null) {
            throw new TrustFieldException("buffer to be enveloped null error");
        }

        try {
            mSignedAndEnvelopedData = new TFPSignedAndEnvelopedDataImpl();
            mToBeSignedAndEnveloped = toBeSignedAndEnvelopedInStream;
        } catch (TFPLevel2Exception ex) {
            mSignedAndEnvelopedData = null;

            throw new TrustFieldException(ex.getMessage());
        }
    }

    /**
     * The null check sits inside the try, but the TrustFieldException it throws is not caught by
     * the TFPLevel2Exception handler and reaches the caller unchanged.
     */
    public SignedAndEnvelopedDataWriter(byte[] toBeSignedAndEnvelopedBuffer) throws TrustFieldException {
        try {
            if (toBeSignedAndEnvelopedBuffer == null) {
                throw new TrustFieldException("buffer to be enveloped null error");
            }

            mSignedAndEnvelopedData = new TFPSignedAndEnvelopedDataImpl();
            mToBeSignedAndEnveloped = new ByteArrayInputStream(toBeSignedAndEnvelopedBuffer);
        } catch (TFPLevel2Exception ex) {
            mSignedAndEnvelopedData = null;

            throw new TrustFieldException(ex.getMessage());
        }
    }

    /**
     * Validates the name before anything is created; setSymmetricAlgorithm then generates the key
     * at once, so an unknown algorithm or provider makes construction fail.
     */
    public SignedAndEnvelopedDataWriter(InputStream toBeSignedAndEnvelopedInStream, String symmetricAlgorithmName) throws TrustFieldException {
        if (toBeSignedAndEnvelopedInStream == null) {
            throw new TrustFieldException("buffer to be enveloped null error");
        }

        if (symmetricAlgorithmName == null) {
            throw new TrustFieldException("algorithm name cannot be null");
        }

        if (symmetricAlgorithmName.length() == 0) {
            throw new TrustFieldException("algorithm name cannot be an empty string");
        }

        try {
            mSignedAndEnvelopedData = new TFPSignedAndEnvelopedDataImpl();
            mToBeSignedAndEnveloped = toBeSignedAndEnvelopedInStream;
            // Must run after mSignedAndEnvelopedData is assigned, because setSymmetricAlgorithm
            // rejects a null data object.
            setSymmetricAlgorithm(symmetricAlgorithmName);
        } catch (TrustFieldException ex) {
            mSignedAndEnvelopedData = null;

            throw ex;
        } catch (TFPLevel2Exception ex) {
            mSignedAndEnvelopedData = null;

            throw new TrustFieldException(ex.getMessage());
        }
    }

    /**
     * Same as the stream form with an algorithm, except the buffer is wrapped in a
     * ByteArrayInputStream.
     */
    public SignedAndEnvelopedDataWriter(byte[] toBeSignedAndEnvelopedBuffer, String symmetricAlgorithmName) throws TrustFieldException {
        if (toBeSignedAndEnvelopedBuffer == null) {
            throw new TrustFieldException("buffer to be enveloped null error");
        }

        if (symmetricAlgorithmName == null) {
            throw new TrustFieldException("algorithm name cannot be null");
        }

        if (symmetricAlgorithmName.length() == 0) {
            throw new TrustFieldException("algorithm name cannot be an empty string");
        }

        try {
            mSignedAndEnvelopedData = new TFPSignedAndEnvelopedDataImpl();
            mToBeSignedAndEnveloped = new ByteArrayInputStream(toBeSignedAndEnvelopedBuffer);
            setSymmetricAlgorithm(symmetricAlgorithmName);
        } catch (TrustFieldException ex) {
            mSignedAndEnvelopedData = null;

            throw ex;
        } catch (TFPLevel2Exception ex) {
            mSignedAndEnvelopedData = null;

            throw new TrustFieldException(ex.getMessage());
        }
    }

    /**
     * Stores the name and generates a fresh key from the "TrustFieldJCE" provider; calling it
     * again replaces the earlier key.
     */
    public void setSymmetricAlgorithm(String symmetricAlgorithm) throws TrustFieldException {
        logger.debug("Entering setSymmetricAlgorithm()");

        if (mSignedAndEnvelopedData == null) {
            throw new TrustFieldException("SignedAndEnvelopedData object not properly initialised");
        } else if (symmetricAlgorithm == null) {
            throw new TrustFieldException("algorithm name cannot be null");
        } else if (symmetricAlgorithm.length() == 0) {
            throw new TrustFieldException("algorithm name cannot be an empty string");
        } else {
            mSymmetricAlgo = symmetricAlgorithm;

            try {
                // Generating the key here makes provider or algorithm errors appear during setup
                // rather than when writing.
                mSecretKey = KeyGenerator.getInstance(symmetricAlgorithm, "TrustFieldJCE").generateKey();
            } catch (NoSuchProviderException ex) {
                throw new TrustFieldException("Unknown provider");
            } catch (NoSuchAlgorithmException ex) {
                throw new TrustFieldException("Unknown algorithm");
            }

            logger.debug("Exiting setSymmetricAlgorithm()");
        }
    }

    /**
     * The name is checked by asking the token for a digest of that algorithm; only if that
     * succeeds is it stored for signers added afterwards.
     */
    public void setSignatureDigestAlgorithm(String digestAlgorithm) throws TrustFieldException {
        logger.debug("Entering setSignatureDigestAlgorithm()");

        if (mSignedAndEnvelopedData == null) {
            throw new TrustFieldException("SignedAndEnvelopedData object not properly initialised");
        } else if (digestAlgorithm == null) {
            throw new TrustFieldException("algorithm name cannot be null");
        } else if (digestAlgorithm.length() == 0) {
            throw new TrustFieldException("algorithm name cannot be an empty string");
        } else {
            try {
                mCryptoToken.getDigest(digestAlgorithm);
            } catch (TFPCryptoTokenException ex) {
                throw new TrustFieldException("Unknown or invalid algorithm");
            }

            mDigestAlgo = digestAlgorithm;
        }
    }

    public void setUseAuthenticatedAttributes(boolean useAuthenticatedAttributes) {
    }

    /**
     * Only stores the certificate; its public key is read and the content key wrapped for it in
     * writeEncodedTo, so recipients added after writing are not included.
     */
    public void addRecipient(X509Certificate recipientCertificate) throws TrustFieldException {
        logger.debug("Entering addRecipient()");

        if (mSignedAndEnvelopedData == null) {
            throw new TrustFieldException("SignedAndEnvelopedData object not properly initialised");
        } else {
            mRecipientCerts.add(recipientCertificate);
            logger.debug("Exiting addRecipient()");
        }
    }

    /**
     * The signature algorithm is taken from the private key's own algorithm name, for example
     * "RSA". The digest algorithm is mDigestAlgo at the moment of this call.
     */
    public void addSigner(PrivateKey signerPrivateKey, X509Certificate signerCertificate, X509Certificate[] certificateChain) throws TrustFieldException {
        logger.debug("Entering addSigner()");

        if (mSignedAndEnvelopedData == null) {
            throw new TrustFieldException("SignedAndEnvelopedData object not properly initialised");
        } else {
            try {
                TFPCryptoTokenSignature signToken = mCryptoToken.getSignature(signerPrivateKey.getAlgorithm(), signerPrivateKey);
                TFPCryptoTokenDigest digestToken = mCryptoToken.getDigest(mDigestAlgo);
                mSignedAndEnvelopedData.addSigner(signerCertificate, certificateChain, digestToken, signToken);
            } catch (TFPCryptoTokenException ex) {
                throw new TrustFieldException("Unable to add signer: " + ex.getMessage());
            } catch (TFPLevel2Exception ex) {
                throw new TrustFieldException("Unable to add signer: " + ex.getMessage());
            }

            logger.debug("Exiting addSigner()");
        }
    }

    /**
     * Steps in order: ensure a key exists, wrap it for each recipient, install the symmetric
     * cipher and content, then wrap everything in a ContentInfo and write it. With closeOnExit the
     * stream is closed on success and on each failure path.
     */
    public void writeEncodedTo(OutputStream outStream, boolean closeOnExit) throws TrustFieldException {
        logger.debug("Entering writeEncodedTo()");

        if (mSignedAndEnvelopedData == null) {
            if (closeOnExit) {
                closeOutputStream(outStream);
            }

            throw new TrustFieldException("SignedAndEnvelopedData object not properly initialised");
        } else {
            try {
                // Reached when no algorithm was set explicitly, so a key for mSymmetricAlgo,
                // "3DES" by default, is generated here.
                if (mSecretKey == null) {
                    try {
                        mSecretKey = KeyGenerator.getInstance(mSymmetricAlgo, "TrustFieldJCE").generateKey();
                    } catch (NoSuchProviderException ex) {
                        if (closeOnExit) {
                            closeOutputStream(outStream);
                        }

                        throw new TrustFieldException("Unknown provider");
                    } catch (NoSuchAlgorithmException ex) {
                        if (closeOnExit) {
                            closeOutputStream(outStream);
                        }

                        throw new TrustFieldException("Unknown algorithm");
                    }
                }

                TFPCryptoTokenCipher asymCipher = null;
                int numRecipients = mRecipientCerts.size();
                PublicKey pubKey = null;
                X509Certificate recipientCert = null;

                // For each certificate, an encrypting cipher is built from its public key's
                // algorithm and used to wrap the shared content key. With two recipients, the same
                // key is wrapped twice, once under each public key.
                for(int i = 0; i < numRecipients; ++i) {
                    recipientCert = (X509Certificate)mRecipientCerts.get(i);
                    pubKey = recipientCert.getPublicKey();
                    asymCipher = mCryptoToken.getCipher(pubKey.getAlgorithm(), pubKey, TFPCryptoTokenFactory.ENCRYPT_MODE);
                    mSignedAndEnvelopedData.addRecipient(recipientCert, asymCipher.wrap(mSecretKey));
                }

                // The cipher uses the same key that was just wrapped, so any listed recipient who
                // unwraps it can decrypt the content.
                mSymmetricToken = mCryptoToken.getCipher(mSecretKey.getAlgorithm(), mSecretKey, TFPCryptoTokenFactory.ENCRYPT_MODE);
                mSignedAndEnvelopedData.setEncryptionSymmetricToken(mSymmetricToken);
                // The content stream is passed on as is; this method does not read or close it
                // itself.
                mSignedAndEnvelopedData.setContent(mToBeSignedAndEnveloped);
                TFPContentInfoImpl ci = new TFPContentInfoImpl();
                ci.setContent(mSignedAndEnvelopedData);
                // Marks the outer ContentInfo with the SignedAndEnvelopedData type.
                ci.setType("SignedAndEnvelopedData");
                ci.writeContentInfo(outStream);
            } catch (TFPCryptoTokenException ex) {
                throw new TrustFieldException("Unable to write SignedAndEnvelopedData due to Crypto Token exception: " + ex.getMessage());
            } catch (IllegalBlockSizeException ex) {
                throw new TrustFieldException("Unable to write SignedAndEnvelopedData due to illegal block size: " + ex.getMessage());
            } catch (InvalidKeyException ex) {
                throw new TrustFieldException("Unable to write SignedAndEnvelopedData due to invalid key: " + ex.getMessage());
            } catch (TFPLevel2Exception ex) {
                throw new TrustFieldException("Unable to write SignedAndEnvelopedData to output stream: " + ex.getMessage());
            } finally {
                if (closeOnExit) {
                    closeOutputStream(outStream);
                }

            }

            logger.debug("Exiting writeEncodedTo()");
        }
    }

    /**
     * Leaves the output stream open.
     */
    public void writeEncodedTo(OutputStream outStream) throws TrustFieldException {
        writeEncodedTo(outStream, false);
    }

    /**
     * Delegates to the underlying data object's counter.
     */
    public long getBytesProcessed() throws TrustFieldException {
        if (mSignedAndEnvelopedData == null) {
            throw new TrustFieldException("SignedAndEnvelopedData object not properly initialised");
        } else {
            return mSignedAndEnvelopedData.getBytesProcessed();
        }
    }

    /**
     * Passes the interrupt request to the underlying data object.
     */
    public void interrupt() throws TrustFieldException {
        if (mSignedAndEnvelopedData == null) {
            throw new TrustFieldException("SignedAndEnvelopedData object not properly initialised");
        } else {
            mSignedAndEnvelopedData.interrupt();
        }
    }

    /**
     * Any IOException is swallowed, so a failed close never replaces the caller's result or
     * exception.
     */
    protected void closeInputStream(InputStream inStream) {
        try {
            inStream.close();
        } catch (IOException ex) {
        }

    }

    /**
     * Used by writeEncodedTo on its exit paths; an IOException from close is ignored for the same
     * reason.
     */
    protected void closeOutputStream(OutputStream outStream) {
        try {
            outStream.close();
        } catch (IOException ex) {
        }

    }
}
