/*
 * Models the INTEGER version field with a single named value, v1 equal to 0, listed both in
 * cNamedNumbers for the INTEGER base and in the member list of the metadata.
 */
package com.obtevio.osspkcs.pkcs_8;

import com.obvivia.asn1.INTEGER;
import com.obvivia.metadata.IntegerInfo;
import com.obvivia.metadata.MemberList;
import com.obvivia.metadata.MemberListElement;
import com.obvivia.metadata.TypeInfo;

/**
 *
 * Version
 *
 */
public class Version extends INTEGER {

   public Version() {
   }

   public Version( short randomInitializer ) {
      super(randomInitializer);
   }

   public Version( int randomInitializer ) {
      super(randomInitializer);
   }

   public Version( long randomInitializer ) {
      super(randomInitializer);
   }

   /**
    * Created with value 0 to match the "v1" entry in the member list of c_typeinfo; changing one
    * without the other makes them disagree.
    */
   static public final Version v1 = new Version( (int)0 );

   /**
    * Must stay below v1, because static fields initialise in textual order and an array placed
    * above it would capture null.
    */
   private static final Version[] cNamedNumbers =
        { Version.v1
        };

   public INTEGER[] getNamedNumbers() { return cNamedNumbers; }

   /**
    * Together with cLinearNumbers below, feeds getFirstNumber and hasLinearNumbers, which report 0
    * and false for this type.
    */
   static protected final long cFirstNumber = 0;
   public boolean hasLinearNumbers() { return cLinearNumbers; }
   public long getFirstNumber() { return cFirstNumber; }
   static protected final boolean cLinearNumbers = false;
   /** Get meta-data information for this type
    *  @return The typeInfo value
    */
   public TypeInfo getTypeInfo() { return c_typeinfo; }
   static public TypeInfo getStaticTypeInfo() { return c_typeinfo; }

   private static final IntegerInfo c_typeinfo = new IntegerInfo(
     new com.obvivia.metadata.Tags(new short[] {2}),
     new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_8", "Version"),
     new com.obvivia.metadata.QName("PKCS-8", "Version"),
     87,
     null/*masks*/,
     null/*enumData*/,
     new MemberList(
     new MemberListElement[] {
        new MemberListElement("v1",(long) (0))
     }));
}
