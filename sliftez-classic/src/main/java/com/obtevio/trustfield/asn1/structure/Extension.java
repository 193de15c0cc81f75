/*
 * Decodes one certificate extension SEQUENCE into its OID string, its critical flag and its raw
 * extension value bytes. The decoding constructors parse through the superclass and then call
 * postDecode, which reads the elements by position. The no-argument constructor leaves all three
 * fields at null or false.
 */
package com.obtevio.trustfield.asn1.structure;

import com.obtevio.trustfield.asn1.ASN1Exception;
import com.obtevio.trustfield.asn1.ObjectID;
import com.obtevio.trustfield.asn1.OctetString;
import com.obtevio.trustfield.asn1.Sequence;

import java.io.InputStream;

/**
 * <PRE>
 * Extension ::= SEQUENCE {
 *      extnID      OBJECT IDENTIFIER,
 *      critical    BOOLEAN DEFAULT FALSE,
 *      extnValue   OCTET STRING }
 * </PRE>
 *
 */
public class Extension extends Sequence {

    byte[] mExtensionVal = null;

    boolean mIsCritical = false;

    String mOID = null;

    public Extension() {
    }

    public Extension(byte[]enc)
        throws ASN1Exception {
        super(enc);
        postDecode();
    }

    public Extension(byte[] enc, int offset)
        throws ASN1Exception {
        super(enc, offset);
        postDecode();
    }

    public Extension(InputStream is)
        throws ASN1Exception {
        super(is);
        postDecode();
    }

    private void postDecode() throws ASN1Exception {
        int index = 1;

        ObjectID oid = new ObjectID();
        // Element 0 must be the OID. Its text is kept as ObjectID.getValue returns it, without the
        // '-' to '.' change that ExtendedKeyUsage makes, and Extensions.getExtension matches
        // against this string.
        oid.decode(this.getElementAt(0).getEncoded());
        mOID = new String(oid.getValue());

        byte[] tmp = this.getElementAt(index).getEncoded();
        // tag 0x01 is BOOLEAN; the optional critical flag is present
        if (tmp[0] == 0x01) {
            // The extension is critical only for a one-byte BOOLEAN with any nonzero value; a
            // BOOLEAN of another length is still skipped but leaves the flag false.
            if ((tmp[1] == 0x01) && (tmp[2] != 0x00))
                mIsCritical = true;

            if (count() < 3)
                throw new ASN1Exception("Bad Extension, no extension value");

            index++;
        }

        // The index is 1 without the BOOLEAN and 2 with it; the OCTET STRING content, not its tag
        // and length, becomes the extension value.
        OctetString octetString = new OctetString(this.getElementAt(index).getEncoded());
        mExtensionVal = octetString.getValue();
    }

    public boolean isCritical() {
        return mIsCritical;
    }

    public byte[] getExtensionValue() {
        return mExtensionVal;
    }

    public String getExtensionOID() {
        return mOID;
    }
}
