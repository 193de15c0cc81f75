/*
 * Models an ASN.1 SEQUENCE of two components: an issuer Name in slot 0 and a
 * CertificateSerialNumber in slot 1, both held in the inherited mComponents array. The getters and
 * setters read and write those fixed slots directly, and initComponents fills both with fresh
 * empty values. A static SequenceInfo describes the same two fields, their order and the tag
 * expected for each to the obvivia runtime.
 */
package com.obtevio.osspkcs.pkcs_7;

import com.obtevio.osspkcs.authenticationframework.CertificateSerialNumber;
import com.obtevio.osspkcs.informationframework.Name;

public class IssuerAndSerialNumber extends com.obvivia.asn1.Sequence {

    /**
     * Allocates both slots but leaves them null. Call initComponents or the setters before
     * reading, since getIssuer and getSerialNumber return whatever the slot holds.
     */
    public IssuerAndSerialNumber() {
        mComponents = new com.obvivia.asn1.AbstractData[2];
    }

    /**
     * Stores the given objects by reference in slots 0 and 1 through the setters. No argument is
     * checked, so a null leaves that slot empty.
     */
    public IssuerAndSerialNumber(Name issuer,
            CertificateSerialNumber serialNumber) {
        mComponents = new com.obvivia.asn1.AbstractData[2];
        setIssuer(issuer);
        setSerialNumber(serialNumber);
    }

    @Override
    public void initComponents() {
        // Replaces both slots with new default instances, discarding any values set earlier.
        mComponents[0] = new Name();
        mComponents[1] = new CertificateSerialNumber();
    }

    public Name getIssuer() {
        // The cast relies on slot 0 holding a Name, as setIssuer and initComponents arrange.
        return ((Name) mComponents[0]);
    }

    public void setIssuer(Name value) {
        mComponents[0] = value;
    }

    public CertificateSerialNumber getSerialNumber() {
        return ((CertificateSerialNumber) mComponents[1]);
    }

    public void setSerialNumber(CertificateSerialNumber value) {
        mComponents[1] = value;
    }

    /**
     * Field order in this metadata matches the slot indexes used above: issuer at 0 and
     * serialNumber at 1. The tag decoders pair universal tag 16, the SEQUENCE tag, with field 0,
     * and tag 2, the INTEGER tag, with field 1. So the issuer is expected under a SEQUENCE tag and
     * the serial number under an INTEGER tag.
     */
    private static final com.obvivia.metadata.SequenceInfo c_typeinfo = new com.obvivia.metadata.SequenceInfo(
            new com.obvivia.metadata.Tags(
                    new short[] {16}),
            new com.obvivia.metadata.QName(
                    "com.obtevio.osspkcs.pkcs_7",
                    "IssuerAndSerialNumber"),
            new com.obvivia.metadata.QName("PKCS-7", "IssuerAndSerialNumber"),
            83,
            null,
            new com.obvivia.metadata.Fields(new com.obvivia.metadata.SequenceFieldInfo[] {
                    new com.obvivia.metadata.SequenceFieldInfo(
                            new com.obvivia.metadata.TypeInfoRef(
                                    new com.obvivia.metadata.QName(
                                            "com.obtevio.osspkcs.informationframework",
                                            "Name")),
                            "issuer",
                            0,
                            2,
                            null),
                    new com.obvivia.metadata.SequenceFieldInfo(
                            new com.obvivia.metadata.TypeInfoRef(
                                    new com.obvivia.metadata.QName(
                                            "com.obtevio.osspkcs.authenticationframework",
                                            "CertificateSerialNumber")),
                            "serialNumber",
                            1,
                            2,
                            null)}),
            0,
            new com.obvivia.metadata.TagDecoders(new com.obvivia.metadata.TagDecoder[] {
                    new com.obvivia.metadata.TagDecoder(
                            new com.obvivia.metadata.TagDecoderElement[] {new com.obvivia.metadata.TagDecoderElement(
                                    (short) 16,
                                    0)}),
                    new com.obvivia.metadata.TagDecoder(
                            new com.obvivia.metadata.TagDecoderElement[] {new com.obvivia.metadata.TagDecoderElement(
                                    (short) 2,
                                    1)})}),
            0);

    @Override
    public com.obvivia.metadata.TypeInfo getTypeInfo() {
        // Returns the shared static metadata, the same object that getStaticTypeInfo gives without
        // needing an instance.
        return c_typeinfo;
    }

    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }
}
