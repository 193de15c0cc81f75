/*
 * Defines the information-object class used for algorithm entries as a subclass of TYPE_IDENTIFIER
 * that adds no fields of its own; its metadata borrows TYPE_IDENTIFIER's field list, and the
 * PKCS_8 object sets are typed to hold instances of it.
 */
package com.obtevio.osspkcs.pkcs_8;

import com.obvivia.asn1.ASN1Type;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.metadata.FieldsRef;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.TypeInfo;
import com.obtevio.osspkcs.pkcs_12.TYPE_IDENTIFIER;

/**
 *
 * ALGORITHM-IDENTIFIER
 *
 */
public class ALGORITHM_IDENTIFIER extends TYPE_IDENTIFIER {

   public ALGORITHM_IDENTIFIER() {
   }

   /**
    * Hands the identifier and the type straight to the superclass constructor, unchanged.
    */
   public ALGORITHM_IDENTIFIER(ObjectIdentifier id, ASN1Type type) {
      super(id, type);
   }

   /** Get meta-data information for this type
    *  @return The typeInfo value
    */
   public TypeInfo getTypeInfo() { return c_typeinfo; }
   static public TypeInfo getStaticTypeInfo() { return c_typeinfo; }

   /**
    * Carries no tags of its own and points at TYPE_IDENTIFIER's fields through a FieldsRef, so a
    * field change there shows up here too.
    */
   private static final SequenceInfo c_typeinfo = new SequenceInfo(
     new com.obvivia.metadata.Tags(null),
     new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_8", "ALGORITHM_IDENTIFIER"),
     new com.obvivia.metadata.QName("PKCS-8", "ALGORITHM-IDENTIFIER"),
     83,
     null/*masks*/,
    new FieldsRef(
new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "TYPE_IDENTIFIER"))
,
     0,
  null
/*decoders*/,
0
     );

}
