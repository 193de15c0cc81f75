/*
 * Decodes a SEQUENCE holding an optional BOOLEAN CA flag and an optional INTEGER path length into
 * two fields. Each decoding constructor parses the SEQUENCE through the superclass and then runs
 * postDecode, which fills mIsCA and mPathLen for the getters. The no-argument constructor leaves
 * the defaults: not a CA, and path length -1.
 */
package com.obtevio.trustfield.asn1.structure;

import com.obtevio.trustfield.asn1.ASN1Exception;
import com.obtevio.trustfield.asn1.INTEGER;
import com.obtevio.trustfield.asn1.Sequence;

import java.io.InputStream;
import java.math.BigInteger;

/**
 * <PRE>
 * BasicConstraints ::= SEQUENCE {
 *           CA            BOOLEAN DEFAULT FALSE,
 *     pathLenConstraint         INTEGER OPTIONAL }
 * </PRE>
 *
 */
public class BasicConstraints extends Sequence {
    boolean mIsCA = false;
    int mPathLen = -1;

    public BasicConstraints() {
    }

    public BasicConstraints(byte[]enc)
        throws ASN1Exception {
        super(enc);
        postDecode();
    }

    public BasicConstraints(byte[] enc, int offset)
        throws ASN1Exception {
        super(enc, offset);
        postDecode();
    }

    public BasicConstraints(InputStream is)
        throws ASN1Exception {
        super(is);
        postDecode();
    }

    protected void postDecode()
        throws ASN1Exception {

        int index = 0;
        int numfields = count();

        if (numfields <= index)
            return;

        // Element 0 is classified by its first byte; when it is not a BOOLEAN it is taken as the
        // path length INTEGER.
        byte[] enc = getElementAt(index).getEncoded();

        // tag 0x01 is BOOLEAN
        if (enc[0] == 0x01) {
            // Only a one-byte BOOLEAN is accepted, and only the value 0xFF sets the CA flag; a CA
            // flag with no following INTEGER leaves the path length at 65535.
            if (enc[1] == 0x01) {
                if (enc[2] == ((byte)0xFF)) {
                    mIsCA = true;
                    mPathLen = 65535;
                }
            } else
                throw new ASN1Exception("Boolean encoded incorrectly");

            index++;
        }

        if (numfields <= index)
            return;

        enc = getElementAt(index).getEncoded();
        INTEGER num = new INTEGER(enc);
        BigInteger b = num.getBigInteger();
        // A present path length overrides the 65535, e.g. a CA with pathLen 2 ends with mIsCA true
        // and mPathLen 2; intValue keeps only the low 32 bits of larger values.
        mPathLen = b.intValue();
    }

    public boolean isCA() {
        return mIsCA;
    }
    public int getPathLen() {
        return mPathLen;
    }
}
