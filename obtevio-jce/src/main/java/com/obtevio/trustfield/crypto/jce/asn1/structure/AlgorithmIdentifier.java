/*
 * Wraps a two-field ASN.1 sequence that holds an object identifier followed by its parameters.
 * Fields are read back by position, and new encodings are built statically. The string constructor
 * runs the static encoder and passes its bytes to the Sequence parser, so reading and building
 * share one layout: element 0 is the identifier and element 1 is the parameters.
 */
package com.obtevio.trustfield.crypto.jce.asn1.structure;

import com.obtevio.trustfield.crypto.jce.asn1.ASN1Exception;
import com.obtevio.trustfield.crypto.jce.asn1.ObjectID;
import com.obtevio.trustfield.crypto.jce.asn1.OpenType;
import com.obtevio.trustfield.crypto.jce.asn1.Sequence;

import java.io.IOException;
import java.util.Vector;

public class AlgorithmIdentifier extends Sequence {
    public AlgorithmIdentifier(byte[] enc) throws ASN1Exception
    {
        super(enc);
    }

    public AlgorithmIdentifier() throws ASN1Exception
    {
    }

    public AlgorithmIdentifier(String oid, String separator, byte[] params) throws ASN1Exception
    {
        super(getEncodedAlgorithmIdentifier(oid, separator, params));
    }

    /**
     * Returns the encoded parameters at position 1. It returns null both when the sequence has
     * fewer than two elements and when reading fails, so callers cannot tell a missing field from
     * a parse error.
     */
    public byte[] getParam()
    {
        try {
            if(count() < 2)
            {
                return null;
            }
            return getElementAt(1).getEncoded();
        }
        catch(ASN1Exception ex)
        {
            return null;
        }
    }

    /**
     * Returns the encoded identifier at position 0, with the same null rules as getParam.
     */
    public byte[] getAlgorithmID()
    {
        try {
            if(count() < 1)
            {
                return null;
            }
            return getElementAt(0).getEncoded();
        }
        catch(ASN1Exception ex)
        {
            return null;
        }
    }

    /**
     * ObjectID splits the oid string on oidSeparator, for example "1-2-3" with "-". encodedParams
     * must already be a complete encoded element, because it is wrapped as an OpenType rather than
     * encoded here.
     */
    public static byte[] getEncodedAlgorithmIdentifier(String oid, String oidSeparator, byte[] encodedParams) throws ASN1Exception
    {
        try {
            ObjectID objID = new ObjectID(oid, oidSeparator);
            OpenType openParam = null;
            if(encodedParams != null)
            {
                openParam = new OpenType(encodedParams);
            }
            else // no params given: ASN.1 NULL field: 05 00
                {
                openParam = new OpenType(new byte[] {5, 0});
            }

            Vector fields = new Vector();
            fields.add(objID);
            fields.add(openParam);

            return Sequence.encode(fields);
        } catch (IOException ex) {
            throw new ASN1Exception("IO Exception when encoding SubjectPublicKeyInfo");
        }
    }
}
