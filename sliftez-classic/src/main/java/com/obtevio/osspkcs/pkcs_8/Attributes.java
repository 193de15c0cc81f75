/*
 * Represents an ASN.1 SET OF entries, each an Attribute_1, on top of the SetOf container. The
 * typed add, set, get, insert and remove methods forward to the generic SetOf element methods.
 * They are synchronized on the instance, so one thread's call finishes before another thread's
 * call on the same set starts. Both createInstance and the metadata name Attribute_1 as the
 * element type.
 */
package com.obtevio.osspkcs.pkcs_8;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.SetOf;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;
import com.obtevio.osspkcs.informationframework.Attribute_1;

/**
 *
 * Attributes
 *
 */
public class Attributes extends SetOf {

   public Attributes() {
      super();
   }

   public Attributes(Attribute_1 element[]) {
      super(element);
   }

   public synchronized void add(Attribute_1 element) {
      super.addElement(element);
   }

   public synchronized void set(Attribute_1 element,
                                int index) {
      super.setElement(element, index);
   }

   /**
    * Casts the stored element to Attribute_1, so an element of another type stored through the
    * generic base methods makes this cast throw ClassCastException.
    */
   public synchronized Attribute_1 get(int index) {
      return (Attribute_1)super.getElement(index);
   }

   public synchronized void insert(Attribute_1 element,
                                   int index) {
      super.insertElement(element, index);
   }

   public synchronized void remove(Attribute_1 element) {
     super.removeElement(element);
   }

   /**
    * Gives a new, empty Attribute_1 as the element instance, in line with the element type in
    * c_typeinfo.
    */
   public AbstractData createInstance() {
      return new Attribute_1();
   }

   /** Get meta-data information for this type
    *  @return The typeInfo value
    */
   public TypeInfo getTypeInfo() { return c_typeinfo; }
   static public TypeInfo getStaticTypeInfo() { return c_typeinfo; }

   private static final ContainerInfo c_typeinfo = new ContainerInfo(
     new com.obvivia.metadata.Tags(new short[] {17}),
     new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_8", "Attributes"),
     new com.obvivia.metadata.QName("PKCS-8", "Attributes"),
     83,
     null/*masks*/,
     null/*enumData*/,
     new TypeInfoRef(
new com.obvivia.metadata.QName("com.obtevio.osspkcs.informationframework", "Attribute_1")));

}
