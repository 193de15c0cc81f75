package com.obtevio.trustfield.pkcs.level2.pkcs7.impl.oss;

import com.obvivia.asn1.BadObjectIdentifierException;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.Coder;
import com.obvivia.asn1.EncodeFailedException;
import com.obvivia.asn1.EncodeNotSupportedException;
import com.obvivia.asn1.HugeOctetString;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.OpenType;
import com.obvivia.asn1.StorageException;
import com.obtevio.osspkcs.pkcs_7.AlgorithmIdentifier;
import com.obtevio.osspkcs.pkcs_7.Digest;
import com.obtevio.osspkcs.pkcs_7.DigestAlgorithmIdentifier;
import com.obtevio.osspkcs.pkcs_7.DigestEncryptionAlgorithmIdentifier;
import com.obtevio.osspkcs.pkcs_7.DigestInfo;
import com.obtevio.osspkcs.pkcs_7.IssuerAndSerialNumber;
import com.obtevio.osspkcs.pkcs_7.SignerInfo;
import com.obtevio.osspkcs.pkcs_7.SignerInfos;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenCipher;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenException;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenSignature;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Util;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPAlgorithmIdentifier;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPIssuerAndSerialNumber;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPSignerInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SignatureException;
import java.security.cert.X509Certificate;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * ASN 1 Wrapper for the SignerInfo produced by OSS
 * 
 * @see com.obtevio.trustfield.pkcs.level2.pkcs7.TFPSignerInfo
 */
public class TFPSignerInfoImpl implements TFPSignerInfo, TFPASN1CodecImpl  {
    SignerInfo mSignerInfo = null;
    Coder mCoder = null;
    
    /**
     * SignerInfo constructor. 
     * @param derCoder a OSS ASN1 DER coder
     * @param signerInfo the OSS signer info object to wrap
     */
    public TFPSignerInfoImpl(Coder derCoder, SignerInfo signerInfo) {
        // Neither argument is checked here. A null signerInfo surfaces as "not initialised" in the
        // getters, while a null coder is passed on as is.
        mSignerInfo = signerInfo;
        mCoder = derCoder;
    }
    
    /**
     * Gets version from SignerInfos
     * @return the version of SignerInfo
     * @throws TFPLevel2Exception if SignerInfo is not initialised
     */
    public int getVersion() throws TFPLevel2Exception {
        if (mSignerInfo == null) {
            throw new TFPLevel2Exception("SignerInfo is not initialised");
        }
        // The version value is narrowed to int.
        return (int)mSignerInfo.getVersion().intValue();
    }
    
    /**
     * Produces a wrapper from SignerInfo issuer and serial number
     * @return wrapper OSS issuer and serial number
     * @throws TFPLevel2Exception if SignerInfo is not initialised
     */
    public TFPIssuerAndSerialNumber getIssuerAndSerialNumber() throws TFPLevel2Exception {
        if (mSignerInfo == null) {
            throw new TFPLevel2Exception("SignerInfo is not initialised");
        }
        IssuerAndSerialNumber isn = mSignerInfo.getIssuerAndSerialNumber();
        // The returned wrapper shares this object's coder.
        return new TFPIssuerAndSerialNumberImpl(mCoder, isn);
    }

    /**
     * Gets info from SignerInfo encrypted digest as a byte array
     * @return encrypted digest decoded as a byte array
     * @throws TFPLevel2Exception if SignerInfo is not initialised, Storage Exception, 
     * or IO Exception
     */
    public byte[] getEncryptedDigest() throws TFPLevel2Exception {
        if (mSignerInfo == null) {
            throw new TFPLevel2Exception("SignerInfo is not initialised");
        }
        // Each call reads the storage again and returns a new array.
        HugeOctetString encryptedDigest = mSignerInfo.getEncryptedDigest();
        InputStream inStream = null;
        byte[] encryptedBytes = null; 
        try {
            inStream = encryptedDigest.byteStorageValue().getReader();
            // The storage reader is read until end of stream. The stream is closed in
            // finally whether or not reading succeeds.
            encryptedBytes = inStream.readAllBytes();
        } catch (StorageException ex) {
            throw new TFPLevel2Exception("Storage Exception: " + ex.getMessage());
        } catch (IOException ex) {
            throw new TFPLevel2Exception("IO Exception: " + ex.getMessage());
        } finally {
            TFPLevel2Util.closeInputStream(inStream);
        }
        return encryptedBytes;
    }

    /**
     * Gets digest encryption algorithm from Signer Info
     * @return wrapper OSS digest encryption algorithm id
     * @throws TFPLevel2Exception if SignerInfo is not initialised or Digest 
     * Encryption Algorithm not present in SignerInfo
     */
    public TFPAlgorithmIdentifier getDigestEncryptionAlgorithm() throws TFPLevel2Exception {
        if (mSignerInfo == null) {
            throw new TFPLevel2Exception("SignerInfo is not initialised");
        }
        AlgorithmIdentifier algoID = mSignerInfo.getDigestEncryptionAlgorithm();
        if (algoID == null) {
            throw new TFPLevel2Exception("Digest Encryption Algorithm not present");
        }
        return new TFPAlgorithmIdentifierImpl(algoID);
    }
    
    /**
     * Gets digest algorithm from Signer Info
     * @return wrapper OSS digest algorithm id
     * @throws TFPLevel2Exception if SignerInfo is not initialised or Digest 
     * Algorithm not present in SignerInfo
     */
    public TFPAlgorithmIdentifier getDigestAlgorithm() throws TFPLevel2Exception {
        if (mSignerInfo == null) {
            throw new TFPLevel2Exception("SignerInfo is not initialised");
        }
        AlgorithmIdentifier algoID = mSignerInfo.getDigestAlgorithm();
        if (algoID == null) {
            throw new TFPLevel2Exception("Digest Encryption Algorithm not present");
        }
        return new TFPAlgorithmIdentifierImpl(algoID);
    }
   
    /**
     * Create empty Signer Info from a signing certificate, a signing 
     * token and a digest algorithm OID
     * @param derCoder a OSS ASN1 DER coder
     * @param signerCert the signing certificate, produces id Issuer and serial number
     * @param signToken the signature token, supplies the digest encryption algorithm OID
     * @param digestOID the digest algorithm OID
     * @return a OSS Signer Info object with encrypted digest info filled with 
     *         the placeholder bytes <0x01, 0x02, 0x03>
     * @throws TFPLevel2Exception on Bad Object Identifier, Illegal State, or
     *         Crypto Token Exception
     */
    public static SignerInfo createEmptySignerInfo(Coder derCoder, 
            X509Certificate signerCert, 
            TFPCryptoTokenSignature signToken, 
            String digestOID) throws TFPLevel2Exception {
        
        SignerInfo signerInfo = null;
        // New signer infos are always created as version siVer1.
        SignerInfo.Version version = SignerInfo.Version.siVer1;
        IssuerAndSerialNumber isn = null; 
        DigestAlgorithmIdentifier digestAlgo = null;
        DigestEncryptionAlgorithmIdentifier digestEncryptionAlgo = null;
        HugeOctetString encryptedDigest = null;        
        // The three placeholder bytes give the encrypted digest real content, so the SignerInfo
        // can be built before any signature exists. signSignerInfo overwrites them in place.
        byte [] tempSignature = { 0x01, 0x02, 0x03  };

        try {
            // The signer is identified by the issuer and serial number taken from signerCert.
            isn = TFPIssuerAndSerialNumberImpl.CertificateIssuerAndSerialNumber(derCoder, signerCert);
            
            // The digest algorithm carries the null parameter from TFPLevel2Util. A digestOID that
            // is not a valid OID string ends up as a "Bad Object Identifier" error.
            digestAlgo = new DigestAlgorithmIdentifier(new ObjectIdentifier(digestOID),
                                                       new OpenType(TFPLevel2Util.nullParam()));
            
            // The encryption algorithm OID comes from the signing token, so it always describes
            // the key that signs in signSignerInfo.
            digestEncryptionAlgo = new DigestEncryptionAlgorithmIdentifier(
                                        new ObjectIdentifier(signToken.getAlgorithmOID()),
                                        new OpenType(TFPLevel2Util.nullParam()));
            
            // The storage must be a TFPOSSByteStorage, because signSignerInfo accepts only that
            // type when it swaps in the real signature.
            ByteStorage byteStorage = new TFPOSSByteStorage(
                                            new ByteArrayInputStream(tempSignature));
            encryptedDigest =  new HugeOctetString(byteStorage);
            
            signerInfo = new SignerInfo(version, 
                    isn, 
                    digestAlgo, 
                    digestEncryptionAlgo, 
                    encryptedDigest);
        
        } catch (BadObjectIdentifierException ex) {
            // Only the message of the caught exception is carried over; the original exception is
            // not attached as the cause.
            throw new TFPLevel2Exception("Bad Object Identifier: " + ex.getMessage());
        } catch (IllegalStateException ex) {
            throw new TFPLevel2Exception("Illegal State: " + ex.getMessage());
        } catch (TFPCryptoTokenException ex) {
            throw new TFPLevel2Exception("Crypto Token Exception, unable to get signing algorithm identifier: " + 
                    ex.getMessage());
        }
        
        return signerInfo;
    }

    /**
     * Signs the DER encoded DigestInfo and stores the encrypted signature
     * in the encrypted digest of the given signer info
     * @param derCoder a OSS ASN1 DER coder
     * @param signerInfo the signer info whose encrypted digest is filled in
     * @param signToken the signature token used to sign
     * @param digestOID the digest algorithm OID
     * @param digest the digest value
     * @param symCipher symmetric cipher to apply to signed data
     * @throws TFPLevel2Exception on Bad Object Identifier, encoding, cipher,
     *         signature, Illegal State, or Crypto Token Exception
     */
    public static void signSignerInfo(Coder derCoder, 
            SignerInfo signerInfo,                                                              
            TFPCryptoTokenSignature signToken, 
            String digestOID,
            byte[] digest,
            TFPCryptoTokenCipher symCipher) throws TFPLevel2Exception {
        
        DigestAlgorithmIdentifier digestAlgo = null;
        HugeOctetString encryptedDigest = null;
          
        try {
            // Create PKCS7 DigestInfo Structure
            digestAlgo = new DigestAlgorithmIdentifier(new ObjectIdentifier(digestOID),
                                                             new OpenType(TFPLevel2Util.nullParam()));
                        
            // What gets signed is the DigestInfo (algorithm identifier plus digest), not the raw
            // digest bytes.
            DigestInfo p7DigestInfo = new DigestInfo(digestAlgo, new Digest(digest));
            
            // Encode DigestInfo with derCoder
            ByteArrayOutputStream digestInfoStream = new ByteArrayOutputStream(); 
            // DER encoding gives one fixed byte form for the DigestInfo. Those exact bytes are
            // what the token signs.
            derCoder.encode(p7DigestInfo, digestInfoStream);
            byte[] tobeSigned = digestInfoStream.toByteArray(); 

            // Compute digital signatures using the signature token
            byte[] signature = null;
            signature = signToken.sign(tobeSigned);

            // Encrypt the signature with the symmetric cipher
            symCipher.doFinal();
            // The stored value is the cipher output, not the raw signature. Reading it back
            // through getEncryptedDigest returns these encrypted bytes.
            byte[] encryptedSignature = symCipher.doFinal(signature);

            ByteStorage byteStorage = signerInfo.getEncryptedDigest().byteStorageValue();
            // Only storage created by createEmptySignerInfo is a TFPOSSByteStorage. A decoded
            // SignerInfo, or any other storage type, is rejected here rather than written to. The
            // bytes and the size are then replaced together, so the octet string length matches
            // the new content.
            if (!(byteStorage instanceof TFPOSSByteStorage)) {
                throw new TFPLevel2Exception("Unknown type of ByteStorage");
            }
            ((TFPOSSByteStorage)byteStorage).setBytes(encryptedSignature);
            ((TFPOSSByteStorage)byteStorage).setSize(encryptedSignature.length);        
            
        } catch (BadObjectIdentifierException ex) {
            throw new TFPLevel2Exception("Bad Object Identifier: " + ex.getMessage());
        } catch (EncodeFailedException ex) {
            throw new TFPLevel2Exception("Encode failed: " + ex.getMessage()); 
        } catch (EncodeNotSupportedException ex) {
            throw new TFPLevel2Exception("Encode not supported: " + ex.getMessage()); 
        } catch (BadPaddingException ex) {
            throw new TFPLevel2Exception("Bad padding: " + ex.getMessage()); 
        } catch (IllegalBlockSizeException ex) {
            throw new TFPLevel2Exception("Illegal Block size: " + ex.getMessage()); 
        } catch (IllegalStateException ex) {
            throw new TFPLevel2Exception("Illegal State: " + ex.getMessage());
        } catch (TFPCryptoTokenException ex) {
            throw new TFPLevel2Exception("Crypto Token exception: " + ex.getMessage());
        } catch (SignatureException ex) {
            throw new TFPLevel2Exception("Signature exception: " + ex.getMessage());
        }         
    }
    
    /**
     * Create a signed signer info
     * @param derCoder a OSS ASN1 DER coder
     * @param signerCert the signing certificate
     * @param signToken the signature token used to sign
     * @param digestOID the digest algorithm OID
     * @param digest the digest value
     * @param symCipher symmetric cipher to apply to signed data
     * @return a OSS Signer Info object with its encrypted digest filled in
     * @throws TFPLevel2Exception if creating or signing the signer info fails
     */
    public static SignerInfo createSignerInfo(Coder derCoder, 
            X509Certificate signerCert, 
            TFPCryptoTokenSignature signToken, 
            String digestOID,
            byte[] digest,
            TFPCryptoTokenCipher symCipher) throws TFPLevel2Exception {
    
        SignerInfo signerInfo = null;
        
        // Order matters: the empty SignerInfo must exist before signing, because signing rewrites
        // its encrypted digest storage in place. The same digestOID goes to both calls, so the
        // declared digest algorithm matches the one inside the signed DigestInfo.
        signerInfo = TFPSignerInfoImpl.createEmptySignerInfo(derCoder, signerCert, signToken, digestOID);
        TFPSignerInfoImpl.signSignerInfo(derCoder, signerInfo, signToken, digestOID, digest, symCipher);
        
        return signerInfo;
    }

    /**
     * Convert SignerInfos into an array of SignerInfo
     * @param signerInfos the SignerInfos sequence or set
     * @return a SignerInfos converted into an array of SignerInfo
     */
    public static SignerInfo[] signerInfosToArray(SignerInfos signerInfos) {
        SignerInfos.SiSequence siSeq = null;
        SignerInfos.SiSet siSet = null;
        SignerInfo [] result = null;
        int i, size = 0;
        
        // If neither the sequence nor the set alternative is chosen, result stays null, so callers
        // must handle a null array. Elements keep the order in which the chosen collection holds
        // them.
        if (signerInfos.hasSiSequence()) {
            siSeq = (SignerInfos.SiSequence)signerInfos.getChosenValue();
            size = siSeq.getSize();
            result = new SignerInfo[size];
            for (i = 0; i < size; i++) {
                result[i] = siSeq.get(i);
            }
        } else if (signerInfos.hasSiSet()) {
            siSet = (SignerInfos.SiSet)signerInfos.getChosenValue();
            size = siSet.getSize();
            result = new SignerInfo[size];
            for (i = 0; i < size; i++) {
                result[i] = siSet.get(i);
            }            
        }

        return result;
    }
    
    /**
     * Gets the ASN1 coder
     * @return mCoder
     * @throws TFPLevel2Exception
     */
    public Object getCodec() throws TFPLevel2Exception {
        return mCoder;
    }

    /**
     * Gets the wrapped OSS SignerInfo
     * @return mSignerInfo
     * @throws TFPLevel2Exception
     */
    public Object getASN1Object() throws TFPLevel2Exception {
        return mSignerInfo;
    }
    
    /**
     * Sets the wrapped OSS SignerInfo
     * @param abstractObj
     * @throws TFPLevel2Exception if the object is not a SignerInfo
     */
    public void setASN1Object(Object abstractObj) throws TFPLevel2Exception {
        // A null argument fails the instanceof test and is rejected. On rejection the current
        // SignerInfo is left unchanged.
        if (!(abstractObj instanceof SignerInfo)) {
            throw new TFPLevel2Exception("Invalid SignerInfo type");
        }
        mSignerInfo = (SignerInfo)abstractObj;
    }
   
}
