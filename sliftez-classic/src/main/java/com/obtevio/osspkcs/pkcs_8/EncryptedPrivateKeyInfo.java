/*
 * Models a SEQUENCE of an encryption AlgorithmIdentifier followed by the EncryptedData bytes, kept
 * in a two-slot component array. Constructors allocate the slots and optionally fill them, while
 * initComponents replaces both with empty values. The metadata embeds its own copy of the
 * AlgorithmIdentifier layout, in which the parameters open type is tied to the
 * PKCS_8.keyEncryptionAlgorithms object set. That way the type used for the parameters depends on
 * the algorithm identifier found beside them.
 */
package com.obtevio.osspkcs.pkcs_8;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.Sequence;
import com.obvivia.metadata.ComponentRelationConstraint;
import com.obvivia.metadata.ComponentRelations;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.NestedFieldInfoRef;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.TagDecoder;
import com.obvivia.metadata.TagDecoderElement;
import com.obvivia.metadata.TagDecoders;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;

/**
 *
 * EncryptedPrivateKeyInfo
 *
 */
public class EncryptedPrivateKeyInfo extends Sequence {

   /**
    * Allocates the slots but leaves both null, so the getters return null until the setters or
    * initComponents fill them.
    */
   public EncryptedPrivateKeyInfo() {
      mComponents = new AbstractData[2];
   }

   public EncryptedPrivateKeyInfo(AlgorithmIdentifier encryptionAlgorithm, EncryptedData encryptedData) {
      mComponents = new AbstractData[2];
      setEncryptionAlgorithm(encryptionAlgorithm);
      setEncryptedData(encryptedData);
   }

   /**
    * Fills slot 0 with an empty AlgorithmIdentifier and slot 1 with empty EncryptedData, replacing
    * any values set earlier.
    */
   public void initComponents() {
      mComponents[0] = new AlgorithmIdentifier();
      mComponents[1] = new EncryptedData();
   }

   public AlgorithmIdentifier getEncryptionAlgorithm() {
      return (AlgorithmIdentifier) mComponents[0];
   }

   public void setEncryptionAlgorithm(AlgorithmIdentifier encryptionAlgorithm) {
      mComponents[0] = encryptionAlgorithm;
   }

   public EncryptedData getEncryptedData() {
      return (EncryptedData) mComponents[1];
   }

   public void setEncryptedData(EncryptedData encryptedData) {
      mComponents[1] = encryptedData;
   }


   /** Get meta-data information for this type
    *  @return The typeInfo value
    */
   public TypeInfo getTypeInfo() { return c_typeinfo; }
   static public TypeInfo getStaticTypeInfo() { return c_typeinfo; }

   /**
    * Describes the AlgorithmIdentifier inline rather than referring to AlgorithmIdentifier's own
    * metadata, so the table constraint below applies only when this sequence is handled. The
    * relation path {0, 0} names field 0 of field 0, that is encryptionAlgorithm and then its
    * algorithm field, and that value selects the matching entry in keyEncryptionAlgorithms. The
    * outer tag decoders pair tag 16 with field 0 and tag 4 with field 1.
    */
   private static final SequenceInfo c_typeinfo = new SequenceInfo(
     new com.obvivia.metadata.Tags(new short[] {16}),
     new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_8", "EncryptedPrivateKeyInfo"),
     new com.obvivia.metadata.QName("PKCS-8", "EncryptedPrivateKeyInfo"),
     595,
     null/*masks*/,
    new Fields(
new com.obvivia.metadata.SequenceFieldInfo[] {
new com.obvivia.metadata.SequenceFieldInfo (
 new TypeInfoRef( 
new com.obvivia.metadata.SequenceInfo(
new com.obvivia.metadata.Tags(new short[] {16}),
new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_8", "AlgorithmIdentifier"),
new com.obvivia.metadata.QName("PKCS-8", "AlgorithmIdentifier"),
595,
null/*masks*/,
new Fields(
new com.obvivia.metadata.SequenceFieldInfo[] {
new com.obvivia.metadata.SequenceFieldInfo (
 new TypeInfoRef( 
new com.obvivia.metadata.VectorInfo(
new com.obvivia.metadata.Tags(new short[] {6}),
new com.obvivia.metadata.QName("com.obvivia.asn1", "ObjectIdentifier"),
new com.obvivia.metadata.QName("builtin", "OBJECT IDENTIFIER"),
83,
null/*masks*/,
null)),
 "algorithm",
 0,
 274
, null/*constraint*/
),
new com.obvivia.metadata.SequenceFieldInfo (
 new TypeInfoRef( 
new com.obvivia.metadata.OpenTypeInfo(
new com.obvivia.metadata.Tags(null),
new com.obvivia.metadata.QName("com.obvivia.asn1", "OpenType"),
new com.obvivia.metadata.QName("builtin", "OpenType"),
83,
null/*masks*/,
new ComponentRelationConstraint(
new com.obvivia.metadata.TableConstraint(
PKCS_8.keyEncryptionAlgorithms,
1),
new ComponentRelations(
new com.obvivia.metadata.ComponentRelation[] {
new com.obvivia.metadata.ComponentRelation(0,
new NestedFieldInfoRef(
new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_8", "EncryptedPrivateKeyInfo"),new int[]{0, 0}) ,
0)})
)
)),
 "parameters",
 1,
 3
, null/*constraint*/
)
}),
0,
new TagDecoders(new TagDecoder[] {
new TagDecoder(new TagDecoderElement[] {
new TagDecoderElement((short) 6, 0)}),
null/*tag 1*/
})
, 0
)),
 "encryptionAlgorithm",
 0,
 2,
 null/*constraint*/
),
new com.obvivia.metadata.SequenceFieldInfo (
 new TypeInfoRef( 
new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_8", "EncryptedData")),
 "encryptedData",
 1,
 2
, null/*constraint*/
)
}),
     0,
    new TagDecoders(new TagDecoder[] {
new TagDecoder(new TagDecoderElement[] {
new TagDecoderElement((short) 16, 0)}),
new TagDecoder(new TagDecoderElement[] {
new TagDecoderElement((short) 4, 1)})
})
,0);

}
