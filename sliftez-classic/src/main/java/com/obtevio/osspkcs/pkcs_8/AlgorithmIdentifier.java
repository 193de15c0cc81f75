/*
 * Models an ASN.1 SEQUENCE of an algorithm object identifier followed by optional open-type
 * parameters, both held in the two-slot mComponents array inherited from Sequence. The
 * constructors only allocate the slots and fill the ones they are given, while initComponents
 * fills both with empty values. Slot 0 is the algorithm and slot 1 the parameters, and the field
 * indexes 0 and 1 in the metadata must match those slots.
 */
package com.obtevio.osspkcs.pkcs_8;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.OpenType;
import com.obvivia.asn1.Sequence;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.TagDecoder;
import com.obvivia.metadata.TagDecoderElement;
import com.obvivia.metadata.TagDecoders;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;

/**
 *
 * AlgorithmIdentifier
 *
 */
public class AlgorithmIdentifier extends Sequence {

   public AlgorithmIdentifier() {
      mComponents = new AbstractData[2];
   }

   public AlgorithmIdentifier(ObjectIdentifier algorithm, OpenType parameters) {
      mComponents = new AbstractData[2];
      setAlgorithm(algorithm);
      setParameters(parameters);
   }

   /**
    * Leaves slot 1 null, so getParameters returns null until setParameters or initComponents fills
    * it.
    */
   public AlgorithmIdentifier(ObjectIdentifier algorithm) {
       mComponents = new AbstractData[2];
       setAlgorithm(algorithm);
    }

   /**
    * Overwrites both slots with new empty values, discarding anything set through the constructors
    * or setters.
    */
   public void initComponents() {
      mComponents[0] = new ObjectIdentifier();
      mComponents[1] = new OpenType();
   }

   public boolean isEncodable() { return false; }

   public ObjectIdentifier getAlgorithm() {
      return (ObjectIdentifier) mComponents[0];
   }

   public void setAlgorithm(ObjectIdentifier algorithm) {
      mComponents[0] = algorithm;
   }

   public OpenType getParameters() {
      return (OpenType) mComponents[1];
   }

   public void setParameters(OpenType parameters) {
      mComponents[1] = parameters;
   }

   public boolean hasParameters() {
     return componentIsPresent(1);
   }

   /**
    * Marks only slot 1 absent through the Sequence base; the algorithm in slot 0 is left as it is.
    */
   public void deleteParameters() {
      setComponentAbsent(1);
   }


   /** Get meta-data information for this type
    *  @return The typeInfo value
    */
   public TypeInfo getTypeInfo() { return c_typeinfo; }
   static public TypeInfo getStaticTypeInfo() { return c_typeinfo; }

   /**
    * Lists the two fields by index. Here the parameters field refers to plain OpenType with no
    * table constraint, unlike the copies embedded in EncryptedPrivateKeyInfo and PrivateKeyInfo.
    * The tag decoder maps tag 6 to field 0 and has a null entry for field 1, because the open type
    * has no fixed tag.
    */
   private static final SequenceInfo c_typeinfo = new SequenceInfo(
     new com.obvivia.metadata.Tags(new short[] {16}),
     new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_8", "AlgorithmIdentifier"),
     new com.obvivia.metadata.QName("PKCS-8", "AlgorithmIdentifier"),
     83,
     null/*masks*/,
    new Fields(
new com.obvivia.metadata.SequenceFieldInfo[] {
new com.obvivia.metadata.SequenceFieldInfo (
 new TypeInfoRef( 
new com.obvivia.metadata.QName("com.obvivia.asn1", "ObjectIdentifier")),
 "algorithm",
 0,
 2
, null/*constraint*/
),
new com.obvivia.metadata.SequenceFieldInfo (
 new TypeInfoRef( 
new com.obvivia.metadata.QName("com.obvivia.asn1", "OpenType")),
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
}),
           0);

}
