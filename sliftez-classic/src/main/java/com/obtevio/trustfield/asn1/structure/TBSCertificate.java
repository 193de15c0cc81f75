package com.obtevio.trustfield.asn1.structure;

import com.obtevio.trustfield.asn1.ASN1Element;
import com.obtevio.trustfield.asn1.ASN1Exception;
import com.obtevio.trustfield.asn1.BitString;
import com.obtevio.trustfield.asn1.Explicit;
import com.obtevio.trustfield.asn1.INTEGER;
import com.obtevio.trustfield.asn1.Implicit;
import com.obtevio.trustfield.asn1.Sequence;

import java.io.InputStream;
import java.math.BigInteger;

import javax.security.auth.x500.X500Principal;

/**
 *
 * <p> The data structure for an TBSCertificate.  It is part of the definition
 * within a X.509 Version1, 2, or 3.  The <code>decode(...)</code> methods of this class
 * is designed to decode all the three versions.
 * <PRE>
 *
 * TBSCertificate ::= SEQUENCE  {
 *       version                        [ 0 ]  EXPLICIT Version DEFAULT v1(0),
 *       serialNumber                         CertificateSerialNumber,
 *       signature                            AlgorithmIdentifier,
 *       issuer                               Name,
 *       validity                             Validity,
 *       subject                              Name,
 *       subjectPublicKeyInfo                 SubjectPublicKeyInfo,
 *       issuerUniqueID           [1] IMPLICIT UniqueIdentifier OPTIONAL,
 *       subjectUniqueID          [2] IMPLICIT UniqueIdentifier OPTIONAL,
 *       extensions               [3] EXPLICIT Extensions       OPTIONAL
 *                                 }
 *
 * Version2 has the additional fields issuerUniqueID and subjectUniqueID.
 * <p>
 * Version3 will also have the optional extensions.
 * <p>
 * The six fields after the version must be present. A version 1 certificate may leave out the
 * version.
 *
 * </PRE>
 *
 */
public class TBSCertificate extends Sequence {

    protected INTEGER mVersion;
    protected SerialNumber mSerialNumber = null;
    protected Validity mValidity = null;
    protected SubjectPublicKeyInfo mSubjectPubKeyInfo = null;
    protected BitString mSubjectUniq = null;
    protected BitString mIssuerUniq = null;
    protected Extensions mExtensions = null;
    protected byte[] mEncodedIssuer = null;
    protected byte[] mEncodedSubject = null;
    /** 1 when the version field is present, 0 when a version 1 certificate leaves it out. */
    protected int mFieldOffset = 1;

    /**
     * Construct a TBSCertificate object from an encoded byte array.
     * This method will internally decode the fields of the TBSCertificate.
     *
     * @param encoded encoded byte array representing a TBSCertificate
     *
     * @exception ASN1Exception thrown if an error occurs decoding the TBSCertificate
     */
    public TBSCertificate(byte[] encoded)
        throws ASN1Exception {
        decode(encoded);
    }

    /**
     * Construct a TBSCertificate object from an encoded byte array, starting at location indicated by offset.
     * This method will internally decode the fields of the TBSCertificate.
     *
     * @param encoded encoded byte array representing a TBSCertificate
     * @param offset offset within the encoded array where TBSCertificate starts
     *
     * @exception ASN1Exception thrown if an error occurs decoding the TBSCertificate
     */
    public TBSCertificate(byte[] encoded, int offset)
        throws ASN1Exception {
        decode(encoded, offset);
    }

    /**
     * Construct a TBSCertificate object from an encoded input stream.
     * This method will internally decode the fields of the TBSCertificate.
     *
     * @param inStream an InputStream to the encoded TBSCertificate
     *
     * @exception ASN1Exception thrown if an error occurs decoding the TBSCertificate
     */
    public TBSCertificate(InputStream inStream)
        throws ASN1Exception {
        decode(inStream);
    }

    /**
     * Decode an encoded array representing a TBSCertificate
     *
     * @param encoded encoded byte array representing a TBSCertificate
     *
     * @exception ASN1Exception thrown if an error occurs decoding the TBSCertificate
     */
    public void decode(byte[] encoded)
        throws ASN1Exception {
        super.decode(encoded);
        postDecode();
    }

    /**
     * Decode an encoded array representing a TBSCertificate starting
     * at the point indicated by offset
     *
     * @param encoded encoded byte array representing a TBSCertificate
     * @param offset offset within the array where TBSCertificate begins
     *
     * @exception ASN1Exception thrown if an error occurs decoding the TBSCertificate
     */
    public void decode(byte[] encoded, int offset)
        throws ASN1Exception {
        super.decode(encoded, offset);
        postDecode();
    }

    /**
     * Decode an TBSCertificate from an input stream.
     *
     * @param inStream an InputStream where the encoded TBSCertificate is located
     *
     * @exception ASN1Exception thrown if an error occurs decoding the TBSCertificate
     */
    public void decode(InputStream inStream)
        throws ASN1Exception {
        super.decode(inStream);
        postDecode();
    }

    /**
     * Elements are read by position. An encoding that omits the DEFAULT version (version 1) has
     * its other fields one place earlier.
     */
    public void postDecode() throws ASN1Exception {

        int numFields = count();
        mFieldOffset = (numFields > 0 && getElementAt(0).getEncoded()[0] == ((byte)0xA0)) ? 1 : 0;
        if (numFields < 6 + mFieldOffset)
            throw new ASN1Exception("Invalid UnsignedCertificate, number of fields="+numFields);

        // Element 0, when present, is the [0] EXPLICIT wrapper, and its content is the Version
        // INTEGER.
        if (mFieldOffset == 0) {
            mVersion = new INTEGER(0);
        } else {
            ASN1Element explicitElement = new ASN1Element(getElementAt(0).getEncoded());
            mVersion = new INTEGER(explicitElement.getValue());
        }

        mSerialNumber = new SerialNumber(getElementAt(mFieldOffset).getEncoded());
        mSubjectPubKeyInfo = new SubjectPublicKeyInfo(getElementAt(5 + mFieldOffset).getEncoded());

        // The signature AlgorithmIdentifier after the serial number is not kept in a field.
        mValidity = new Validity(getElementAt(3 + mFieldOffset).getEncoded());

        // Names are kept as raw encodings and turned into an X500Principal only when asked for.
        mEncodedIssuer = getElementAt(2 + mFieldOffset).getEncoded();
        mEncodedSubject = getElementAt(4 + mFieldOffset).getEncoded();

        // No further fields means no unique IDs and no extensions, so the optional getters return
        // null.
        if (numFields == 6 + mFieldOffset)
            return;

        int fieldIndex = 6 + mFieldOffset;

        // The optional fields must come in schema order: issuerUniqueID [1], subjectUniqueID [2],
        // then extensions [3]. Each check moves on only when its tag matched.
        byte[] optionalField1 = getElementAt(fieldIndex).getEncoded();

        try {
            // the unique IDs are implicitly tagged; retag them as BIT STRING (0x03)
            // before decoding
            if (optionalField1[0] == ((byte)0x81)) {
                new Implicit(optionalField1);
                optionalField1[0] = 0x03;
                mIssuerUniq = new BitString(optionalField1);

                // Stops once the elements are used up, so a certificate may end after any optional
                // field.
                if (numFields <= ++fieldIndex)
                    return;

                optionalField1 = getElementAt(fieldIndex).getEncoded();
            }

            // 0x82 is context tag [2] in primitive form, carrying the subject unique ID.
            if (optionalField1[0] == ((byte)0x82)) {
                optionalField1[0] = 0x03;
                mSubjectUniq = new BitString(optionalField1);
                if (numFields <= ++fieldIndex)
                    return;

                optionalField1 = getElementAt(fieldIndex).getEncoded();
            }

            // 0xA3 is context tag [3] in constructed form, and its content is the Extensions
            // SEQUENCE. A field with any other tag here is ignored, and mExtensions stays null.
            if (optionalField1[0] ==((byte)0xA3)) {
                Explicit explicit = new Explicit(optionalField1);
                mExtensions = new Extensions(explicit.getValue());
            }
        }
        catch (ASN1Exception ex) {
            throw ex;
        }
    }

    /**
     * <p>Sets the value of SubjectPublicKeyInfo that will be contained in this TBSCertificate.
     * <p>
     * That is, the SubjectPublicKeyInfo will be encoded in this TBSCertificate
     *
     * @param subjectPubKeyInfo a SubjectPublicKeyInfo object that will be encoded in this TBSCertificate
     *
     * @throws ASN1Exception thrown if an error occurs encoding the public key info.
     */
    public void setSubjectPublicKeyInfo(SubjectPublicKeyInfo subjectPubKeyInfo) throws ASN1Exception {
        // Both the cached object and its element are updated, so the getter and the encoding agree.
        mSubjectPubKeyInfo = subjectPubKeyInfo;
        setElementAt(5 + mFieldOffset, mSubjectPubKeyInfo);
    }

    /**
     * <p>Get a SubjectPublicKeyInfo object containned in this TBSCertificate
     *
     * @return a reference to SubjectPublicKeyInfo encoded in this TBSCertificate
     * */
    public SubjectPublicKeyInfo getSubjectPublicKeyInfo() throws ASN1Exception {
        return mSubjectPubKeyInfo;
    }

    /**
     * Each call parses the stored issuer encoding again.
     */
    public X500Principal getIssuer() {
        return new X500Principal(mEncodedIssuer);
    }

    public X500Principal getSubject() {
        return new X500Principal(mEncodedSubject);
    }
    public Validity getValidity() throws ASN1Exception {
        return mValidity;
    }
    /**
     * Returns the encoded Version value, so a version 3 certificate gives 2 and version 1 gives 0.
     */
    public int getVersion() throws ASN1Exception {
        return mVersion.getBigInteger().intValue();
    }
    /**
     * The serial number is read as unsigned; see SerialNumber.
     */
    public BigInteger getSerialNumber() throws ASN1Exception {
        return mSerialNumber.getBigInteger();
    }
    public Extensions getExtensions() {
        return mExtensions;
    }
    /**
     * Returns null when the field is absent; otherwise there is one entry per bit.
     */
    public boolean[] getSubjectUniqueID() {
        if (mSubjectUniq == null)
            return null;
        else
            return mSubjectUniq.getBitStringBooleanArray();
    }
    public boolean[] getIssuerUniqueID() {
        if (mIssuerUniq == null)
            return null;
        else
            return mIssuerUniq.getBitStringBooleanArray();
    }
}
