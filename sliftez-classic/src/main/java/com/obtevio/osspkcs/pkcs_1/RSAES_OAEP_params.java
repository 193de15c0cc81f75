package com.obtevio.osspkcs.pkcs_1;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.OpenType;
import com.obvivia.asn1.Sequence;
import com.obvivia.metadata.ComponentRelation;
import com.obvivia.metadata.ComponentRelationConstraint;
import com.obvivia.metadata.ComponentRelations;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.NestedFieldInfoRef;
import com.obvivia.metadata.OpenTypeInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.SequenceFieldInfo;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.TableConstraint;
import com.obvivia.metadata.TagDecoder;
import com.obvivia.metadata.TagDecoderElement;
import com.obvivia.metadata.TagDecoders;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;
import com.obvivia.metadata.VectorInfo;

/**
 * This class represents the ASN.1 type <code>RSAES-OAEP-params</code> which was
 * defined in module <code>PKCS-1</code>.
 * <pre>
 *     RSAES-OAEP-params       ::=     SEQUENCE {
 *             hashFunc                [0] AlgorithmIdentifier DEFAULT sha1,
 *             maskGenFunc             [1] AlgorithmIdentifier DEFAULT mgf1SHA1,
 *             pSourceFunc             [2] AlgorithmIdentifier DEFAULT pSpecifiedEmpty
 *     }
 * </pre>
 **/

public class RSAES_OAEP_params extends Sequence {

    /**
     * This is the default constructor.
     **/
    public RSAES_OAEP_params() {
        // Slots start as null and stay so until set or until initComponents runs. Index 0 is
        // hashFunc, 1 is maskGenFunc and 2 is pSourceFunc, the order the encoding uses.
        mComponents = new AbstractData[3];
    }

    /**
     * This constructor accepts members that are required or have had
     * values assigned by the user.
     **/
    public RSAES_OAEP_params(AlgorithmIdentifier hashFunc,
                             AlgorithmIdentifier maskGenFunc,
                             AlgorithmIdentifier pSourceFunc) {
        // Each argument is stored as given, not copied, so later changes to a passed object show
        // through this sequence.
        mComponents = new AbstractData[3];
        setHashFunc(hashFunc);
        setMaskGenFunc(maskGenFunc);
        setPSourceFunc(pSourceFunc);
    }

    @Override
    public void initComponents() {
        // Replaces all three slots with fresh empty AlgorithmIdentifier values and discards
        // anything set before.
        mComponents[0] = new AlgorithmIdentifier();
        mComponents[1] = new AlgorithmIdentifier();
        mComponents[2] = new AlgorithmIdentifier();
    }

    /**
     * This is the value reported for hashFunc when the field is absent, matching its DEFAULT in
     * the schema. It must stay declared above c_typeinfo, which reads it during static
     * initialization; moved below, the type info would capture null.
     */
    public static final AlgorithmIdentifier hashFunc__default =
            new AlgorithmIdentifier(new ObjectIdentifier(new byte[]
                    {43, 14, 3, 2, 26}), new OpenType(new SHA1Parameters()));

    /**
     * Gets the value of the <code>hashFunc</code> component of this object.
     * If this component is absent, the default value will be returned.
     **/
    public AlgorithmIdentifier getHashFunc() {
        // An absent field is answered with a clone of the default, so this getter never hands out
        // the shared constant. A present field is returned as stored, so edits to the result
        // change this sequence.
        if (hasHashFunc()) {
            return (AlgorithmIdentifier) mComponents[0];
        }
        return (AlgorithmIdentifier) hashFunc__default.clone();
    }

    /**
     * Sets the value of the <code>hashFunc</code> component of this object.
     **/
    public void setHashFunc(AlgorithmIdentifier hashFunc) {
        mComponents[0] = hashFunc;
    }

    /**
     * Sets the value of the <code>hashFunc</code> component of this object
     * to its default value.
     **/
    public void setHashFuncToDefault() {
        // This stores the shared constant itself, not a clone, so getHashFunc afterwards returns
        // that shared object, which has to be treated as read-only.
        setHashFunc(hashFunc__default);
    }

    /**
     * Checks if the <code>hashFunc</code> component of this object has a default value.
     **/
    public boolean hasDefaultHashFunc() {
        // This is always true, since every field of this sequence carries a DEFAULT.
        return true;
    }

    /**
     * Checks if the value of the <code>hashFunc</code> component of this object is present.
     **/
    public boolean hasHashFunc() {
        return this.componentIsPresent(0);
    }

    /**
     * Marks the <code>hashFunc</code> component of this object as absent.
     **/
    public void deleteHashFunc() {
        this.setComponentAbsent(0);
    }

    /**
     * The parameters of this default are built as a fresh object from the same identifier bytes
     * and SHA1Parameters as hashFunc__default, not as a reference to it. Like the other defaults,
     * it must stay above c_typeinfo.
     */
    public static final AlgorithmIdentifier maskGenFunc__default =
            new AlgorithmIdentifier(new ObjectIdentifier(new byte[]
                    {42, (byte) 134, 72, (byte) 134, (byte) 247, 13, 1, 1, 8}),
                    new OpenType(new AlgorithmIdentifier(new ObjectIdentifier(new byte[]
                            {43, 14, 3, 2, 26}), new OpenType(new SHA1Parameters()))));

    /**
     * Gets the value of the <code>maskGenFunc</code> component of this object.
     * If this component is absent, the default value will be returned.
     **/
    public AlgorithmIdentifier getMaskGenFunc() {
        if (hasMaskGenFunc()) {
            return (AlgorithmIdentifier) mComponents[1];
        }
        // Same rule as getHashFunc: a clone when absent, the stored object when present.
        return (AlgorithmIdentifier) maskGenFunc__default.clone();
    }

    /**
     * Sets the value of the <code>maskGenFunc</code> component of this object.
     **/
    public void setMaskGenFunc(AlgorithmIdentifier maskGenFunc) {
        mComponents[1] = maskGenFunc;
    }

    /**
     * Sets the value of the <code>maskGenFunc</code> component of this object
     * to its default value.
     **/
    public void setMaskGenFuncToDefault() {
        // This stores the shared constant itself, so it must not be modified through the getter
        // afterwards.
        setMaskGenFunc(maskGenFunc__default);
    }

    /**
     * Checks if the <code>maskGenFunc</code> component of this object has a default value.
     **/
    public boolean hasDefaultMaskGenFunc() {
        return true;
    }

    /**
     * Checks if the value of the <code>maskGenFunc</code> component of this object is present.
     **/
    public boolean hasMaskGenFunc() {
        return this.componentIsPresent(1);
    }

    /**
     * Marks the <code>maskGenFunc</code> component of this object as absent.
     **/
    public void deleteMaskGenFunc() {
        this.setComponentAbsent(1);
    }

    /**
     * The parameters are a PEmptyString over a zero-length array. This must stay above c_typeinfo,
     * which reads it.
     */
    public static final AlgorithmIdentifier pSourceFunc__default =
            new AlgorithmIdentifier(new ObjectIdentifier(new byte[]
                    {42, (byte) 134, 72, (byte) 134, (byte) 247, 13, 1, 1, 9}),
                    new OpenType(new PEmptyString(new byte[0])));

    /**
     * Gets the value of the <code>pSourceFunc</code> component of this object.
     * If this component is absent, the default value will be returned.
     **/
    public AlgorithmIdentifier getPSourceFunc() {
        if (hasPSourceFunc()) {
            return (AlgorithmIdentifier) mComponents[2];
        }
        // Same rule as getHashFunc: a clone when absent, the stored object when present.
        return (AlgorithmIdentifier) pSourceFunc__default.clone();
    }

    /**
     * Sets the value of the <code>pSourceFunc</code> component of this object.
     **/
    public void setPSourceFunc(AlgorithmIdentifier pSourceFunc) {
        mComponents[2] = pSourceFunc;
    }

    /**
     * Sets the value of the <code>pSourceFunc</code> component of this object
     * to its default value.
     **/
    public void setPSourceFuncToDefault() {
        // This stores the shared constant itself, so it must not be modified through the getter
        // afterwards.
        setPSourceFunc(pSourceFunc__default);
    }

    /**
     * Checks if the <code>pSourceFunc</code> component of this object has a default value.
     **/
    public boolean hasDefaultPSourceFunc() {
        return true;
    }

    /**
     * Checks if the value of the <code>pSourceFunc</code> component of this object is present.
     **/
    public boolean hasPSourceFunc() {
        return this.componentIsPresent(2);
    }

    /**
     * Marks the <code>pSourceFunc</code> component of this object as absent.
     **/
    public void deletePSourceFunc() {
        this.setComponentAbsent(2);
    }

    /**
     * Universal tag 16 is SEQUENCE. Each field's AlgorithmIdentifier is described inline because
     * the three differ in the tag they carry and in the table that constrains their parameters.
     * The relation paths {0,0}, {1,0} and {2,0} point at the algorithm field inside hashFunc,
     * maskGenFunc and pSourceFunc, so the parameters type is chosen by that field's value in the
     * named table. The final TagDecoders list which fields may still appear at each position: any
     * of the three first, then only 1 or 2, then only 2. Since every field is optional but
     * ordered, an encoding holding only pSourceFunc is matched by the first list directly to index
     * 2.
     */
    private static final SequenceInfo c_typeinfo = new SequenceInfo
            (new Tags(new short[]{16}), new QName("com.obtevio.osspkcs.pkcs_1", "RSAES_OAEP_params"),
                    new QName("PKCS-1", "RSAES-OAEP-params"), 595, null,
                    new Fields(new SequenceFieldInfo[]
                            {new SequenceFieldInfo(new TypeInfoRef(new SequenceInfo
                                    (new Tags(new short[]{-0x8000, 16}), new QName("com.obtevio.osspkcs.pkcs_1",
                                            "AlgorithmIdentifier"), new QName("PKCS-1", "AlgorithmIdentifier"), 595,
                                            null, new Fields(new SequenceFieldInfo[]
                                            {new SequenceFieldInfo(new TypeInfoRef(new VectorInfo
                                                    (new Tags(new short[]{6}), new QName("com.obvivia.asn1",
                                                            "ObjectIdentifier"), new QName("builtin", "OBJECT IDENTIFIER"), 83,
                                                            null, null)), "algorithm", 0,
                                                    274, null),
                                                    new SequenceFieldInfo(new TypeInfoRef(new OpenTypeInfo(new Tags(null),
                                                            new QName("com.obvivia.asn1", "OpenType"), new QName("builtin", "OpenType"), 83,
                                                            null, new ComponentRelationConstraint
                                                            (new TableConstraint(PKCS_1.oAEPDigestAlgorithms, 1),
                                                                    new ComponentRelations(new ComponentRelation[]
                                                                            {new ComponentRelation(0, new NestedFieldInfoRef
                                                                                    (new QName("com.obtevio.osspkcs.pkcs_1", "RSAES_OAEP_params"),
                                                                                            new int[]{0, 0}), 0)})))),
                                                            "parameters", 1, 3, null)}),
                                            0, new TagDecoders(new TagDecoder[]
                                            {new TagDecoder(new TagDecoderElement[]
                                            {new TagDecoderElement((short) 6,
                                                    0)}), null}), 0)), "hashFunc", 0, 3,
                                    hashFunc__default), new SequenceFieldInfo(new TypeInfoRef
                                    (new SequenceInfo(new Tags(new short[]{-0x7fff, 16}), new QName("com.obtevio.osspkcs.pkcs_1",
                                            "AlgorithmIdentifier"), new QName("PKCS-1", "AlgorithmIdentifier"), 595, null,
                                            new Fields(new SequenceFieldInfo[]
                                                    {new SequenceFieldInfo(new TypeInfoRef
                                                            (new VectorInfo(new Tags(new short[]{6}), new QName("com.obvivia.asn1", "ObjectIdentifier")
                                                                    , new QName("builtin", "OBJECT IDENTIFIER"), 83, null, null)),
                                                            "algorithm", 0, 274, null),
                                                            new SequenceFieldInfo(new TypeInfoRef(new OpenTypeInfo(new Tags(null), new QName
                                                                    ("com.obvivia.asn1", "OpenType"), new QName("builtin", "OpenType"), 83, null,
                                                                    new ComponentRelationConstraint(new TableConstraint
                                                                            (PKCS_1.pKCS1MGFAlgorithms, 1), new ComponentRelations
                                                                            (new ComponentRelation[]{new ComponentRelation(0, new
                                                                                    NestedFieldInfoRef(new QName("com.obtevio.osspkcs.pkcs_1", "RSAES_OAEP_params"),
                                                                                    new int[]{1, 0}), 0)})))),
                                                                    "parameters", 1, 3, null)})
                                            , 0, new TagDecoders(new TagDecoder[]{new TagDecoder(new TagDecoderElement[]{new
                                            TagDecoderElement((short) 6, 0)}), null}), 0)), "maskGenFunc", 1, 3,
                                    maskGenFunc__default), new SequenceFieldInfo(new TypeInfoRef
                                    (new SequenceInfo(new Tags(new short[]{-0x7ffe, 16}), new QName("com.obtevio.osspkcs.pkcs_1",
                                            "AlgorithmIdentifier"), new QName("PKCS-1", "AlgorithmIdentifier"), 595, null,
                                            new Fields(new SequenceFieldInfo[]{new SequenceFieldInfo(new TypeInfoRef
                                                    (new VectorInfo(new Tags(new short[]{6}), new QName("com.obvivia.asn1", "ObjectIdentifier")
                                                            , new QName("builtin", "OBJECT IDENTIFIER"), 83, null, null)), "algorithm", 0,
                                                    274, null), new SequenceFieldInfo
                                                    (new TypeInfoRef(new OpenTypeInfo(new Tags(null), new QName("com.obvivia.asn1", "OpenType"), new
                                                            QName("builtin", "OpenType"), 83, null, new ComponentRelationConstraint(new
                                                            TableConstraint(PKCS_1.pKCS1PSourceAlgorithms, 1), new ComponentRelations
                                                            (new ComponentRelation[]{new ComponentRelation(0, new NestedFieldInfoRef(new QName
                                                                    ("com.obtevio.osspkcs.pkcs_1", "RSAES_OAEP_params"), new int[]{2, 0}), 0)
                                                            })))), "parameters", 1, 3, null)}
                                            ), 0, new TagDecoders(new TagDecoder[]{new TagDecoder(new TagDecoderElement[]{new
                                            TagDecoderElement((short) 6, 0)}), null}), 0)), "pSourceFunc", 2, 3,
                                    pSourceFunc__default)}), 0, new TagDecoders
                                    (new TagDecoder[]{new TagDecoder(new TagDecoderElement[]{new TagDecoderElement((short) -0x8000, 0),
                                            new TagDecoderElement((short) -0x7fff, 1),
                                            new TagDecoderElement((short) -0x7ffe, 2)}),
                                            new TagDecoder(new TagDecoderElement[]{new TagDecoderElement((short) -0x7fff, 1),
                                                    new TagDecoderElement((short) -0x7ffe, 2)}),
                                            new TagDecoder(new TagDecoderElement[]{new TagDecoderElement((short) -0x7ffe, 2)})}),
                            0);

    @Override
    public TypeInfo getTypeInfo() {
        return c_typeinfo;
    }

    static public TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }
}
