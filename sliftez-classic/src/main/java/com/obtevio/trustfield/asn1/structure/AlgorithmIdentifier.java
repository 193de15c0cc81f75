/*
 * Wraps a SEQUENCE holding an algorithm OBJECT IDENTIFIER followed by its parameters. It is either
 * decoded from bytes or built from a delimited OID string. The static encoder produces the
 * two-element SEQUENCE that the three-argument constructor then parses. The getters read elements
 * 0 and 1 back by position and return null when an element is absent or decoding fails.
 */
package com.obtevio.trustfield.asn1.structure;

import com.obtevio.trustfield.asn1.ASN1Exception;
import com.obtevio.trustfield.asn1.ObjectID;
import com.obtevio.trustfield.asn1.OpenType;
import com.obtevio.trustfield.asn1.Sequence;

import java.io.IOException;
import java.util.Vector;

/**
 *
 * <p>Simple data structure for representing an Algorithm Identifier.
 *
 */
public class AlgorithmIdentifier extends Sequence {
    public AlgorithmIdentifier(byte[] encoded) throws ASN1Exception {
        super(encoded);
    }
    public AlgorithmIdentifier() throws ASN1Exception {
        super();
    }
    /**
     *
     * <p>Creates and AlgorithmIdentifer based on the OID of the algorithm and
     * encoded parameters.  If no parameters are given, an ASN.1 NULL is used.
     */
    public AlgorithmIdentifier(String algoid, String delim, byte [] encParam) throws ASN1Exception {
        super(getEncodedAlgorithmIdentifier(algoid, delim, encParam));
    }
    /**
     * Returns null only when there are fewer than two elements or decoding fails; otherwise it
     * returns the encoded parameter element, which may itself be an ASN.1 NULL.
     */
    public byte[] getParam() {
        try {
            if (count() < 2)
                return null;

            return getElementAt(1).getEncoded();
       }
       catch (ASN1Exception ex) {
           return null;
       }
    }
    public byte[] getAlgorithmID() {
        try {
            if (count() < 1)
                return null;

            return getElementAt(0).getEncoded();
       }
       catch (ASN1Exception ex) {
           return null;
       }
    }
    public String getAlgorithmOIDString() {
        try {
            // Decodes element 0 anew on each call and returns the OID text as ObjectID.getValue
            // gives it; a decoding error becomes null.
            ObjectID oid = new ObjectID(getAlgorithmID());
            return new String(oid.getValue());
        }
        catch (ASN1Exception ex) {
            return null;
        }
    }

    public static byte[] getEncodedAlgorithmIdentifier(String algoid, String delim, byte[] param)
        throws ASN1Exception {
        try {

            ObjectID oid = new ObjectID(algoid, delim);
            OpenType otParam = null;
            if (param != null)
                otParam = new OpenType(param);
            else {
                // The DER form of ASN.1 NULL (tag 0x05, length 0) keeps the SEQUENCE at two
                // elements for objects built here.
                otParam = new OpenType(new byte[] {0x05, 0x00});
            }
            Vector fields = new Vector();
            fields.add(oid);
            fields.add(otParam);
            
            // The OID goes first and the parameters second, matching the indexes 0 and 1 that the
            // getters read; an IOException from encoding is rethrown as ASN1Exception.
            return Sequence.encode((Vector)fields);
        }
        catch (IOException ex) {
            throw new ASN1Exception("IO Exception when encoding SubjectPublicKeyInfo");
        }
    }
}
