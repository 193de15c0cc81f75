/*
 * Defines an AlgorithmIdentifier subtype for key encryption algorithms that adds no state of its
 * own: all three constructors pass straight to the superclass. The class differs only in the
 * static SequenceInfo it reports. That metadata describes a two-field SEQUENCE: the algorithm
 * field is an object identifier, and the parameters field is an open type. A component relation
 * ties parameters to the PKCS_7.keyEncryptionAlgorithms object set, so the allowed parameters
 * follow the row of that set that matches the identifier in field 0.
 */
package com.obtevio.osspkcs.pkcs_7;

import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.OpenType;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.Tags;

/*
 * The KeyEncryptionAlgorithmIdentifier type identifies a key encryption
 * algorithm and may carry parameters for the algorithm.
 */

public class KeyEncryptionAlgorithmIdentifier
        extends AlgorithmIdentifier{
    
    /**
     * Leaves all component setup to the superclass's no-argument constructor.
     */
    public KeyEncryptionAlgorithmIdentifier() {
        super();
    }
    
    
    /**
     * Hands both values to the superclass constructor unchanged; this class stores nothing else.
     */
    public KeyEncryptionAlgorithmIdentifier(
            ObjectIdentifier p_algorithm,
            OpenType p_parameters) {
        super(p_algorithm, p_parameters);
    }
    
    /**
     * Builds an instance from the algorithm identifier alone and leaves parameter handling to the
     * matching superclass constructor.
     */
    public KeyEncryptionAlgorithmIdentifier(
            ObjectIdentifier p_algorithm) {
        super(p_algorithm);
    }
    
    
    /**
     * Describes a SEQUENCE (tag 16) with two fields. Field 0, algorithm, is given inline as an
     * OBJECT IDENTIFIER with universal tag 6. Field 1, parameters, is an open type with
     * Tags(null), so it carries no tag of its own. Its constraint takes its table from
     * PKCS_7.keyEncryptionAlgorithms and relates it to path {0} of this same type, the algorithm
     * field. That reference is read once, when this class initialises. The decoders list tag 6 for
     * field 0 and null for the untagged field 1.
     */
    private static final SequenceInfo c_typeinfo = new SequenceInfo(
            new Tags(new short[] {16}), 
            new QName(
                    "com.obtevio.osspkcs.pkcs_7", 
                    "KeyEncryptionAlgorithmIdentifier"), 
            new QName(
                    "PKCS-7", 
                    "KeyEncryptionAlgorithmIdentifier"), 
            83, 
            null, 
            new com.obvivia.metadata.Fields( 
                    new com.obvivia.metadata.SequenceFieldInfo[] {
                            new com.obvivia.metadata.SequenceFieldInfo(
                                    new com.obvivia.metadata.TypeInfoRef( 
                                            new com.obvivia.metadata.VectorInfo(
                                                    new Tags(new short[] {6}), 
                                                    new QName(
                                                            "com.obvivia.asn1", 
                                                            "ObjectIdentifier"), 
                                                    new QName("builtin",
                                                            "OBJECT IDENTIFIER"), 
                                                    83, 
                                                    null, 
                                                    null)), 
                                    "algorithm", 
                                    0, 
                                    274, 
                                    null), 
                            new com.obvivia.metadata.SequenceFieldInfo(
                                    new com.obvivia.metadata.TypeInfoRef( 
                                            new com.obvivia.metadata.OpenTypeInfo(
                                                    new Tags(null), 
                                                    new QName(
                                                            "com.obvivia.asn1", 
                                                            "OpenType"), 
                                                    new QName("builtin",
                                                            "OpenType"), 
                                                    83, 
                                                    null, 
                                                    new com.obvivia.metadata.ComponentRelationConstraint(
                                                            // tableConstraint
                                                            new com.obvivia.metadata.TableConstraint( 
                                                                    PKCS_7.keyEncryptionAlgorithms, 
                                                                    1), 
                                                            // componentRelations
                                                            new com.obvivia.metadata.ComponentRelations(
                                                                    new com.obvivia.metadata.ComponentRelation[] {
                                                                            new com.obvivia.metadata.ComponentRelation( 
                                                                                    0, 
                                                                                    new com.obvivia.metadata.NestedFieldInfoRef( 
                                                                                            new QName(
                                                                                                    "com.obtevio.osspkcs.pkcs_7" , 
                                                                                                    "KeyEncryptionAlgorithmIdentifier") , 
                                                                                            new int[] { 
                                                                                                    0 
                                                                                            }), 
                                                                                    0 
                                                                            ) 
                                                                            
                                                                    })) 
                                                    )) 
                                    , 
                                    "parameters", 
                                    1, 
                                    3, 
                                    null)
                    }        ), 
                    0, 
                    new com.obvivia.metadata.TagDecoders(
                            new com.obvivia.metadata.TagDecoder[] {
                                    new com.obvivia.metadata.TagDecoder(
                                            new com.obvivia.metadata.TagDecoderElement[] {
                                                    new com.obvivia.metadata.TagDecoderElement((short)6, 0)
                                            }),
                                    null
                            }),
            0);
    
    /**
     * Overrides the inherited metadata, so anything working through an instance sees this type's
     * own name and table constraint rather than the superclass's.
     */
    @Override
    public com.obvivia.metadata.TypeInfo getTypeInfo() {
        // Returns the single static instance, so every KeyEncryptionAlgorithmIdentifier shares one
        // metadata object.
        return c_typeinfo;
    }
    
    /**
     * Gives the same object as getTypeInfo without an instance. RecipientInfo's metadata refers to
     * this type by its package and type name.
     */
    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }
    
}
