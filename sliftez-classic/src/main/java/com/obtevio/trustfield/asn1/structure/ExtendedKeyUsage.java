/*
 * Decodes a SEQUENCE OF OBJECT IDENTIFIER into a list of dotted OID strings. Each decoding
 * constructor lets the superclass parse the SEQUENCE and then calls postDecode to build mOIDs,
 * which getOIDList hands out.
 */
package com.obtevio.trustfield.asn1.structure;

import com.obtevio.trustfield.asn1.ASN1Exception;
import com.obtevio.trustfield.asn1.ObjectID;
import com.obtevio.trustfield.asn1.Sequence;

import java.io.InputStream;
import java.util.List;
import java.util.Vector;

/**
 * <PRE>
 * ExtendKeyUsage ::= SEQUENCE SIZE (1..MAX) OF KeyPurposeId
 * KeyPurposeId ::= OBJECT IDENTIFIER
 * </PRE>
 *
 */
public class ExtendedKeyUsage extends Sequence {

    protected Vector mOIDs = null;

    public ExtendedKeyUsage() {
    }

    public ExtendedKeyUsage(byte[] enc)
        throws ASN1Exception {
        super(enc);
        postDecode();
    }

    public ExtendedKeyUsage(byte[] enc, int offset)
        throws ASN1Exception {
        super(enc, offset);
        postDecode();
    }

    public ExtendedKeyUsage(InputStream is)
        throws ASN1Exception {
        super(is);
        postDecode();
    }

    protected void postDecode()
        throws ASN1Exception {
        int numfields = count();
        ObjectID oid = null;

        // An empty SEQUENCE, like the no-argument constructor, leaves mOIDs null, so getOIDList
        // returns null rather than an empty list.
        if (numfields <= 0)
            return;

        mOIDs = new Vector();

        for (int i = 0; i < numfields; i++) {
            byte[] enc = getElementAt(i).getEncoded();
            // Each element is decoded as an OID, and every '-' in its text is turned into '.'.
            oid = new ObjectID(enc);
            if (oid != null)
                mOIDs.add(new String(oid.getValue()).replace('-', '.'));
        }
    }

    /**
     * Returns the internal Vector itself, so changes made by the caller show up here.
     */
    public List getOIDList(){
        return mOIDs;
    }
}
