/*
 * Adapts a level-2 TFPAlgorithmIdentifier to the AlgorithmIdentifier interface. Every getter
 * forwards to the wrapped object and turns a TFPLevel2Exception into a null return. Both OID
 * accessors swap dots for dashes first.
 */
package com.obtevio.trustfield.pkcs7.internal;

import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Util;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPAlgorithmIdentifier;
import com.obtevio.trustfield.pkcs7.AlgorithmIdentifier;

public class TFPAlgorithmIdentifierImpl implements AlgorithmIdentifier {

    TFPAlgorithmIdentifier mAlgoID = null;

    public TFPAlgorithmIdentifierImpl(TFPAlgorithmIdentifier algoID) {
        mAlgoID = algoID;
    }

    public byte[] getAlgorithmID() {
        try {
            String strOID = mAlgoID.getAlgorithmOIDString();
            // Dots become dashes, so "1.2.3" turns into "1-2-3", to match the "-" separator passed
            // to StringToOID.
            strOID = strOID.replace('.', '-');
            return TFPLevel2Util.StringToOID(strOID, "-");
        } catch (TFPLevel2Exception ex) {
        }
        return null;
    }

    /**
     * Returns the dash-separated form, not the dotted one, so callers expecting "1.2.3" get
     * "1-2-3".
     */
    public String getAlgorithmOIDString() {
        String oid = null;
        try {
            oid = mAlgoID.getAlgorithmOIDString();

            oid = oid.replace('.', '-');
            return oid;
        } catch (TFPLevel2Exception ex) {
        }
        return null;
    }

    public byte[] getParam() {
        try {
            return mAlgoID.getParam();
        } catch (TFPLevel2Exception ex) {
        }
        return null;
    }
}
