/*
 * Adapts a level-2 TFPIssuerAndSerialNumber to the IssuerAndSerialNumber interface by forwarding
 * each getter. A TFPLevel2Exception is swallowed and becomes null, so a failed read looks the same
 * as an absent value.
 */
package com.obtevio.trustfield.pkcs7.internal;

import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPIssuerAndSerialNumber;
import com.obtevio.trustfield.pkcs7.IssuerAndSerialNumber;

import java.math.BigInteger;

public class TFPIssuerAndSerialNumberImpl implements IssuerAndSerialNumber {

    TFPIssuerAndSerialNumber mISN = null;

    public TFPIssuerAndSerialNumberImpl(TFPIssuerAndSerialNumber isn) {
        mISN = isn;
    }

    public BigInteger getSerialNumber() {
        try {
            return mISN.getSerialNumber();
        } catch (TFPLevel2Exception ex) {
        }
        return null;
    }

    public byte[] getEncodedIssuer() {
        try {
            return mISN.getEncodedIssuer();
        } catch (TFPLevel2Exception ex) {
        }
        return null;
    }

    /**
     * Forwards to the wrapped getName without converting its result.
     */
    public String getIssuerName() {
        try {
            return mISN.getName();
        } catch (TFPLevel2Exception ex) {
        }
        return null;
    }
}
