package com.obtevio.trustfield.asn1.structure;

import com.obtevio.trustfield.asn1.ASN1Exception;
import com.obtevio.trustfield.asn1.BitString;
import com.obtevio.trustfield.asn1.Sequence;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

/**
 * <p>
 * <pre>
 * SubjectPublicKeyInfo ::= SEQUENCE {
 *     algorithm AlgorithmIdentifier,
 *     subjectPublicKey BIT STRING}
 * </pre>
 *
 */
public class SubjectPublicKeyInfo extends Sequence {
    public SubjectPublicKeyInfo(byte[] encoded)
        throws ASN1Exception {

        super(encoded);
    }

    /**
     * Element 1 is the BIT STRING holding the key; element 0 is the AlgorithmIdentifier.
     */
    public BitString getSubjectPublicKey()
        throws ASN1Exception {
        return new BitString(getElementAt(1).getEncoded());
    }
    /**
     * Replaces only element 1 and leaves element 0 as it is, so the caller must keep the key
     * matched to the algorithm.
     */
    public void setSubjectPublicKey(byte[] publicKey)
        throws ASN1Exception {
        byte[] encodedBitString = BitString.encode((byte)3, publicKey.length, (byte[]) publicKey);
        setElementAt(1, new BitString(encodedBitString));
    }
    public AlgorithmIdentifier getAlgorithmID()
        throws ASN1Exception {
        return new AlgorithmIdentifier(getElementAt(0).getEncoded());
    }

    /**
     * <p>Takes a byte array that is supposed to be a SubjectPublicKeyInfo structure.  It checks that the algorithm
     * identifier is rsaEncryption (1.2.840.113549.1.1.1).  If it is it extracts
     * the raw RSA public key from the BIT STRING that is the subjectPublicKey and returns it in a byte array.
     *
     * @param in SubjectPubilicKeyInfo in encoded (byte array) form
     * @return RSA public key that is within BIT STRING that is subjectPublicKey
     *
     */
    public static byte[] getRSAEncryptionPublicKey(byte[] in)
        throws Exception {

        // The algorithm element is accepted only when it equals one of these two encodings byte
        // for byte. Any other encoding of it is rejected.
        byte[] rsaEncryptionPublicKeyAlgoID =
            {0x30, 0x0d, 0x06, 0x09,
             0x2a, (byte)0x86, (byte)0x48, (byte)0x86,
             (byte)0xf7, 0x0d, 0x01, 0x01,
             0x01, 0x05, 0x00};

        byte[] rsaEncryptionPublicKeyAlgoID2 =
            {0x30, 0x0b, 0x06, 0x09,
             0x2a, (byte)0x86, (byte)0x48, (byte)0x86,
             (byte)0xf7, 0x0d, 0x01, 0x01,
             0x01};

        // Exactly two elements are required before element 0 is compared.
        Sequence seq = new Sequence(in);

        if (seq.count() != 2) {
            throw new Exception("Decode SubjectPublicKeyInfo error: Sequence has " +
                                seq.count() + " fields. Expecting 2");
        }
        if ((!Arrays.equals(seq.getElementAt(0).getEncoded(), rsaEncryptionPublicKeyAlgoID)) &&
            (!Arrays.equals(seq.getElementAt(0).getEncoded(), rsaEncryptionPublicKeyAlgoID2))){
            throw new Exception("Decode SubjectPublicKeyInfo error: not RSAEncryptionPublicKey");
        }

        BitString publicKeyBitString = new BitString(seq.getElementAt(1).getEncoded());
        // Returns the content of the bit string, not its BIT STRING encoding.
        return publicKeyBitString.getBitStringValue();
    }

    /**
     * Does the same extraction as above but never checks the algorithm, so it accepts any key
     * type.
     */
    public static byte[] getRawPublicKey(byte[] subjectPublicKeyInfo)
        throws Exception {

        Sequence seq = new Sequence(subjectPublicKeyInfo);

        if (seq.count() != 2) {
            throw new Exception("Decode SubjectPublicKeyInfo error: Sequence has " +
                                seq.count() + " fields. Expecting 2");
        }

        BitString publicKeyBitString = new BitString(seq.getElementAt(1).getEncoded());
        return publicKeyBitString.getBitStringValue();
    }

    public static byte[] getEncodedSubjectPublicKeyInfo(String algoid, String delim, byte[] key)
        throws ASN1Exception {

        // The parameters are always the NULL default, since null is passed here.
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(algoid, delim, null);
        byte[] bitStringKey = BitString.encode(key, 0);
        BitString bitStr = new BitString(bitStringKey);

        Vector fields = new Vector();
        fields.add(algorithm);
        fields.add(bitStr);
        try {
            return Sequence.encode(fields);
        }
        catch (IOException ex) {
            throw new ASN1Exception("Unable to SEQUENCE encode algorithm identifier with key");
        }
    }
}
