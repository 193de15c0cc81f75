/*
 * Holds a named set of ALGORITHM_IDENTIFIER objects on top of InfoObjectSet; PKCS_8 builds its two
 * algorithm sets from this class, and both c_typeinfo and createInstance name ALGORITHM_IDENTIFIER
 * as the element type.
 */
package com.obtevio.osspkcs.pkcs_8;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.InfoObjectSet;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;

/**
 *
 * ALGORITHM-IDENTIFIER
 *
 */
public class ALGORITHM_IDENTIFIER_OSET extends InfoObjectSet {

   public ALGORITHM_IDENTIFIER_OSET() {
   }

   /**
    * Passes the object array, flags, module name and set name to InfoObjectSet; PKCS_8 calls this
    * with module "PKCS-8" and flags 1.
    */
   public ALGORITHM_IDENTIFIER_OSET(ALGORITHM_IDENTIFIER objects[], int flags, String modname, String osetname) {
      super(objects, flags, modname, osetname);

   }

   /** Get meta-data information for this type
    *  @return The typeInfo value
    */
   public TypeInfo getTypeInfo() { return c_typeinfo; }
   static public TypeInfo getStaticTypeInfo() { return c_typeinfo; }

   private static final ContainerInfo c_typeinfo = new ContainerInfo(
     null,
     new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_8", "ALGORITHM_IDENTIFIER_OSET"),
     new com.obvivia.metadata.QName("PKCS-8", "ALGORITHM-IDENTIFIER"),
     0,
     null/*masks*/,
     null/*enumData*/,
     new TypeInfoRef(
new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_8", "ALGORITHM_IDENTIFIER")));

   /**
    * Supplies a fresh, empty ALGORITHM_IDENTIFIER as the element instance, matching the element
    * type named in c_typeinfo.
    */
   public AbstractData createInstance() { return new ALGORITHM_IDENTIFIER(); }

}
