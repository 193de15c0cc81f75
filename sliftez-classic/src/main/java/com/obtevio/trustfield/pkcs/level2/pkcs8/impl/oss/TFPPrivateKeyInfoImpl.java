package com.obtevio.trustfield.pkcs.level2.pkcs8.impl.oss;

import com.obvivia.asn1.Coder;
import com.obvivia.asn1.DecodeFailedException;
import com.obvivia.asn1.DecodeNotSupportedException;
import com.obvivia.asn1.ObjectIdentifier;
import com.obtevio.osspkcs.pkcs_8.PrivateKeyInfo;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Util;
import com.obtevio.trustfield.pkcs.level2.pkcs1.TFPRSAPrivateKey;
import com.obtevio.trustfield.pkcs.level2.pkcs1.impl.oss.TFPRSAPrivateKeyImpl;
import com.obtevio.trustfield.pkcs.level2.pkcs8.TFPPrivateKeyInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * An OSS implementation of the TFPPrivateKeyInfo API
 * 
 * @see com.obtevio.trustfield.pkcs.level2.pkcs8.TFPPrivateKeyInfo
 */
public class TFPPrivateKeyInfoImpl implements TFPPrivateKeyInfo {

    Coder mCoder = null;
    PrivateKeyInfo mPrvKey = null;
    
    /**
     * PrivateKeyInfo constructor. 
     * @param coder a OSS ASN1 coder
     */
    public TFPPrivateKeyInfoImpl(Coder coder) {
        mCoder = coder;
    }
    
    /**
     * Decodes the input stream into the PrivateKeyInfo private key.
     * @param inStream private key input stream to decode 
     * @throws TFPLevel2Exception if Decoder not initialised, 
     *         private key decode not supported, or private key decode does not succeed
     */
    public void decode(InputStream inStream) throws TFPLevel2Exception {

        // The coder is optional in the constructor, but decoding cannot proceed without it.
        if (mCoder == null) {
            throw new TFPLevel2Exception("Decoder not initialised");
        }
        try {
            PrivateKeyInfo prvKey = (PrivateKeyInfo)mCoder.decode(inStream, 
                                                                  new PrivateKeyInfo());
            // mPrvKey is assigned only after a successful decode. A failed decode therefore leaves
            // any earlier decoded value in place.
            mPrvKey = prvKey;
        } catch (DecodeNotSupportedException ex) {
            throw new TFPLevel2Exception("Private Key Decode not supported: " + ex.getMessage());
        } catch (DecodeFailedException ex) {
            throw new TFPLevel2Exception("Private Key Decode failed: " + ex.getMessage());
        }
    }
      
    /**
     * Gets the version number as an integer
     * @return version number as an integer
     * @throws TFPLevel2Exception if the PrivateKeyInfo is not decoded yet
     */
    public int getVersion() throws TFPLevel2Exception {
        if (mPrvKey == null) {
            throw new TFPLevel2Exception("getVersion(): PrivateKeyInfo not decoded yet, call decode() first");
        }
        // The version value is narrowed to int.
        return (int)mPrvKey.getVersion().getFirstNumber();
    }

    /**
     * Gets the private key algorithm identifier
     * @return privateKeyAlgorithmIdentifier string (for OID)
     * @throws TFPLevel2Exception if the PrivateKeyInfo is not decoded yet
     */
    public String getPrivateKeyAlgorithmIdentifier() throws TFPLevel2Exception {
 
        if (mPrvKey == null) {
            throw new TFPLevel2Exception("getPrivateKeyAlgorithmIdentifier(): PrivateKeyInfo not decoded yet, call decode() first");
        }
        ObjectIdentifier algoid = mPrvKey.getPrivateKeyAlgorithm().getAlgorithm();
        // The OID is rebuilt as a string from its encoded bytes.
        byte[] encoded = algoid.byteArrayValue();
        return TFPLevel2Util.OIDtoString(encoded);
    }
    
    /**
     * Gets the private key from the PrivateKeyInfo object
     * @return Private key as bytes containing an RSA Private Key object to be decoded
     * @throws TFPLevel2Exception if the PrivateKeyInfo is not decoded yet
     */
    public byte[] getPrivateKey() throws TFPLevel2Exception {
        if (mPrvKey == null) {
            throw new TFPLevel2Exception("getPrivateKey(): " + 
                                         "PrivateKeyInfo not decoded yet, call decode() first");
        }
        return mPrvKey.getPrivateKey().byteArrayValue();
    }

    /**
     * Gets the RSA Private Key from the PrivateKeyInfo object
     * @return an RSA Private Key object ultimately decoded from a PrivateKeyInfo
     * @throws TFPLevel2Exception if the PrivateKeyInfo is not decoded yet
     *         or the RSA private key cannot be decoded
     */
    public TFPRSAPrivateKey getRSAPrivateKey() throws TFPLevel2Exception {

        TFPRSAPrivateKeyImpl rsaPrvKey = new TFPRSAPrivateKeyImpl(mCoder);
        
        // This throws the "not decoded yet" error before any stream is opened, so decode() must
        // succeed first.
        byte[] encodedKey = this.getPrivateKey();
        ByteArrayInputStream inStream = null;
        try {
            inStream = new ByteArrayInputStream(encodedKey);
            // The inner key is decoded with the same coder on every call; nothing is cached
            // between calls.
            rsaPrvKey.decode(inStream);
        } catch (TFPLevel2Exception ex) {
            // The exception is rethrown unchanged; the finally block still closes the stream.
            throw ex;
        } finally {
            TFPLevel2Util.closeInputStream(inStream); 
        }
        return rsaPrvKey;
    }
}
