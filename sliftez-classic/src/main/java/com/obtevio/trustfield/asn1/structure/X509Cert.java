/*
 * Decodes a signed X.509 certificate SEQUENCE made of the to-be-signed part, the signature
 * algorithm and the signature bits. Every constructor goes through a decode method, which parses
 * the outer SEQUENCE and then decodes element 0 into tbsCert. The signature algorithm and
 * signature value are decoded from elements 1 and 2 anew on each getter call.
 */
package com.obtevio.trustfield.asn1.structure;

import com.obtevio.trustfield.asn1.ASN1Exception;
import com.obtevio.trustfield.asn1.BitString;
import com.obtevio.trustfield.asn1.Sequence;

import java.io.InputStream;

/**
 *
 * <p>The data structure for X.509 Version 1, 2, and 3.  The decode methods of this class
 * is designed to decode all three versions.
 * <p>
 * <PRE>
 *  X509Cert ::= SEQUENCE {
 *      tbsCertificate      TBSCertificate,
 *      signatureAlgorithm  AlgorithmIdentifier,
 *      signatureValue      BIT STRING }
 * </PRE>
 *
 */
public class X509Cert extends Sequence {

    protected TBSCertificate tbsCert = null;
    public X509Cert(byte[] encoded)
        throws ASN1Exception {

        decode(encoded);
    }

    public X509Cert(byte[] encoded, int offset)
        throws ASN1Exception {
        decode(encoded, offset);
    }
    public X509Cert(InputStream encodedInputStream)
        throws ASN1Exception {
        decode(encodedInputStream);
    }
    public TBSCertificate getTBSCertificate()
        throws ASN1Exception {
        return tbsCert;
    }
    /**
     * Updates both the cached TBSCertificate and element 0, so getTBSCertificate and the encoded
     * SEQUENCE refer to the same object.
     */
    public void setTBSCertificate(TBSCertificate tbsCert)
        throws ASN1Exception {
        this.tbsCert = tbsCert;
        setElementAt(0, this.tbsCert);
    }
    public AlgorithmIdentifier getAlgorithmID()
        throws ASN1Exception {
        // Builds a new AlgorithmIdentifier from element 1 on each call.
        return new AlgorithmIdentifier(getElementAt(1).getEncoded());
    }
    public BitString getSignature()
        throws ASN1Exception {
        return new BitString(getElementAt(2).getEncoded());
    }
    /**
     * The outer decode must run first, since element 0 only exists after it; a TBSCertificate
     * decoding failure aborts the whole decode.
     */
    public void decode(byte[] encoded) throws ASN1Exception {
        super.decode(encoded);
        tbsCert = new TBSCertificate(getElementAt(0).getEncoded());
    }
    public void decode(byte[] encoded, int offset) throws ASN1Exception {
        super.decode(encoded, offset);
        tbsCert = new TBSCertificate(getElementAt(0).getEncoded());
    }
    public void decode(InputStream inStream) throws ASN1Exception {
        super.decode(inStream);
        tbsCert = new TBSCertificate(getElementAt(0).getEncoded());
    }
}
