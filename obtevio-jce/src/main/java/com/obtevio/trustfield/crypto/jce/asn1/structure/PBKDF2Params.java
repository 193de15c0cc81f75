/*
 * Holds PBKDF2 parameters: a salt, an iteration count, an optional key length and the
 * pseudo-random function identifier. These are read from, or written to, an ASN.1 sequence. The
 * no-argument constructor presets the function to a default identifier, and decode overwrites only
 * the fields it finds, so a decoded input without a function field keeps that default. encode
 * builds bytes from plain values and uses no instance state.
 */
package com.obtevio.trustfield.crypto.jce.asn1.structure;

import com.obtevio.trustfield.crypto.jce.asn1.ASN1Element;
import com.obtevio.trustfield.crypto.jce.asn1.ASN1Exception;
import com.obtevio.trustfield.crypto.jce.asn1.INTEGER;
import com.obtevio.trustfield.crypto.jce.asn1.ObjectID;
import com.obtevio.trustfield.crypto.jce.asn1.OctetString;
import com.obtevio.trustfield.crypto.jce.asn1.Sequence;

import java.io.IOException;
import java.util.Vector;

public class PBKDF2Params {
    protected byte[]                mSalt = null;
    protected INTEGER               mCount = null;
    protected INTEGER               mKeyLength = null;
    protected AlgorithmIdentifier   mAlgo = null;
    protected AlgorithmIdentifier   mDefaultAlgo = null;

    // HMAC-SHA-1
    private static String mHmacSha1OID = "1-2-840-113549-2-7";

    /**
     * Builds the default identifier from the OID string with "-" as separator. If encoding fails,
     * the exception is swallowed and both mDefaultAlgo and mAlgo stay null.
     */
    public PBKDF2Params()
    {
        try {
            // HMAC-SHA-1
            mDefaultAlgo = new AlgorithmIdentifier(AlgorithmIdentifier.getEncodedAlgorithmIdentifier(mHmacSha1OID, "-", null));
            mAlgo = mDefaultAlgo;
        } catch (ASN1Exception ex) {
        }
    }

    /**
     * this() must run before decode so that mAlgo already holds the default when the input omits
     * the function field.
     */
    public PBKDF2Params(byte[] pbkdf2Params) throws ASN1Exception
    {
        this();
        decode(pbkdf2Params);
    }

    /**
     * Reads fields by position, advancing index past each one it accepts, and requires 2 to 4
     * elements. For example, if the third of three elements has the INTEGER tag, it becomes the
     * key length and decoding stops. If it has any other tag, it is parsed as the function
     * identifier.
     */
    public void decode(byte[] pbkdf2ParamsEnc) throws ASN1Exception
    {
        int index = 0;
        ASN1Element elt = null;
        Sequence seq = new Sequence(pbkdf2ParamsEnc);

        if(seq.count() < 2 || seq.count() > 4)
        {
            throw new ASN1Exception("Unable to decode PBKDF2-params: In correct number of fields " + seq.count());
        }

        // salt
        elt = seq.getElementAt(index++);
        // A salt in any other form is rejected.
        if(elt.getTag() != OctetString.TAG)
        {
            throw new ASN1Exception("Unable to decode PBKDF2-params: expecting OctetString encoded salt");
        }
        mSalt = elt.getValue();

        // iteration count
        elt = seq.getElementAt(index++);
        if(elt.getTag() != INTEGER.TAG)
        {
            throw new ASN1Exception("Unable to decode PBKDF2-params: expecting Integer iterations");
        }
        mCount = new INTEGER(elt.getEncoded());
        // With only salt and count present, the key length stays null and the function keeps its
        // default.
        if(seq.count() <= index)
        {
            return;
        }
        // keyLength
        elt = seq.getElementAt(index);
        // can be either algorithm identifier or integer KeyLength
        if(elt.getTag() == INTEGER.TAG)
        {
            mKeyLength = new INTEGER(elt.getEncoded());
            // Advance only when a key length was found; otherwise the same element is read next as
            // the function identifier.
            index++;
        }
        if(seq.count() <= index)
        {
            return;
        }

        // PRF
        mAlgo = new AlgorithmIdentifier(seq.getElementAt(index++).getEncoded());
    }

    public byte[] getSalt() throws ASN1Exception
    {
        return mSalt;
    }

    /**
     * Returns -1 when no count has been decoded. intValue keeps only the low 32 bits, so a larger
     * encoded count wraps around.
     */
    public int getIterations() throws ASN1Exception
    {
        if(mCount == null) return -1;
        return (mCount.getBigInteger()).intValue();
    }

    /**
     * Returns -1 when the optional key length was absent, with the same 32-bit truncation.
     */
    public int getKeyLength() throws ASN1Exception
    {
        if(mKeyLength == null) return -1;
        return (mKeyLength.getBigInteger()).intValue();
    }

    /**
     * Reads element 0 of the current identifier, which is the constructor default unless decode
     * found a function field.
     */
    public String getPRF() throws ASN1Exception
    {
        // calculate ObjectID string from DER encoded bytes
        ObjectID oid = new ObjectID(mAlgo.getAlgorithmID());
        return new String(oid.getValue());
    }

    /**
     * Writes the salt and count, plus an identifier only when algo is non-null; a key length is
     * never written. The identifier is built with null parameters, so its second field is the NULL
     * encoding.
     */
    public static byte[] encode(byte[] salt, // raw bytes
                                int count, // iteration count
                                String algo, // algorithm oid
                                String algoseparator) throws ASN1Exception
    {
        try {
            Vector fields = new Vector();
            OctetString slt = new OctetString(OctetString.encode(salt));
            INTEGER iteratns = new INTEGER(count);
            fields.add(slt);
            fields.add(iteratns);
            if(algo != null)
            {
                AlgorithmIdentifier alg = new AlgorithmIdentifier(algo, algoseparator, null);
                fields.add(alg);
            }
            byte[] encode = Sequence.encode(fields);
            return encode;
        } catch (IOException ex) {
            throw new ASN1Exception("PBKDF2Params encode IOException");
        }
    }
}
