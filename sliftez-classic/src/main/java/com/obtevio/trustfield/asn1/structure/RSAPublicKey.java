/*
 * Reads and builds the two-INTEGER SEQUENCE of an RSA public key, modulus first and public
 * exponent second. The getters decode the INTEGER at index 0 or 1 of the parsed SEQUENCE, and the
 * static encoder writes the same order.
 */
package com.obtevio.trustfield.asn1.structure;

import com.obtevio.trustfield.asn1.ASN1Exception;
import com.obtevio.trustfield.asn1.INTEGER;
import com.obtevio.trustfield.asn1.Sequence;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Vector;

/**
 * <pre>
 *    RSAPublicKey := SEQUENCE {
 *    modulus           INTEGER,  -- n
 *    publicExponent    INTEGER   -- e
 * }
 * </pre>
 *
 */
public class RSAPublicKey extends Sequence {
    public RSAPublicKey() {}
    public RSAPublicKey(byte[] encoded)
        throws ASN1Exception {
        super(encoded);
    }
    /**
     * Decodes a fresh INTEGER from the element's encoding on each call, so callers get a new
     * object every time.
     */
    protected INTEGER getInteger(int index)
        throws ASN1Exception {
        return new INTEGER(getElementAt(index).getEncoded());
    }
    /**
     * The structure has no version field, so this always throws.
     */
    public int getVersion() throws ASN1Exception {
        throw new ASN1Exception("RSAPublicKey has no version field");
    }
    public INTEGER getModulus() throws ASN1Exception {
        return getInteger(0);
    }
    public INTEGER getPublicExponent() throws ASN1Exception {
        return getInteger(1);
    }

    public static byte[] getEncodedRSAPublicKey(BigInteger modulus, BigInteger publicExponent)
        throws ASN1Exception {
        try {
            INTEGER imodulus = new INTEGER(modulus);
            INTEGER ipublicExponent = new INTEGER(publicExponent);

            // The element order must match the indexes that getModulus and getPublicExponent read.
            Vector fields = new Vector();
            fields.add(imodulus);
            fields.add(ipublicExponent);
            byte[] encoded = Sequence.encode(fields);
            return encoded;
        }
        catch (IOException ex) {
            throw new ASN1Exception("IOException thrown while encoding RSAPublicKey");
        }
    }
}
