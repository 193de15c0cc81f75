/*
 * Wraps an OCTET STRING that holds encrypted bytes, adding only its own metadata name and tag 4 on
 * top of OctetString; EncryptedPrivateKeyInfo stores it as its second field.
 */
package com.obtevio.osspkcs.pkcs_8;

import com.obvivia.asn1.OctetString;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.VectorInfo;

/**
 *
 * EncryptedData
 *
 */
public class EncryptedData extends OctetString {

   public EncryptedData() {
   }

   /**
    * Passes the byte array to OctetString unchanged.
    */
   public EncryptedData(byte value[]) {
      super(value);
   }

   /** Get meta-data information for this type
    *  @return The typeInfo value
    */
   public TypeInfo getTypeInfo() { return c_typeinfo; }
   static public TypeInfo getStaticTypeInfo() { return c_typeinfo; }

   private static final VectorInfo c_typeinfo = new VectorInfo(
     new com.obvivia.metadata.Tags(new short[] {4}),
     new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_8", "EncryptedData"),
     new com.obvivia.metadata.QName("PKCS-8", "EncryptedData"),
     83,
     null/*masks*/,
     null);
}
