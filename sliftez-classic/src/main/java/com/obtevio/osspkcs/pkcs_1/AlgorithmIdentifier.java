package com.obtevio.osspkcs.pkcs_1;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.OpenType;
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
 * This class represents the ASN.1 type <code>AlgorithmIdentifier</code> which was
 * defined in module <code>PKCS-1</code>.
 * <pre>
 *     AlgorithmIdentifier { ALGORITHM-IDENTIFIER:InfoObjectSet }  ::=  SEQUENCE {
 *             algorithm     ALGORITHM-IDENTIFIER.&amp;id({InfoObjectSet}),
 *             parameters    ALGORITHM-IDENTIFIER.&amp;Type({InfoObjectSet}{@.algorithm}) OPTIONAL
 *     }
 * </pre>
 **/

public class AlgorithmIdentifier extends Sequence {

    /**
     * This is the default constructor.
     **/
    public AlgorithmIdentifier() {
        // Slot 0 holds algorithm and slot 1 holds parameters.
        mComponents = new AbstractData[2];
    }

    /**
     * This constructor accepts members that are required or have had
     * values assigned by the user.
     **/
    public AlgorithmIdentifier(ObjectIdentifier algorithm,
                               OpenType parameters) {
        mComponents = new AbstractData[2];
        mComponents[0] = algorithm;
        mComponents[1] = parameters;
    }

    @Override
    public void initComponents() {
        mComponents[0] = new ObjectIdentifier();
        mComponents[1] = new OpenType();
    }

    /**
     * Gets the value of the <code>algorithm</code> component of this object.
     **/
    public ObjectIdentifier getAlgorithm() {
        return (ObjectIdentifier) mComponents[0];
    }

    /**
     * Gets the value of the <code>parameters</code> component of this object.
     **/
    public OpenType getParameters() {
        return (OpenType) mComponents[1];
    }

    /**
     * Tag 6 (OBJECT IDENTIFIER) selects algorithm. The optional open type parameters has no fixed
     * tag, so its decoder entry is null. The fields of RSAES_OAEP_params describe their own tagged
     * copies of this type, each with its own table.
     */
    private static final SequenceInfo c_typeinfo = new SequenceInfo
            (new Tags(new short[]{16}), new QName("com.obtevio.osspkcs.pkcs_1", "AlgorithmIdentifier"),
                    new QName("PKCS-1", "AlgorithmIdentifier"), 83, null, new Fields(new SequenceFieldInfo[]
                    {new SequenceFieldInfo(new TypeInfoRef(new QName("com.obvivia.asn1", "ObjectIdentifier")), "algorithm", 0,
                            2, null), new SequenceFieldInfo(new TypeInfoRef(new QName("com.obvivia.asn1",
                            "OpenType")), "parameters", 1, 3, null)}), 0,
                            new TagDecoders(new TagDecoder[]{new TagDecoder(new TagDecoderElement[]{new TagDecoderElement
                                    ((short) 6, 0)}), null}), 0);

    @Override
    public TypeInfo getTypeInfo() {
        return c_typeinfo;
    }

    static public TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }
}
