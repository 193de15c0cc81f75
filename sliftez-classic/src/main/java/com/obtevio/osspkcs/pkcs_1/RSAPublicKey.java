package com.obtevio.osspkcs.pkcs_1;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.HugeInteger;
import com.obvivia.asn1.Sequence;
import com.obvivia.metadata.Fields;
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
 * This class represents the ASN.1 type <code>RSAPublicKey</code> which was
 * defined in module <code>PKCS-1</code>.
 * <pre>
 *     RSAPublicKey   ::=   SEQUENCE {
 *             modulus             HugeInteger,   --n --
 *             publicExponent      HugeInteger    --e --
 *     }
 * </pre>
 **/

public class RSAPublicKey extends Sequence {

    /**
     * This is the default constructor.
     **/
    public RSAPublicKey() {
        // There are two null slots: 0 holds modulus and 1 holds publicExponent. A getter returns
        // null until its slot is set.
        mComponents = new AbstractData[2];
    }

    /**
     * This constructor accepts members that are required or have had
     * values assigned by the user.
     **/
    public RSAPublicKey(HugeInteger modulus,
                        HugeInteger publicExponent) {
        // Both values are stored as given, neither copied nor checked.
        mComponents = new AbstractData[2];
        setModulus(modulus);
        setPublicExponent(publicExponent);
    }

    @Override
    public void initComponents() {
        mComponents[0] = new HugeInteger();
        mComponents[1] = new HugeInteger();
    }

    /**
     * Gets the value of the <code>modulus</code> component of this object.
     **/
    public HugeInteger getModulus() {
        return (HugeInteger) mComponents[0];
    }

    /**
     * Sets the value of the <code>modulus</code> component of this object.
     **/
    public void setModulus(HugeInteger modulus) {
        mComponents[0] = modulus;
    }

    /**
     * Gets the value of the <code>publicExponent</code> component of this object.
     **/
    public HugeInteger getPublicExponent() {
        return (HugeInteger) mComponents[1];
    }

    /**
     * Sets the value of the <code>publicExponent</code> component of this object.
     **/
    public void setPublicExponent(HugeInteger publicExponent) {
        mComponents[1] = publicExponent;
    }

    /**
     * Two mandatory INTEGERs (tag 2) in fixed order. The single-entry decoders send the first
     * INTEGER read to modulus and the second to publicExponent.
     */
    private static final SequenceInfo c_typeinfo = new SequenceInfo
            (new Tags(new short[]{16}), new QName("com.obtevio.osspkcs.pkcs_1", "RSAPublicKey"),
                    new QName("PKCS-1", "RSAPublicKey"), 83, null, new Fields(new SequenceFieldInfo[]
                    {new SequenceFieldInfo(new TypeInfoRef(new QName("com.obvivia.asn1", "HugeInteger")), "modulus", 0,
                            2, null), new SequenceFieldInfo(new TypeInfoRef(new QName("com.obvivia.asn1",
                            "HugeInteger")), "publicExponent", 1, 2, null)}), 0,
                            new TagDecoders(new TagDecoder[]{new TagDecoder(new TagDecoderElement[]{new TagDecoderElement
                                    ((short) 2, 0)}), new TagDecoder(new TagDecoderElement[]{new TagDecoderElement((short) 2,
                                    1)})}), 0);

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
