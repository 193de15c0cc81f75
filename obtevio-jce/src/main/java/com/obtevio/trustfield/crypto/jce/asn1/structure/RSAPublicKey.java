/*
 * Reads and builds a two-field RSA public key sequence, with the modulus at position 0 and the
 * public exponent at position 1. Unlike the private key structure, it has no version field.
 * getEncodedRSAPublicKey writes the fields in that order so the getters read them back.
 */
package com.obtevio.trustfield.crypto.jce.asn1.structure;

import com.obtevio.trustfield.crypto.jce.asn1.ASN1Exception;
import com.obtevio.trustfield.crypto.jce.asn1.INTEGER;
import com.obtevio.trustfield.crypto.jce.asn1.Sequence;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Vector;

public class RSAPublicKey extends Sequence {
    public RSAPublicKey()
    {
        super();
    }

    public RSAPublicKey(byte[] encoding) throws ASN1Exception
    {
        super(encoding);
    }

    /**
     * Builds a fresh INTEGER from the raw encoding of element index on each call.
     */
    protected INTEGER getInteger(int index) throws ASN1Exception
    {
        return new INTEGER(getElementAt(index).getEncoded());
    }

    /**
     * Always throws, because this structure carries only the modulus and exponent.
     */
    public int getVersion() throws ASN1Exception
    {
        throw new ASN1Exception("RSAPublicKey has no version field");
    }

    public INTEGER getModulus() throws ASN1Exception
    {
        return getInteger(0);
    }

    public INTEGER getPublicExponent() throws ASN1Exception
    {
        return getInteger(1);
    }

    /**
     * Returns the encoded field inherited from Sequence as is.
     */
    @Override
    public byte[] getEncoded()
    {
        return encoded;
    }

    /**
     * Writes only the modulus and then the exponent, matching positions 0 and 1 of the getters.
     */
    public static byte[] getEncodedRSAPublicKey(BigInteger modulus, BigInteger publicExponent) throws ASN1Exception
    {
        try {
            INTEGER imodulus = new INTEGER(modulus);
            INTEGER ipublicExponent = new INTEGER(publicExponent);

            Vector fields = new Vector();
            fields.add(imodulus);
            fields.add(ipublicExponent);

            byte[] encoded = Sequence.encode(fields);
            return encoded;
        } catch (IOException ex) {
            throw new ASN1Exception("IOException thrown while encoding RSAPublicKey");
        }
    }
}
