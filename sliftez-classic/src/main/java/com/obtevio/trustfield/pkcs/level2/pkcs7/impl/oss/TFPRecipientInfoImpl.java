/*
 * Wraps a PKCS#7 RecipientInfo from the ASN.1 library behind the TFPRecipientInfo interface,
 * together with the coder used to encode it. The accessors read the version, key-encryption
 * algorithm, encrypted key and issuer/serial from the wrapped object, and throw TFPLevel2Exception
 * when it is unset. Static helpers build new RecipientInfo values in two ways: by encrypting a
 * secret key with a supplied cipher, or from a key that is already wrapped. Another helper matches
 * a RecipientInfo to a recipient certificate by issuer and serial number. Certificates are
 * converted to the library's own Certificate type by DER-encoding and then decoding them.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs7.impl.oss;

import com.obvivia.asn1.BadObjectIdentifierException;
import com.obvivia.asn1.Coder;
import com.obvivia.asn1.DecodeFailedException;
import com.obvivia.asn1.DecodeNotSupportedException;
import com.obvivia.asn1.EncodeFailedException;
import com.obvivia.asn1.EncodeNotSupportedException;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.OpenType;
import com.obtevio.osspkcs.authenticationframework.AlgorithmIdentifier;
import com.obtevio.osspkcs.authenticationframework.Certificate;
import com.obtevio.osspkcs.pkcs_7.EncryptedKey;
import com.obtevio.osspkcs.pkcs_7.IssuerAndSerialNumber;
import com.obtevio.osspkcs.pkcs_7.KeyEncryptionAlgorithmIdentifier;
import com.obtevio.osspkcs.pkcs_7.RecipientInfo;
import com.obtevio.trustfield.crypto.token.TFPAlgorithmParameters;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenCipher;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenException;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Util;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPAlgorithmIdentifier;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPIssuerAndSerialNumber;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPRecipientInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

public class TFPRecipientInfoImpl
    implements TFPRecipientInfo,
            TFPASN1CodecImpl
{
    /**
     * May be null if the constructor was given null; setASN1Object can replace it later.
     */
    RecipientInfo mRecipientInfo = null;
    /**
     * Used by getEncoded and handed on to the issuer/serial wrapper.
     */
    Coder mCoder = null;


    public TFPRecipientInfoImpl(Coder coder,
            RecipientInfo recipientInfo)
    {
        mCoder = coder;
        mRecipientInfo = recipientInfo;
    }


    public int getVersion()
        throws TFPLevel2Exception
    {
        if (mRecipientInfo != null)
        {
            return mRecipientInfo.getVersion().intValue();
        }
        throw new TFPLevel2Exception("RecipientInfo not initialised");
    }

    public TFPAlgorithmIdentifier getKeyEncryptionAlgorithm()
        throws TFPLevel2Exception
    {
        if (mRecipientInfo != null)
        {
            KeyEncryptionAlgorithmIdentifier keyalgo = mRecipientInfo.getKeyEncryptionAlgorithm();
            if (keyalgo != null)
            {
                return new TFPAlgorithmIdentifierImpl(keyalgo);
            }
            else {
                throw new TFPLevel2Exception("Unable to read RecipientInfo key encryption algorithm identifier");
            }
        }
        throw new TFPLevel2Exception("RecipientInfo not initialised");
    }

    public byte[] getEncryptedKey()
        throws TFPLevel2Exception
    {

        if (mRecipientInfo != null)
        {
            EncryptedKey encryptedKey = mRecipientInfo.getEncryptedKey();
            if (encryptedKey != null)
            {
                return encryptedKey.byteArrayValue();
            }
            else {
                throw new TFPLevel2Exception("Encrypted key cannot be read");
            }
        }
        else {
            throw new TFPLevel2Exception("RecipientInfo not initialised");
        }
    }

    public TFPIssuerAndSerialNumber getIssuerAndSerialNumber()
        throws TFPLevel2Exception
    {

        if (mRecipientInfo != null)
        {
            IssuerAndSerialNumber isn = mRecipientInfo.getIssuerAndSerialNumber();
            // The issuer/serial value is wrapped as read, without a null check.
            return new TFPIssuerAndSerialNumberImpl(mCoder, isn);
        }
        else {
            throw new TFPLevel2Exception("RecipientInfo not initialised");
        }
    }


    /**
     * Compare IssuerAndSerial number from RecipientInfo with that from the
     * Recipient  X509Certificate
     */
    public static boolean compareRecipientInfoAndCertificate(Coder coder, RecipientInfo recipientInfo,
            X509Certificate cert)
        throws TFPLevel2Exception
    {

        if ((recipientInfo != null) && (cert != null))
        {
            IssuerAndSerialNumber isn = recipientInfo.getIssuerAndSerialNumber();
            // The certificate's issuer and serial number are rebuilt as a library object, so the
            // comparison is done by the library's equalTo rather than by comparing raw fields.
            IssuerAndSerialNumber isnCert = TFPIssuerAndSerialNumberImpl.CertificateIssuerAndSerialNumber(coder, cert);

            boolean compare = isn.equalTo(isnCert);
            return compare;
        }
        else {
            throw new TFPLevel2Exception("null parameters");
        }
    }

    /**
    * Creates RecipientInfo object from symmetric key to be wrapped and public
    * key certificate of recipient
    */
    public static RecipientInfo createRecipientInfo(Coder derCoder, SecretKey keyToBeWrapped,
            TFPCryptoTokenCipher asymCipher, X509Certificate recipientCert)
        throws TFPLevel2Exception
    {

        RecipientInfo recipientInfo = null;
        OpenType encodedParam = null;

        try
    {

        recipientCert.getPublicKey().getAlgorithm();

        // Version 0 is always used here, which goes with identifying the recipient by issuer and
        // serial number.
        RecipientInfo.Version version = RecipientInfo.Version.riVer0;

        IssuerAndSerialNumber isn = TFPIssuerAndSerialNumberImpl.CertificateIssuerAndSerialNumber(derCoder, recipientCert);

        // Wrap key using recipient certificate
        String strOID = asymCipher.getAlgorithmOID();

        recipientCert.getPublicKey();

            // Symmetric key as byte array of DER encoded bytes

        byte[] encrypted = asymCipher.doFinal(keyToBeWrapped.getEncoded());

        KeyEncryptionAlgorithmIdentifier keyEncryptionAlgo = null;

        TFPAlgorithmParameters params = asymCipher.getParameters();
        // The cipher's parameters are DER-encoded into the algorithm identifier. When there are no
        // parameters, or encoding them throws IOException, an ASN.1 NULL parameter is used
        // instead.
        if (params != null)
        {
            try
            {
                encodedParam = new OpenType(params.getEncoded());
            }
            catch (IOException ex)
            {
                encodedParam = new OpenType(TFPLevel2Util.nullParam());
            }
        }
        else {
            encodedParam = new OpenType(TFPLevel2Util.nullParam());
        }

        // The algorithm OID comes from the cipher, whereas the other overload takes it from the
        // certificate.
        keyEncryptionAlgo = new KeyEncryptionAlgorithmIdentifier(new ObjectIdentifier(strOID), encodedParam);


        // Encrypted Key
        EncryptedKey encryptedKey = new EncryptedKey(encrypted);
        recipientInfo = new RecipientInfo(version, isn, keyEncryptionAlgo, encryptedKey);
    }
    catch (BadObjectIdentifierException ex)
    {
        throw new TFPLevel2Exception("Bad ObjectIdentifier: " + ex.getMessage());
    }
    catch (BadPaddingException ex)
    {
        throw new TFPLevel2Exception("Bad Padding: " + ex.getMessage());
    }
    catch (TFPCryptoTokenException ex)
    {
        throw new TFPLevel2Exception("Crypto Token Exception: " + ex.getMessage());
    }
    catch (IllegalBlockSizeException ex)
    {
        throw new TFPLevel2Exception("Illegal Block Size: " + ex.getMessage());
    }

        return recipientInfo;
    }


    /**
    * Creates RecipientInfo object from an already wrapped symmetric key and
    * the recipient certificate
    */
    public static RecipientInfo createRecipientInfo(Coder derCoder, byte[] wrappedSymmetricKey,
            X509Certificate recipientCert)
        throws TFPLevel2Exception
    {

        RecipientInfo recipientInfo = null;

        OpenType encodedParam = null;

        // The conversion is needed to reach the certificate's SubjectPublicKeyInfo through the
        // library's structured types.
        Certificate ossCert = TFPRecipientInfoImpl.X509CertificateToOSSCertificate(derCoder, recipientCert);

        try
    {
        // The to-be-signed part is decoded before getToBeSigned is read below.
        ossCert.decodeToBeSigned(derCoder);
    }
    catch (DecodeNotSupportedException ex)
    {
        throw new TFPLevel2Exception("Decode not supported: " + ex.getMessage());
    }
    catch (DecodeFailedException ex)
    {
        throw new TFPLevel2Exception("Decode failed: " + ex.getMessage());
    }

        AlgorithmIdentifier algoID = ossCert.getToBeSigned().getSubjectPublicKeyInfo().getAlgorithm();

        ObjectIdentifier pubKeyAlgo = algoID.getAlgorithm();

        RecipientInfo.Version version = RecipientInfo.Version.riVer0;

    IssuerAndSerialNumber isn = TFPIssuerAndSerialNumberImpl.CertificateIssuerAndSerialNumber(derCoder, recipientCert);

        KeyEncryptionAlgorithmIdentifier keyEncryptionAlgo = null;

        // The certificate's public-key algorithm parameters are copied unchanged, so they are
        // whatever the certificate carries.
        encodedParam = algoID.getParameters();

        // Key encryption algorithm and parameters are taken from the
        // certificate's subject public key info
        keyEncryptionAlgo = new KeyEncryptionAlgorithmIdentifier(pubKeyAlgo, encodedParam);


    // Encrypted Key
    EncryptedKey encryptedKey = new EncryptedKey(wrappedSymmetricKey);
    recipientInfo = new RecipientInfo(version, isn, keyEncryptionAlgo, encryptedKey);

        return recipientInfo;
    }


    // Returns the encoded RecipientInfo
    public byte[] getEncoded()
        throws TFPLevel2Exception
    {

        if (mCoder != null)
        {

            ByteArrayOutputStream bout = null;
            try
            {
                // A new buffer is made on every call, so each result is an independent byte array.
                bout = new ByteArrayOutputStream();
                // Encode RecipientInfo object in bout stream
                mCoder.encode(mRecipientInfo, bout);
                return bout.toByteArray();
            }
            catch (EncodeNotSupportedException ex)
            {
                throw new TFPLevel2Exception("Encoding not supported: " + ex.getMessage());
            }
            catch (EncodeFailedException ex)
            {
                throw new TFPLevel2Exception("Encode failure: " + ex.getMessage());
            }
        }
        else {
            throw new TFPLevel2Exception("Unable to get ASN.1 encoded RecipientInfo");
        }
    }

    public Object getCodec()
        throws TFPLevel2Exception
    {
        return mCoder;
    }

    public Object getASN1Object()
        throws TFPLevel2Exception
    {
        return mRecipientInfo;
    }

    public void setASN1Object(Object abstractObj)
        throws TFPLevel2Exception
    {
        // Null fails the instanceof test, so null is rejected along with objects of the wrong
        // type.
        if (abstractObj instanceof RecipientInfo)
        {
            mRecipientInfo = (RecipientInfo) abstractObj;
        }
        else {
            throw new TFPLevel2Exception("Invalid RecipientInfo type");
        }
    }

    // NOTE that OSS has its own definition of the Certificate object.
    // An X509Certificate is encoded then decoded to create an OSS certificate.

    protected static Certificate X509CertificateToOSSCertificate(Coder coder, X509Certificate cert)
        throws TFPLevel2Exception
    {
        ByteArrayInputStream byteIS = null;
        byte[] encodedCert = null;
        try
        {
            // getEncoded returns the certificate's DER encoding, which the library coder then
            // decodes.
            encodedCert = cert.getEncoded();
        }
        catch (CertificateEncodingException ex)
        {
            throw new TFPLevel2Exception("Certificate encoding exception: " + ex.getMessage());
        }

        byteIS = new ByteArrayInputStream(encodedCert);

        Certificate ossCert = null;
        try
        {
            // A new Certificate instance is passed as the target to decode into. Any exception
            // from decoding, checked or not, is wrapped in TFPLevel2Exception.
            ossCert = (Certificate) coder.decode(byteIS, new Certificate());
        }
        catch (Exception ex)
        {
            throw new TFPLevel2Exception("Unable to decode certificate: " + ex.getMessage());
        }
        finally
        {
            // Runs on both the success and the failure path, so the stream is closed either way.
            TFPLevel2Util.closeInputStream(byteIS);
        }

        return ossCert;
   }

}
