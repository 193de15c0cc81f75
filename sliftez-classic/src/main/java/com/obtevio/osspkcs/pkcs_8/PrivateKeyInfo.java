/*
 * Models a SEQUENCE of a Version, a private key AlgorithmIdentifier, the PrivateKey bytes and an
 * optional Attributes set, held in that order in a four-slot component array. Constructors
 * allocate the slots and fill what they are given, initComponents fills every slot with empty
 * values, and hasAttributes and deleteAttributes manage the optional fourth slot. The metadata
 * ties the algorithm parameters to the PKCS_8.privateKeyAlgorithms object set through the
 * algorithm identifier in field 1, so decoding the parameters depends on that identifier.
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
 * PrivateKeyInfo
 *
 */
public class PrivateKeyInfo extends Sequence {

   /**
    * Leaves all four slots null, so each getter returns null until a setter or initComponents
    * fills its slot.
    */
   public PrivateKeyInfo() {
      mComponents = new AbstractData[4];
   }

   public PrivateKeyInfo(Version version, AlgorithmIdentifier privateKeyAlgorithm, PrivateKey privateKey, Attributes attributes) {
      mComponents = new AbstractData[4];
      setVersion(version);
      setPrivateKeyAlgorithm(privateKeyAlgorithm);
      setPrivateKey(privateKey);
      setAttributes(attributes);
   }

   /**
    * Omits the attributes and leaves slot 3, the optional field, null.
    */
   public PrivateKeyInfo(Version version, AlgorithmIdentifier privateKeyAlgorithm, PrivateKey privateKey) {
       mComponents = new AbstractData[4];
       setVersion(version);
       setPrivateKeyAlgorithm(privateKeyAlgorithm);
       setPrivateKey(privateKey);
    }

   /**
    * Replaces all four slots with empty values, including an empty Attributes set in the optional
    * slot.
    */
   public void initComponents() {
      mComponents[0] = new Version();
      mComponents[1] = new AlgorithmIdentifier();
      mComponents[2] = new PrivateKey();
      mComponents[3] = new Attributes();
   }

   public Version getVersion() {
      return (Version) mComponents[0];
   }

   public void setVersion(Version version) {
      mComponents[0] = version;
   }

   public AlgorithmIdentifier getPrivateKeyAlgorithm() {
      return (AlgorithmIdentifier) mComponents[1];
   }

   public void setPrivateKeyAlgorithm(AlgorithmIdentifier privateKeyAlgorithm) {
      mComponents[1] = privateKeyAlgorithm;
   }

   public PrivateKey getPrivateKey() {
      return (PrivateKey) mComponents[2];
   }

   public void setPrivateKey(PrivateKey privateKey) {
      mComponents[2] = privateKey;
   }

   /**
    * Returns whatever slot 3 holds, which is null after the three-argument constructor until
    * setAttributes or initComponents is called.
    */
   public Attributes getAttributes() {
      return (Attributes) mComponents[3];
   }

   public void setAttributes(Attributes attributes) {
      mComponents[3] = attributes;
   }

   /**
    * Asks the Sequence base whether slot 3 counts as present; none of the other three fields has a
    * matching check.
    */
   public boolean hasAttributes() {
     return componentIsPresent(3);
   }

   /**
    * Marks only slot 3 absent; slots 0 to 2 keep their values.
    */
   public void deleteAttributes() {
      setComponentAbsent(3);
   }


   /** Get meta-data information for this type
    *  @return The typeInfo value
    */
   public TypeInfo getTypeInfo() { return c_typeinfo; }
   static public TypeInfo getStaticTypeInfo() { return c_typeinfo; }

   /**
    * Lists the four fields in slot order, with an inline AlgorithmIdentifier whose parameters open
    * type is constrained by PKCS_8.privateKeyAlgorithms. The relation path {1, 0} reaches field 1,
    * privateKeyAlgorithm, and then its field 0, algorithm; EncryptedPrivateKeyInfo uses {0, 0}
    * because its algorithm sits in field 0. Attributes is also inlined here, with tag -32768 in
    * place of the 17 in Attributes' own metadata. The tag decoders pair tags 2, 16, 4 and -32768
    * with fields 0 to 3.
    */
   private static final SequenceInfo c_typeinfo = new SequenceInfo(
     new com.obvivia.metadata.Tags(new short[] {16}),
     new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_8", "PrivateKeyInfo"),
     new com.obvivia.metadata.QName("PKCS-8", "PrivateKeyInfo"),
     595,
     null/*masks*/,
    new Fields(
new com.obvivia.metadata.SequenceFieldInfo[] {
new com.obvivia.metadata.SequenceFieldInfo (
 new TypeInfoRef( 
new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_8", "Version")),
 "version",
 0,
 2
, null/*constraint*/
),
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
PKCS_8.privateKeyAlgorithms,
1),
new ComponentRelations(
new com.obvivia.metadata.ComponentRelation[] {
new com.obvivia.metadata.ComponentRelation(0,
new NestedFieldInfoRef(
new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_8", "PrivateKeyInfo"),new int[]{1, 0}) ,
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
 "privateKeyAlgorithm",
 1,
 2,
 null/*constraint*/
),
new com.obvivia.metadata.SequenceFieldInfo (
 new TypeInfoRef( 
new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_8", "PrivateKey")),
 "privateKey",
 2,
 2
, null/*constraint*/
),
new com.obvivia.metadata.SequenceFieldInfo (
 new TypeInfoRef( 
new com.obvivia.metadata.ContainerInfo(
new com.obvivia.metadata.Tags(new short[] {-32768}),
new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_8", "Attributes"),
new com.obvivia.metadata.QName("PKCS-8", "Attributes"),
83,
null/*masks*/,
null/*enumData*/,
new TypeInfoRef(
new com.obvivia.metadata.QName("com.obtevio.osspkcs.informationframework", "Attribute_1")))),
 "attributes",
 3,
 3
, null/*constraint*/
)
}),
     0,
    new TagDecoders(new TagDecoder[] {
new TagDecoder(new TagDecoderElement[] {
new TagDecoderElement((short) 2, 0)}),
new TagDecoder(new TagDecoderElement[] {
new TagDecoderElement((short) 16, 1)}),
new TagDecoder(new TagDecoderElement[] {
new TagDecoderElement((short) 4, 2)}),
new TagDecoder(new TagDecoderElement[] {
new TagDecoderElement((short) -32768, 3)})
})
,0);

}
