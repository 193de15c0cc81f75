/*
 * Adapts a level-2 TFPSignerInfo to the SignerInfo interface. Nested structures are wrapped in the
 * same adapter classes used for recipients. Every TFPLevel2Exception is swallowed and reported as
 * null, or 0 for the version.
 */
package com.obtevio.trustfield.pkcs7.internal;

import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPSignerInfo;
import com.obtevio.trustfield.pkcs7.AlgorithmIdentifier;
import com.obtevio.trustfield.pkcs7.IssuerAndSerialNumber;
import com.obtevio.trustfield.pkcs7.SignerInfo;

public class TFPSignerInfoImpl implements SignerInfo {

    TFPSignerInfo mSignerInfo = null;

    public TFPSignerInfoImpl(TFPSignerInfo signerInfo) {
        mSignerInfo = signerInfo;
    }

    /**
     * A failed read returns 0, indistinguishable from a real version 0.
     */
    public int getVersion() {
        try {
            return mSignerInfo.getVersion();
        } catch (TFPLevel2Exception ex) {
        }
        return 0;
    }

    public IssuerAndSerialNumber getIssuerAndSerialNumber() {
        try {
            return new TFPIssuerAndSerialNumberImpl(mSignerInfo.getIssuerAndSerialNumber());
        } catch (TFPLevel2Exception ex) {
        }
        return null;
    }

    public byte[] getEncryptedDigest() {
        try {
            return mSignerInfo.getEncryptedDigest();
        } catch (TFPLevel2Exception ex) {
        }
        return null;
    }

    /**
     * Each call wraps the level-2 result in a new TFPAlgorithmIdentifierImpl, whose OID string
     * uses dashes rather than dots.
     */
    public AlgorithmIdentifier getDigestEncryptionAlgorithm() {
        try {
            return new TFPAlgorithmIdentifierImpl(mSignerInfo.getDigestEncryptionAlgorithm());
        } catch (TFPLevel2Exception ex) {
        }
        return null;
    }

    /**
     * Same wrapping as the digest encryption algorithm; null when the level-2 call throws.
     */
    public AlgorithmIdentifier getDigestAlgorithm() {
        try {
            return new TFPAlgorithmIdentifierImpl(mSignerInfo.getDigestAlgorithm());
        } catch (TFPLevel2Exception ex) {
        }
        return null;
    }
}
