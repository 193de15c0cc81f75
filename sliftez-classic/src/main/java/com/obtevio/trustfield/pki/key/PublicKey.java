/*
 * Exposes a parsed SubjectPublicKeyInfo as a java.security.PublicKey, reporting format "X.509" and
 * an empty algorithm name.
 */
package com.obtevio.trustfield.pki.key;

import com.obtevio.trustfield.asn1.ASN1Exception;
import com.obtevio.trustfield.asn1.structure.SubjectPublicKeyInfo;

public class PublicKey extends SubjectPublicKeyInfo implements java.security.PublicKey {

    public PublicKey(byte[] encoded) throws ASN1Exception {
        super(encoded);
    }

    /**
     * Key.getEncoded declares no checked exception, so an ASN1Exception from the superclass
     * becomes null.
     */
    @Override
    public byte[] getEncoded() {
        try {
            return super.getEncoded();
        } catch (ASN1Exception ex) {
        }
        return null;
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    @Override
    public String getAlgorithm() {
        return "";
    }
}
