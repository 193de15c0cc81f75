/*
 * Reads and builds a three-field private key sequence of version, algorithm identifier and key
 * octet string, at fixed positions 0, 1 and 2. getEncodedPrivateKeyInfo assembles these fields
 * with version 0 and an identifier that carries the default NULL parameters. setPrivateKey
 * replaces position 2 in an already parsed instance.
 */
package com.obtevio.trustfield.crypto.jce.asn1.structure;

import com.obtevio.trustfield.crypto.jce.asn1.ASN1Exception;
import com.obtevio.trustfield.crypto.jce.asn1.INTEGER;
import com.obtevio.trustfield.crypto.jce.asn1.OctetString;
import com.obtevio.trustfield.crypto.jce.asn1.Sequence;

import java.io.IOException;
import java.util.Vector;

public class PrivateKeyInfo extends Sequence {
    public PrivateKeyInfo(byte[] enc) throws ASN1Exception
    {
        super(enc);
    }

    /** not implemented, [1] attributes*/
    
    public OctetString getPrivateKey() throws ASN1Exception
    {
        return new OctetString(getElementAt(2).getEncoded());
    }

    /**
     * Wraps priv in an octet string tag with its length, then stores it at position 2. priv must
     * be non-null because its length is read.
     */
    public void setPrivateKey(byte[] priv) throws ASN1Exception
    {
        byte[] encodedOctetString = OctetString.encode(OctetString.TAG, priv.length, priv);
        setElementAt(2, new OctetString(encodedOctetString));
    }

    public AlgorithmIdentifier getAlgorithmID() throws ASN1Exception
    {
        return new AlgorithmIdentifier(getElementAt(1).getEncoded());
    }

    /**
     * Converts position 0 to an int; intValue keeps only the low 32 bits.
     */
    public int getVersion() throws ASN1Exception
    {
        INTEGER encver = new INTEGER(getElementAt(0).getEncoded());
        return (encver.getBigInteger()).intValue();
    }

    /**
     * The output order (version, identifier, key) matches the positions the getters read.
     */
    public static byte[] getEncodedPrivateKeyInfo(String oid, String separator, byte[] privateKey) throws ASN1Exception
    {
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(oid, separator, null);
        INTEGER ver = new INTEGER(0);
        byte[] encodedKey = OctetString.encode(privateKey);
        OctetString key = new OctetString(encodedKey);
        Vector fields = new Vector();
        fields.add(ver);
        fields.add(algorithm);
        fields.add(key);

        try {
            return Sequence.encode(fields);
        } catch (IOException ex) {
            throw new ASN1Exception("Unable to encode Sequence");
        }
    }
}
