/*
 * Models a four-component ASN.1 SEQUENCE (version, issuerAndSerialNumber, keyEncryptionAlgorithm
 * and encryptedKey) held in slots 0 to 3 of the inherited mComponents array. Typed getters and
 * setters map each field to its fixed slot, and initComponents fills all four slots with empty
 * defaults. The nested Version class narrows the version field to an INTEGER whose one named value
 * is riVer0, equal to 0. The static SequenceInfo repeats that field order with the tag expected in
 * each slot, and isPDU marks the type as a PDU.
 */
package com.obtevio.osspkcs.pkcs_7;

/*
  RecipientInfo ::= SEQUENCE {
        version                Version,
        issuerAndSerialNumber  IssuerAndSerialNumber,
        keyEncryptionAlgorithm KeyEncryptionAlgorithmIdentifier,
        encryptedKey           EncryptedKey }
*/
public class RecipientInfo extends com.obvivia.asn1.Sequence {

    /**
     * Allocates four null slots; the getters return null until initComponents or the setters fill
     * them.
     */
    public RecipientInfo() {
        mComponents = new com.obvivia.asn1.AbstractData[4];
    }

    /**
     * Stores each argument by reference in its slot through the setters, in field order. Nothing
     * is checked, so a null argument leaves that slot empty.
     */
    public RecipientInfo(Version version,
            IssuerAndSerialNumber issuerAndSerialNumber,
            KeyEncryptionAlgorithmIdentifier keyEncryptionAlgorithm,
            EncryptedKey encryptedKey) {
        mComponents = new com.obvivia.asn1.AbstractData[4];
        setVersion(version);
        setIssuerAndSerialNumber(issuerAndSerialNumber);
        setKeyEncryptionAlgorithm(keyEncryptionAlgorithm);
        setEncryptedKey(encryptedKey);
    }

    @Override
    public void initComponents() {
        // Each default is the type the metadata below names for that slot, so after this call the
        // casts in the getters hold.
        mComponents[0] = new Version();
        mComponents[1] = new IssuerAndSerialNumber();
        mComponents[2] = new KeyEncryptionAlgorithmIdentifier();
        mComponents[3] = new EncryptedKey();
    }

    public Version getVersion() {
        return ((Version) mComponents[0]);
    }

    public void setVersion(Version value) {
        mComponents[0] = value;
    }

    /**
     * INTEGER subclass for the version field. The short, int and long constructors pass the value
     * straight to the superclass, and the type adds named numbers plus its own metadata.
     */
    public static class Version extends com.obvivia.asn1.INTEGER {
        public Version() {
            super();
        }

        public Version(short value) {
            super(value);
        }

        public Version(int value) {
            super(value);
        }

        public Version(long value) {
            super(value);
        }

        /**
         * The only named value, 0, is built once and shared. It is the single entry of
         * cNamedNumbers, and the MemberList in the metadata below lists it under the same name
         * with value 0L.
         */
        public static final Version riVer0 = new Version(0);

        private static final Version[] cNamedNumbers = { riVer0 };

        /**
         * Returns the static array itself rather than a copy; the array holds only riVer0.
         */
        public com.obvivia.asn1.INTEGER[] getNamedNumbers() {
            return cNamedNumbers;
        }

        protected static final long cFirstNumber = 0L;

        protected static final boolean cLinearNumbers = false;

        /**
         * Returns the literal false, the same value that cLinearNumbers holds, instead of reading
         * that field.
         */
        public boolean hasLinearNumbers() {

            return false;
        }

        /**
         * Returns 0, the value of riVer0, which is the smallest and only named number.
         */
        public long getFirstNumber() {

            return cFirstNumber;
        }

        /**
         * Names this type RecipientInfo$Version, the Java binary name of this nested class. It
         * gives universal tag 2 and a member list whose single element maps riVer0 to 0L.
         */
        private static final com.obvivia.metadata.IntegerInfo c_typeinfo = new com.obvivia.metadata.IntegerInfo(
                new com.obvivia.metadata.Tags(
                        new short[] {2}),
                new com.obvivia.metadata.QName(
                        "com.obtevio.osspkcs.pkcs_7",
                        "RecipientInfo$Version"),
                new com.obvivia.metadata.QName("builtin", "INTEGER"),
                83,
                null,
                null,
                new com.obvivia.metadata.MemberList(
                        new com.obvivia.metadata.MemberListElement[] {
                                new com.obvivia.metadata.MemberListElement("riVer0",
                                                                       0L)}));

        @Override
        public com.obvivia.metadata.TypeInfo getTypeInfo() {
            return c_typeinfo;
        }

        public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
            return c_typeinfo;
        }

    }

    public IssuerAndSerialNumber getIssuerAndSerialNumber() {
        return ((IssuerAndSerialNumber) mComponents[1]);
    }

    public void setIssuerAndSerialNumber(IssuerAndSerialNumber value) {
        mComponents[1] = value;
    }

    public KeyEncryptionAlgorithmIdentifier getKeyEncryptionAlgorithm() {
        return ((KeyEncryptionAlgorithmIdentifier) mComponents[2]);
    }

    public void setKeyEncryptionAlgorithm(KeyEncryptionAlgorithmIdentifier value) {
        mComponents[2] = value;
    }

    public EncryptedKey getEncryptedKey() {
        return ((EncryptedKey) mComponents[3]);
    }

    public void setEncryptedKey(EncryptedKey value) {
        mComponents[3] = value;
    }

    /**
     * Lists the four fields in slot order, each referring to its type by package and name. The tag
     * decoders, one per field in the same order, expect tag 2 for version, tag 16 for both
     * issuerAndSerialNumber and keyEncryptionAlgorithm, and tag 4 for encryptedKey. Fields 1 and 2
     * share tag 16, so each decoder's fixed position, not the tag, is what separates them.
     * Reordering fields here or in mComponents would pair values with the wrong slots.
     */
    private static final com.obvivia.metadata.SequenceInfo c_typeinfo = new com.obvivia.metadata.SequenceInfo(
            new com.obvivia.metadata.Tags(
                    new short[] {16}),
            new com.obvivia.metadata.QName(
                    "com.obtevio.osspkcs.pkcs_7",
                    "RecipientInfo"),
            new com.obvivia.metadata.QName("PKCS-7", "RecipientInfo"),
            83,
            null,
            new com.obvivia.metadata.Fields(
                    new com.obvivia.metadata.SequenceFieldInfo[] {
                            new com.obvivia.metadata.SequenceFieldInfo(
                                                                   new com.obvivia.metadata.TypeInfoRef(
                                                                           new com.obvivia.metadata.QName(
                                                                                   "com.obtevio.osspkcs.pkcs_7",
                                                                                   "RecipientInfo$Version")),
                                                                   "version",
                                                                   0, 2,
                                                                   null),
                            new com.obvivia.metadata.SequenceFieldInfo(
                                                                   new com.obvivia.metadata.TypeInfoRef(
                                                                           new com.obvivia.metadata.QName(
                                                                                   "com.obtevio.osspkcs.pkcs_7",
                                                                                   "IssuerAndSerialNumber")),
                                                                   "issuerAndSerialNumber",
                                                                   1, 2,
                                                                   null),
                            new com.obvivia.metadata.SequenceFieldInfo(
                                                                   new com.obvivia.metadata.TypeInfoRef(
                                                                           new com.obvivia.metadata.QName(
                                                                                   "com.obtevio.osspkcs.pkcs_7",
                                                                                   "KeyEncryptionAlgorithmIdentifier")),
                                                                   "keyEncryptionAlgorithm",
                                                                   2, 2,
                                                                   null),
                            new com.obvivia.metadata.SequenceFieldInfo(
                                                                   new com.obvivia.metadata.TypeInfoRef(
                                                                           new com.obvivia.metadata.QName(
                                                                                   "com.obtevio.osspkcs.pkcs_7",
                                                                                   "EncryptedKey")),
                                                                   "encryptedKey",
                                                                   3, 2,
                                                                   null) }),
            0,
            new com.obvivia.metadata.TagDecoders(new com.obvivia.metadata.TagDecoder[] {
                    new com.obvivia.metadata.TagDecoder(
                                                    new com.obvivia.metadata.TagDecoderElement[] { new com.obvivia.metadata.TagDecoderElement(
                                                            (short) 2,
                                                            0) }),
                    new com.obvivia.metadata.TagDecoder(
                                                    new com.obvivia.metadata.TagDecoderElement[] { new com.obvivia.metadata.TagDecoderElement(
                                                            (short) 16,
                                                            1) }),
                    new com.obvivia.metadata.TagDecoder(
                                                    new com.obvivia.metadata.TagDecoderElement[] { new com.obvivia.metadata.TagDecoderElement(
                                                            (short) 16,
                                                            2) }),
                    new com.obvivia.metadata.TagDecoder(
                                                    new com.obvivia.metadata.TagDecoderElement[] { new com.obvivia.metadata.TagDecoderElement(
                                                            (short) 4,
                                                            3) }) }),
            0);

    @Override
    public com.obvivia.metadata.TypeInfo getTypeInfo() {
        // Shared static metadata, also reachable through getStaticTypeInfo.
        return c_typeinfo;
    }

    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }

    /**
     * Marks RecipientInfo as a PDU by returning true; IssuerAndSerialNumber and RecipientInfos do
     * not override isPDU.
     */
    @Override
    public boolean isPDU() {
        return true;
    }
}
