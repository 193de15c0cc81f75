/*
 * Holds a certificate validity period as notBefore and notAfter times. Decoding from bytes
 * requires exactly two time elements and fills both the UTCTime objects and their Dates. The Date
 * constructor fills only the Dates, so getNotBefore and getNotAfter return null until an object is
 * decoded. The instance encode turns the Dates into the stored encoding.
 */
package com.obtevio.trustfield.asn1.structure;

import com.obtevio.trustfield.asn1.ASN1Exception;
import com.obtevio.trustfield.asn1.Sequence;
import com.obtevio.trustfield.asn1.UTCTime;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

/**
 * <PRE>
 * Validity ::= SEQUENCE {
 *      notBefore      Time,
 *      notAfter       Time }
 * </PRE>
 *
 */
public class Validity extends Sequence {

    Date mNotBefore = null;
    Date mNotAfter = null;
    UTCTime utcNB = null;
    UTCTime utcNA = null;

    /**
     * Construct a Validity object from an encoded array.
     *
     * @param encoded An array representing a Validity
     *
     * @throws ASN1Exception thrown if there is an error decoding a Validity
     */
    public Validity(byte[] encoded) throws ASN1Exception {
        super(encoded);

        int cnt = count();
        // A Validity with missing or extra times is rejected before any element is read.
        if (cnt != 2) {
            throw new ASN1Exception("Not a valid Validity");
        }

        // Both times are decoded by UTCTime, which also reads a GeneralizedTime.
        utcNB = new UTCTime(getElementAt(0).getEncoded());
        utcNA = new UTCTime(getElementAt(1).getEncoded());
        mNotBefore = utcNB.getTime();
        mNotAfter = utcNA.getTime();
    }

    /**
     * Does not encode anything; call encode() to produce mEncoded from these dates.
     */
    public Validity(Date notBefore, Date notAfter) throws ASN1Exception {
        mNotBefore = notBefore;
        mNotAfter = notAfter;
    }
    public Validity() throws ASN1Exception {
    }
    public static byte[] encode(Date notBefore, Date notAfter) throws ASN1Exception, IOException {
        Vector fields = new Vector();
        // Returns null when either date is null, instead of encoding a partial SEQUENCE.
        if ((notBefore != null) && (notAfter != null)) {
            UTCTime utcNotBefore = new UTCTime(notBefore);
            UTCTime utcNotAfter = new UTCTime(notAfter);
            // Adding notAfter at 0 and then notBefore at 0 leaves the order notBefore, notAfter.
            fields.add(0, utcNotAfter);
            fields.add(0, utcNotBefore);
            return Sequence.encode(fields);
        }
        return null;
    }
    /**
     * Needs both Dates set; it stores the result in mEncoded but leaves utcNB and utcNA unchanged.
     */
    public void encode() throws ASN1Exception {
        Vector fields = new Vector();
        UTCTime utcNotBefore = new UTCTime(mNotBefore);
        UTCTime utcNotAfter = new UTCTime(mNotAfter);
        fields.add(0, utcNotAfter);
        fields.add(0, utcNotBefore);
        try {
            mEncoded = Sequence.encode(fields);
        }
        catch (IOException ex) {
            throw new ASN1Exception("IOException in Validity encode()");
        }
    }
    public UTCTime getNotBefore() throws ASN1Exception {
        return utcNB;
    }
    public UTCTime getNotAfter() throws ASN1Exception {
        return utcNA;
    }
    public Date getNotBeforeDate() throws ASN1Exception {
        return mNotBefore;
    }
    public Date getNotAfterDate() throws ASN1Exception {
        return mNotAfter;
    }
    /**
     * Both Dates must be set, otherwise this throws NullPointerException, as it does after the
     * no-argument constructor.
     */
    public String toString() {
        return "NotBefore="+mNotBefore.toString()+", NotAfter="+mNotAfter.toString();
    }
}
