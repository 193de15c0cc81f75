/*
 * Represents a choice between a set and a sequence of digest algorithm identifiers, holding one
 * chosen value together with an integer flag that names it. Each setter stores the value and then
 * the flag, and each has-method compares the flag with one of the two constants, so at most one of
 * them reports true. createInstance(int) turns a flag into an empty DaSet or DaSequence, and each
 * of those makes empty DigestAlgorithmIdentifier elements through its own createInstance. This
 * class and both nested containers each keep a single static metadata object that their instance
 * and static accessors return.
 */
package com.obtevio.osspkcs.pkcs_7;

/*
  DigestAlgorithmIdentifiers ::= CHOICE {
        daSet         SET OF DigestAlgorithmIdentifier,
        daSequence    SEQUENCE OF DigestAlgorithmIdentifier
      }
*/
public class DigestAlgorithmIdentifiers extends com.obvivia.asn1.Choice {

    /**
     * After setDaSet followed by setDaSequence, the flag is 2 and this returns false.
     */
    public boolean hasDaSet() {
        return (getChosenFlag() == daSet_chosen);
    }

    /**
     * The value is stored before the flag, and hasDaSet then reports true.
     */
    public void setDaSet(DaSet value) {
        setChosenValue(value);
        setChosenFlag(daSet_chosen);
    }

    /**
     * Choice flags start at 1, while c_typeinfo numbers the same alternatives from 0. daSet is
     * flag 1 and field 0, and daSequence is flag 2 and field 1.
     */
    public static final int daSet_chosen = 1;

    /**
     * SET OF DigestAlgorithmIdentifier with tag 17. It holds the same element type as DaSequence
     * and differs only in tag and type name.
     */
    public static class DaSet extends com.obvivia.asn1.SetOf {
        public DaSet() {
        }

        /**
         * The parameter type limits what this method adds to DigestAlgorithmIdentifier and its
         * subclasses, and the method locks this set instance while adding.
         */
        public synchronized void add(DigestAlgorithmIdentifier element) {
            super.addElement(element);
        }

        /**
         * The cast holds for elements added through add or made by createInstance; the index is
         * passed on unchanged.
         */
        public synchronized DigestAlgorithmIdentifier get(int atIndex) {
            return ((DigestAlgorithmIdentifier) super.getElement(atIndex));
        }

        /**
         * Element factory for decoding: every element of the set starts as an empty
         * DigestAlgorithmIdentifier, the type that c_typeinfo names as the element type.
         */
        @Override
        public com.obvivia.asn1.AbstractData createInstance() {
            return new DigestAlgorithmIdentifier();
        }

        /**
         * The Java name uses the $ form of the nested class, and the ASN.1 name is the builtin SET
         * OF, since this container has no PKCS-7 type name of its own; the element type is reached
         * through a QName reference.
         */
        private static final com.obvivia.metadata.ContainerInfo c_typeinfo = new com.obvivia.metadata.ContainerInfo(
                new com.obvivia.metadata.Tags(
                        new short[] {17}),
                new com.obvivia.metadata.QName(
                        "com.obtevio.osspkcs.pkcs_7",
                        "DigestAlgorithmIdentifiers$DaSet"),
                new com.obvivia.metadata.QName("builtin", "SET OF"),
                83,
                null,
                null,
                new com.obvivia.metadata.TypeInfoRef(
                                                 new com.obvivia.metadata.QName(
                                                         "com.obtevio.osspkcs.pkcs_7",
                                                         "DigestAlgorithmIdentifier")));

        @Override
        public com.obvivia.metadata.TypeInfo getTypeInfo() {
            return c_typeinfo;
        }

        public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
            return c_typeinfo;
        }

    }

    public boolean hasDaSequence() {
        return (getChosenFlag() == daSequence_chosen);
    }

    /**
     * Writing the flag last mirrors setDaSet; whichever setter runs last decides what the
     * has-methods report.
     */
    public void setDaSequence(DaSequence value) {
        setChosenValue(value);
        setChosenFlag(daSequence_chosen);
    }

    public static final int daSequence_chosen = 2;

    /**
     * SEQUENCE OF DigestAlgorithmIdentifier with tag 16, otherwise built the same way as DaSet.
     */
    public static class DaSequence extends com.obvivia.asn1.SequenceOf {
        public DaSequence() {
        }

        public synchronized void add(DigestAlgorithmIdentifier element) {
            super.addElement(element);
        }

        /**
         * Same cast rule as DaSet.get: it holds for elements added through add or made by
         * createInstance.
         */
        public synchronized DigestAlgorithmIdentifier get(int atIndex) {
            return ((DigestAlgorithmIdentifier) super.getElement(atIndex));
        }

        @Override
        public com.obvivia.asn1.AbstractData createInstance() {
            return new DigestAlgorithmIdentifier();
        }

        /**
         * Tag 16 here is also the tag of each DigestAlgorithmIdentifier element, so both the
         * container and its elements are SEQUENCEs; the names follow the same pattern as in DaSet.
         */
        private static final com.obvivia.metadata.ContainerInfo c_typeinfo = new com.obvivia.metadata.ContainerInfo(
                new com.obvivia.metadata.Tags(
                        new short[] {16}),
                new com.obvivia.metadata.QName(
                        "com.obtevio.osspkcs.pkcs_7",
                        "DigestAlgorithmIdentifiers$DaSequence"),
                new com.obvivia.metadata.QName("builtin", "SEQUENCE OF"),
                83,
                null,
                null,
                new com.obvivia.metadata.TypeInfoRef(
                                                 new com.obvivia.metadata.QName(
                                                         "com.obtevio.osspkcs.pkcs_7",
                                                         "DigestAlgorithmIdentifier")));

        @Override
        public com.obvivia.metadata.TypeInfo getTypeInfo() {
            return c_typeinfo;
        }

        public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
            return c_typeinfo;
        }

    }

    @Override
    public com.obvivia.asn1.AbstractData createInstance(int chosen) {
        // Maps a chosen flag to an empty alternative. Any flag other than 1 or 2 throws
        // InternalError.
        switch (chosen) {

            // Example: an encoded value with outer tag 17 maps to field 0 in c_typeinfo, which is
            // flag 1, so this case returns an empty DaSet to be filled.
            case daSet_chosen:
                return new DaSet();

            case daSequence_chosen:
                return new DaSequence();

            default:
                throw new InternalError(
                        "Choice.createInstance()");
        }
    }

    /**
     * The choice has no tag of its own, so the outer tag of the encoded value picks the
     * alternative. Tag 16 selects field 1, daSequence, and tag 17 selects field 0, daSet.
     */
    private static final com.obvivia.metadata.ChoiceInfo c_typeinfo = new com.obvivia.metadata.ChoiceInfo(
            new com.obvivia.metadata.Tags(
                    null),
            new com.obvivia.metadata.QName(
                    "com.obtevio.osspkcs.pkcs_7",
                    "DigestAlgorithmIdentifiers"),
            new com.obvivia.metadata.QName("PKCS-7", "DigestAlgorithmIdentifiers"),
            83,
            null,
            new com.obvivia.metadata.Fields(new com.obvivia.metadata.FieldInfo[] {
                    new com.obvivia.metadata.FieldInfo(
                            new com.obvivia.metadata.TypeInfoRef(
                                    new com.obvivia.metadata.QName(
                                            "com.obtevio.osspkcs.pkcs_7",
                                            "DigestAlgorithmIdentifiers$DaSet")),
                            "daSet", 0, 2),
                    new com.obvivia.metadata.FieldInfo(
                            new com.obvivia.metadata.TypeInfoRef(
                                    new com.obvivia.metadata.QName(
                                            "com.obtevio.osspkcs.pkcs_7",
                                            "DigestAlgorithmIdentifiers$DaSequence")),
                            "daSequence", 1, 2) }),
            0,
            new com.obvivia.metadata.TagDecoder(
                    new com.obvivia.metadata.TagDecoderElement[] { new com.obvivia.metadata.TagDecoderElement(
                            (short) 16,
                            1),
                            new com.obvivia.metadata.TagDecoderElement(
                                    (short) 17,
                                    0) }));

    /**
     * Returns the shared static object, so every instance sees the same tag-to-field table, built
     * once when the class loads.
     */
    @Override
    public com.obvivia.metadata.TypeInfo getTypeInfo() {
        return c_typeinfo;
    }

    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }

}
