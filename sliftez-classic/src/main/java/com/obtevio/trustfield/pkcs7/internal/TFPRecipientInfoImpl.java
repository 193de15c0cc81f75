/*
 * Adapts a level-2 TFPRecipientInfo to the RecipientInfo interface. Scalar and byte getters
 * forward directly. The algorithm and issuer getters wrap their results in
 * TFPAlgorithmIdentifierImpl and TFPIssuerAndSerialNumberImpl. Any TFPLevel2Exception becomes
 * null, or 0 for the version.
 */
package com.obtevio.trustfield.pkcs7.internal;

import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPRecipientInfo;
import com.obtevio.trustfield.pkcs7.AlgorithmIdentifier;
import com.obtevio.trustfield.pkcs7.IssuerAndSerialNumber;
import com.obtevio.trustfield.pkcs7.RecipientInfo;

public class TFPRecipientInfoImpl implements RecipientInfo {

    TFPRecipientInfo mRecipient = null;

    public TFPRecipientInfoImpl(TFPRecipientInfo recipient) {
        mRecipient = recipient;
    }

    public byte[] getEncoded() {
        try {
            return mRecipient.getEncoded();
        } catch (TFPLevel2Exception ex) {
        }
        return null;
    }

    /**
     * On failure this returns 0, which callers cannot tell apart from a stored version of 0.
     */
    public int getVersion() {
        try {
            return mRecipient.getVersion();
        } catch (TFPLevel2Exception ex) {
        }
        return 0;
    }

    /**
     * Builds a fresh adapter on every call, so two calls return distinct objects; null if the
     * level-2 lookup throws.
     */
    public AlgorithmIdentifier getKeyEncryptionAlgorithm() {
        try {
            return new TFPAlgorithmIdentifierImpl(mRecipient.getKeyEncryptionAlgorithm());
        } catch (TFPLevel2Exception ex) {
        }
        return null;
    }

    public IssuerAndSerialNumber getIssuerAndSerialNumber() {
        try {
            return new TFPIssuerAndSerialNumberImpl(mRecipient.getIssuerAndSerialNumber());
        } catch (TFPLevel2Exception ex) {
        }
        return null;
    }

    public byte[] getEncryptedKey() {
        try {
            return mRecipient.getEncryptedKey();
        } catch (TFPLevel2Exception ex) {
        }
        return null;
    }
}
