/*
 * Models an ASN.1 CHOICE between two containers of RecipientInfo: RiSet, a SET OF, and RiSequence,
 * a SEQUENCE OF. The chosen alternative lives in the inherited chosen value and chosen flag. The
 * static factories and setters store the container and set the flag to riSet_chosen (1) or
 * riSequence_chosen (2), and the has methods compare against that flag. createInstance maps the
 * same flag values to empty containers, and the ChoiceInfo metadata picks the alternative from the
 * incoming tag.
 */
package com.obtevio.osspkcs.pkcs_7;

/*
  RecipientInfos ::= CHOICE {
        riSet         SET OF RecipientInfo,
        riSequence    SEQUENCE OF RecipientInfo
      }
*/
public class RecipientInfos extends com.obvivia.asn1.Choice {

    /**
     * Builds a new choice with the set alternative selected, storing the given RiSet as its chosen
     * value.
     */
    public static RecipientInfos createRecipientInfosWithRiSet(RiSet value) {
        RecipientInfos __object = new RecipientInfos();
        __object.setRiSet(value);
        return (__object);
    }

    public boolean hasRiSet() {
        return (getChosenFlag() == riSet_chosen);
    }

    /**
     * Writes the value first, then the flag. setRiSequence writes the same inherited value and
     * flag, so whichever setter runs last determines what hasRiSet and hasRiSequence report.
     */
    public void setRiSet(RiSet value) {
        setChosenValue(value);
        setChosenFlag(riSet_chosen);
    }

    /**
     * Flag values start at 1, while the metadata field indexes start at 0: riSet is field 0 with
     * flag 1, and riSequence is field 1 with flag 2.
     */
    public static final int riSet_chosen = 1;

    /**
     * SET OF RecipientInfo. The typed wrappers only cast or forward to the inherited element
     * methods. Each wrapper is synchronized on the container, so concurrent calls on one RiSet run
     * one at a time.
     */
    public static class RiSet extends com.obvivia.asn1.SetOf {
        public RiSet() {
        }

        public RiSet(RecipientInfo[] value) {
            super(value);
        }

        public synchronized void add(RecipientInfo element) {
            super.addElement(element);
        }

        public synchronized void set(RecipientInfo element,
                                     int atIndex) {
            super.setElement(element,
                             atIndex);
        }

        public synchronized RecipientInfo get(int atIndex) {
            // The cast holds as long as elements enter through the typed methods or
            // createInstance, all of which supply RecipientInfo.
            return ((RecipientInfo) super.getElement(atIndex));
        }

        public synchronized void insert(RecipientInfo element,
                                        int atIndex) {
            super.insertElement(element,
                                atIndex);
        }

        public synchronized void remove(RecipientInfo element) {
            super.removeElement(element);
        }

        @Override
        public com.obvivia.asn1.AbstractData createInstance() {
            return new RecipientInfo();
        }

        /**
         * Universal tag 17, the SET tag, with the binary name RecipientInfos$RiSet and
         * RecipientInfo as the element type.
         */
        private static final com.obvivia.metadata.ContainerInfo c_typeinfo = new com.obvivia.metadata.ContainerInfo(
                new com.obvivia.metadata.Tags(
                        new short[] {17}),
                new com.obvivia.metadata.QName(
                        "com.obtevio.osspkcs.pkcs_7",
                        "RecipientInfos$RiSet"),
                new com.obvivia.metadata.QName("builtin", "SET OF"),
                83,
                null,
                null,
                new com.obvivia.metadata.TypeInfoRef(
                                                 new com.obvivia.metadata.QName(
                                                         "com.obtevio.osspkcs.pkcs_7",
                                                         "RecipientInfo")));

        @Override
        public com.obvivia.metadata.TypeInfo getTypeInfo() {
            return c_typeinfo;
        }

        public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
            return c_typeinfo;
        }

    }

    public static RecipientInfos createRecipientInfosWithRiSequence(RiSequence value) {
        RecipientInfos __object = new RecipientInfos();
        __object.setRiSequence(value);
        return (__object);
    }

    public boolean hasRiSequence() {
        return (getChosenFlag() == riSequence_chosen);
    }

    public void setRiSequence(RiSequence value) {
        setChosenValue(value);
        setChosenFlag(riSequence_chosen);
    }

    public static final int riSequence_chosen = 2;

    /**
     * Mirrors RiSet member for member; only the base class, SequenceOf, and the metadata tag (16
     * instead of 17) differ.
     */
    public static class RiSequence extends com.obvivia.asn1.SequenceOf {
        public RiSequence() {
        }

        public RiSequence(RecipientInfo[] value) {
            super(value);
        }

        public synchronized void add(RecipientInfo element) {
            super.addElement(element);
        }

        public synchronized void set(RecipientInfo element,
                                     int atIndex) {
            super.setElement(element,
                             atIndex);
        }

        public synchronized RecipientInfo get(int atIndex) {
            return ((RecipientInfo) super.getElement(atIndex));
        }

        public synchronized void insert(RecipientInfo element,
                                        int atIndex) {
            super.insertElement(element,
                                atIndex);
        }

        public synchronized void remove(RecipientInfo element) {
            super.removeElement(element);
        }

        @Override
        public com.obvivia.asn1.AbstractData createInstance() {
            return new RecipientInfo();
        }

        private static final com.obvivia.metadata.ContainerInfo c_typeinfo = new com.obvivia.metadata.ContainerInfo(
                new com.obvivia.metadata.Tags(
                        new short[] {16}),
                new com.obvivia.metadata.QName(
                        "com.obtevio.osspkcs.pkcs_7",
                        "RecipientInfos$RiSequence"),
                new com.obvivia.metadata.QName("builtin", "SEQUENCE OF"),
                83,
                null,
                null,
                new com.obvivia.metadata.TypeInfoRef(
                                                 new com.obvivia.metadata.QName(
                                                         "com.obtevio.osspkcs.pkcs_7",
                                                         "RecipientInfo")));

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
        // Maps a chosen flag to a new empty container: 1 gives RiSet and 2 gives RiSequence. Any
        // other value, including 0, throws InternalError.
        switch (chosen) {

            case riSet_chosen:
                return new RiSet();

            case riSequence_chosen:
                return new RiSequence();

            default:
                throw new InternalError(
                        "Choice.createInstance()");
        }
    }

    /**
     * Tags(null) because a CHOICE carries no tag of its own. The single TagDecoder maps tag 16 to
     * field index 1, riSequence, and tag 17 to field index 0, riSet. For example, input tagged 17
     * selects field 0, which corresponds to the flag riSet_chosen, equal to 1.
     */
    private static final com.obvivia.metadata.ChoiceInfo c_typeinfo = new com.obvivia.metadata.ChoiceInfo(
            new com.obvivia.metadata.Tags(
                    null),
            new com.obvivia.metadata.QName(
                    "com.obtevio.osspkcs.pkcs_7",
                    "RecipientInfos"),
            new com.obvivia.metadata.QName("PKCS-7", "RecipientInfos"),
            83,
            null,
            new com.obvivia.metadata.Fields(new com.obvivia.metadata.FieldInfo[] {
                    new com.obvivia.metadata.FieldInfo(
                            new com.obvivia.metadata.TypeInfoRef(
                                    new com.obvivia.metadata.QName(
                                            "com.obtevio.osspkcs.pkcs_7",
                                            "RecipientInfos$RiSet")),
                            "riSet", 0, 2),
                    new com.obvivia.metadata.FieldInfo(
                            new com.obvivia.metadata.TypeInfoRef(
                                    new com.obvivia.metadata.QName(
                                            "com.obtevio.osspkcs.pkcs_7",
                                            "RecipientInfos$RiSequence")),
                            "riSequence", 1, 2) }),
            0,
            new com.obvivia.metadata.TagDecoder(
                    new com.obvivia.metadata.TagDecoderElement[] { new com.obvivia.metadata.TagDecoderElement(
                            (short) 16,
                            1),
                            new com.obvivia.metadata.TagDecoderElement(
                                    (short) 17,
                                    0) }));

    @Override
    public com.obvivia.metadata.TypeInfo getTypeInfo() {
        return c_typeinfo;
    }

    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }

}
