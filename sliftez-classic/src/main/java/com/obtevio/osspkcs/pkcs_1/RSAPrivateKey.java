package com.obtevio.osspkcs.pkcs_1;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.HugeInteger;
import com.obvivia.asn1.INTEGER;
import com.obvivia.asn1.Sequence;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.IntegerInfo;
import com.obvivia.metadata.MemberList;
import com.obvivia.metadata.MemberListElement;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.SequenceFieldInfo;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.TagDecoder;
import com.obvivia.metadata.TagDecoderElement;
import com.obvivia.metadata.TagDecoders;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;

/**
 * This class represents the ASN.1 type <code>RSAPrivateKey</code> which was
 * defined in module <code>PKCS-1</code>.
 * <pre>
 *     RSAPrivateKey  ::=  SEQUENCE {
 *             version           Version,
 *             modulus           HugeInteger,  --n --
 *             publicExponent    HugeInteger,  --e --
 *             privateExponent   HugeInteger,  --d --
 *             prime1            HugeInteger,  --p --
 *             prime2            HugeInteger,  --q --
 *             exponent1         HugeInteger,  --d mod (p-1)--
 *             exponent2         HugeInteger,  --d mod (q-1)--
 *             coefficient       HugeInteger  --(inverse of q) mod p --
 *     }
 * </pre>
 **/

public class RSAPrivateKey extends Sequence {

    /**
     * This is the default constructor.
     **/
    public RSAPrivateKey() {
        // This holds nine null slots in schema order, from 0 version and 1 modulus through 8
        // coefficient. A getter returns null for any slot that was never set.
        mComponents = new AbstractData[9];
    }

    /**
     * This constructor accepts members that are required or have had
     * values assigned by the user.
     **/
    public RSAPrivateKey(Version version,
                         HugeInteger modulus,
                         HugeInteger publicExponent,
                         HugeInteger privateExponent,
                         HugeInteger prime1,
                         HugeInteger prime2,
                         HugeInteger exponent1,
                         HugeInteger exponent2,
                         HugeInteger coefficient) {
        // Each value is stored as given, not copied. No relation among the values is checked here,
        // so supplying consistent key parts is up to the caller.
        mComponents = new AbstractData[9];
        setVersion(version);
        setModulus(modulus);
        setPublicExponent(publicExponent);
        setPrivateExponent(privateExponent);
        setPrime1(prime1);
        setPrime2(prime2);
        setExponent1(exponent1);
        setExponent2(exponent2);
        setCoefficient(coefficient);
    }

    @Override
    public void initComponents() {
        // Replaces all nine slots with fresh empty values and discards anything set before.
        mComponents[0] = new Version();
        mComponents[1] = new HugeInteger();
        mComponents[2] = new HugeInteger();
        mComponents[3] = new HugeInteger();
        mComponents[4] = new HugeInteger();
        mComponents[5] = new HugeInteger();
        mComponents[6] = new HugeInteger();
        mComponents[7] = new HugeInteger();
        mComponents[8] = new HugeInteger();
    }

    /**
     * Gets the value of the <code>version</code> component of this object.
     **/
    public Version getVersion() {
        return (Version) mComponents[0];
    }

    /**
     * Sets the value of the <code>version</code> component of this object.
     **/
    public void setVersion(Version version) {
        mComponents[0] = version;
    }

    /**
     * This class represents the ASN.1 type <code>Version</code> which was
     * defined in module <code>PKCS-1</code>.
     * <pre>
     *     Version  ::=  INTEGER{rsaPrivateKeyVer0(0)}
     * </pre>
     **/

    static public class Version extends INTEGER {

        /**
         * Default constructor for class <code>Version</code>.
         **/
        public Version() {
        }

        /**
         * Constructor for class <code>Version</code>.
         **/
        public Version(short pValue) {
            super(pValue);
        }

        /**
         * Constructor for class <code>Version</code>.
         **/
        public Version(int pValue) {
            super(pValue);
        }

        /**
         * Constructor for class <code>Version</code>.
         **/
        public Version(long pValue) {
            super(pValue);
        }

        /**
         * Under ASN.1, named numbers label values but do not restrict them. This list therefore
         * names only zero, and a Version may still hold other numbers.
         */
        static public final Version rsaPrivateKeyVer0 = new Version(0);
        static private final Version[] cNamedNumbers = {
                rsaPrivateKeyVer0
        };
        static protected final long cFirstNumber = 0;
        static protected final boolean cLinearNumbers = false;

        /**
         * Returns the shared static array itself, so callers must not replace its entries.
         */
        public INTEGER[] getNamedNumbers() {
            return cNamedNumbers;
        }

        public boolean hasLinearNumbers() {
            return cLinearNumbers;
        }

        public long getFirstNumber() {
            return cFirstNumber;
        }

        /**
         * Universal tag 2 is INTEGER. The name RSAPrivateKey$Version is this nested class's binary
         * name and the same string the outer type info uses to refer to it, so the two must change
         * together.
         */
        private static final IntegerInfo c_typeinfo = new IntegerInfo
                (new Tags(new short[]{2}), new QName("com.obtevio.osspkcs.pkcs_1", "RSAPrivateKey$Version"),
                        new QName("builtin", "INTEGER"), 83, null, null, new MemberList(new MemberListElement[]
                        {new MemberListElement("rsaPrivateKeyVer0", 0L)}));

        @Override
        public TypeInfo getTypeInfo() {
            return c_typeinfo;
        }

        static public TypeInfo getStaticTypeInfo() {
            return c_typeinfo;
        }
    }

    /**
     * Gets the value of the <code>modulus</code> component of this object.
     **/
    public HugeInteger getModulus() {
        return (HugeInteger) mComponents[1];
    }

    /**
     * Sets the value of the <code>modulus</code> component of this object.
     **/
    public void setModulus(HugeInteger modulus) {
        mComponents[1] = modulus;
    }

    /**
     * Gets the value of the <code>publicExponent</code> component of this object.
     **/
    public HugeInteger getPublicExponent() {
        return (HugeInteger) mComponents[2];
    }

    /**
     * Sets the value of the <code>publicExponent</code> component of this object.
     **/
    public void setPublicExponent(HugeInteger publicExponent) {
        mComponents[2] = publicExponent;
    }

    /**
     * Gets the value of the <code>privateExponent</code> component of this object.
     **/
    public HugeInteger getPrivateExponent() {
        return (HugeInteger) mComponents[3];
    }

    /**
     * Sets the value of the <code>privateExponent</code> component of this object.
     **/
    public void setPrivateExponent(HugeInteger privateExponent) {
        mComponents[3] = privateExponent;
    }

    /**
     * Gets the value of the <code>prime1</code> component of this object.
     **/
    public HugeInteger getPrime1() {
        return (HugeInteger) mComponents[4];
    }

    /**
     * Sets the value of the <code>prime1</code> component of this object.
     **/
    public void setPrime1(HugeInteger prime1) {
        mComponents[4] = prime1;
    }

    /**
     * Gets the value of the <code>prime2</code> component of this object.
     **/
    public HugeInteger getPrime2() {
        return (HugeInteger) mComponents[5];
    }

    /**
     * Sets the value of the <code>prime2</code> component of this object.
     **/
    public void setPrime2(HugeInteger prime2) {
        mComponents[5] = prime2;
    }

    /**
     * Gets the value of the <code>exponent1</code> component of this object.
     **/
    public HugeInteger getExponent1() {
        return (HugeInteger) mComponents[6];
    }

    /**
     * Sets the value of the <code>exponent1</code> component of this object.
     **/
    public void setExponent1(HugeInteger exponent1) {
        mComponents[6] = exponent1;
    }

    /**
     * Gets the value of the <code>exponent2</code> component of this object.
     **/
    public HugeInteger getExponent2() {
        return (HugeInteger) mComponents[7];
    }

    /**
     * Sets the value of the <code>exponent2</code> component of this object.
     **/
    public void setExponent2(HugeInteger exponent2) {
        mComponents[7] = exponent2;
    }

    /**
     * Gets the value of the <code>coefficient</code> component of this object.
     **/
    public HugeInteger getCoefficient() {
        return (HugeInteger) mComponents[8];
    }

    /**
     * Sets the value of the <code>coefficient</code> component of this object.
     **/
    public void setCoefficient(HugeInteger coefficient) {
        mComponents[8] = coefficient;
    }

    /**
     * All nine fields are mandatory INTEGERs (tag 2) in fixed order, so each decoder in
     * TagDecoders accepts exactly one field at its position. For example, the third INTEGER read
     * goes to publicExponent at index 2. Here the fields refer to their types by QName instead of
     * inline type info.
     */
    private static final SequenceInfo c_typeinfo = new SequenceInfo
            (new Tags(new short[]{16}), new QName("com.obtevio.osspkcs.pkcs_1", "RSAPrivateKey"),
                    new QName("PKCS-1", "RSAPrivateKey"), 83, null, new Fields(new SequenceFieldInfo[]
                    {new SequenceFieldInfo(new TypeInfoRef(new QName("com.obtevio.osspkcs.pkcs_1", "RSAPrivateKey$Version")),
                            "version", 0, 2, null), new SequenceFieldInfo(new TypeInfoRef
                            (new QName("com.obvivia.asn1", "HugeInteger")), "modulus", 1, 2, null),
                            new SequenceFieldInfo(new TypeInfoRef(new QName("com.obvivia.asn1", "HugeInteger")), "publicExponent",
                                    2, 2, null), new SequenceFieldInfo(new TypeInfoRef
                            (new QName("com.obvivia.asn1", "HugeInteger")), "privateExponent", 3, 2,
                            null), new SequenceFieldInfo(new TypeInfoRef(new QName("com.obvivia.asn1", "HugeInteger")),
                            "prime1", 4, 2, null), new SequenceFieldInfo(new TypeInfoRef
                            (new QName("com.obvivia.asn1", "HugeInteger")), "prime2", 5, 2,
                            null), new SequenceFieldInfo(new TypeInfoRef(new QName("com.obvivia.asn1", "HugeInteger")),
                            "exponent1", 6, 2, null), new SequenceFieldInfo(new TypeInfoRef
                            (new QName("com.obvivia.asn1", "HugeInteger")), "exponent2", 7, 2,
                            null), new SequenceFieldInfo(new TypeInfoRef(new QName("com.obvivia.asn1", "HugeInteger")),
                            "coefficient", 8, 2, null)}), 0, new TagDecoders
                            (new TagDecoder[]{new TagDecoder(new TagDecoderElement[]{new TagDecoderElement((short) 2, 0)}),
                                    new TagDecoder(new TagDecoderElement[]{new TagDecoderElement((short) 2, 1)}),
                                    new TagDecoder(new TagDecoderElement[]{new TagDecoderElement((short) 2, 2)}),
                                    new TagDecoder(new TagDecoderElement[]{new TagDecoderElement((short) 2, 3)}),
                                    new TagDecoder(new TagDecoderElement[]{new TagDecoderElement((short) 2, 4)}),
                                    new TagDecoder(new TagDecoderElement[]{new TagDecoderElement((short) 2, 5)}),
                                    new TagDecoder(new TagDecoderElement[]{new TagDecoderElement((short) 2, 6)}),
                                    new TagDecoder(new TagDecoderElement[]{new TagDecoderElement((short) 2, 7)}),
                                    new TagDecoder(new TagDecoderElement[]{new TagDecoderElement((short) 2, 8)})}), 0);

    @Override
    public TypeInfo getTypeInfo() {
        return c_typeinfo;
    }

    static public TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }

    /**
     * Marks this type as one that can be encoded or decoded on its own, not only when nested
     * inside another type.
     */
    @Override
    public boolean isPDU() {
        return true;
    }
}
