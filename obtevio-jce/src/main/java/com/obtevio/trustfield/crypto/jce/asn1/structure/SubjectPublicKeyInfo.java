/*
 * Handles a two-field public key sequence, with the algorithm identifier at position 0 and the key
 * bit string at position 1. Instance methods read or replace these fields on a parsed encoding.
 * The static helpers either extract the key bits from raw bytes, one of them also requiring an
 * exact identifier encoding, or build a new encoding from an OID string and key bytes.
 */
package com.obtevio.trustfield.crypto.jce.asn1.structure;

import com.obtevio.trustfield.crypto.jce.asn1.ASN1Exception;
import com.obtevio.trustfield.crypto.jce.asn1.BitString;
import com.obtevio.trustfield.crypto.jce.asn1.Sequence;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

public class SubjectPublicKeyInfo extends Sequence {
    public SubjectPublicKeyInfo(byte[] enc) throws ASN1Exception
    {
        super(enc);
    }

    public BitString getSubjectPublicKey() throws ASN1Exception
    {
        return new BitString(getElementAt(1).getEncoded());
    }

    /**
     * Wraps pub in a bit string tag with its byte length, then replaces position 1; pub must not
     * be null.
     */
    public void setSubjectPublicKey(byte[] pub) throws ASN1Exception
    {
        byte[] encodedBitString = BitString.encode(BitString.TAG, pub.length, pub);
        setElementAt(1, new BitString(encodedBitString));
    }

    public AlgorithmIdentifier getAlgorithmID() throws ASN1Exception
    {
        return new AlgorithmIdentifier(getElementAt(0).getEncoded());
    }

    /** Decode SubjectPublicKeyInfo, fail if algorithm identifier != RSAEncryption */
    public static byte[] getRSAEncryptionPublicKey(byte[] subjectPublicKeyInfo) throws Exception
    {
        byte[] rsaEncryptionPublicKeyAlgoID = new byte[] {0x30, 0x0d, 0x06, 0x09, 0x2a, (byte)0x86, 0x48, (byte)0x86, (byte)0xf7, 0x0d, 0x01, 0x01, 0x01, 0x05, 0x00};        
        Sequence seq = new Sequence(subjectPublicKeyInfo);
        
        // Exactly two fields are required, checked before positions 0 and 1 are read.
        if(seq.count() != 2)
        {
            throw new Exception("Decode SubjectPublicKeyInfo error: Sequence has " + seq.count() + " fields. Expecting 2");
        }

        // Compares the identifier byte for byte against the fixed encoding above, so an identifier
        // encoded in any other way is rejected.
        if(Arrays.equals(seq.getElementAt(0).getEncoded(), rsaEncryptionPublicKeyAlgoID) == false)
        {
            throw new Exception("Decode SubjectPublicKeyInfo error: not RSAEncryptionPublicKey");
        }

        BitString publicKeyBitString = new BitString(seq.getElementAt(1).getEncoded());
        return publicKeyBitString.getBitStringValue();
    }

    /**
     * Works like getRSAEncryptionPublicKey but accepts any identifier, returning the bit string
     * value without inspecting position 0.
     */
    public static byte[] getRawPublicKey(byte[] subjectPublicKeyInfo) throws Exception
    {
        Sequence seq = new Sequence(subjectPublicKeyInfo);

        if(seq.count() != 2)
        {
            throw new Exception("Decode SubjectPublicKeyInfo error: Sequence has " + seq.count() + " fields. Expecting 2");
        }

        BitString publicKeyBitString = new BitString(seq.getElementAt(1).getEncoded());
        return publicKeyBitString.getBitStringValue();
    }

    /**
     * The identifier gets the default NULL parameters, and the key is bit-string encoded with 0 as
     * the second argument. The resulting two-field sequence is what getRawPublicKey reads back.
     */
    public static byte[] getEncodedSubjectPublicKeyInfo(String oid, String oidSeparator, byte[] key) throws ASN1Exception
    {
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(oid, oidSeparator, null);
        byte[] bitStringKey = BitString.encode(key, 0);
        BitString bitStr = new BitString(bitStringKey);

        Vector fields = new Vector();
        fields.add(algorithm);
        fields.add(bitStr);

        try {
            return Sequence.encode(fields);
        } catch (IOException ex) {
            throw new ASN1Exception("Unable to SEQUENCE encode algorithm identifier with key");
        }
    }
}
