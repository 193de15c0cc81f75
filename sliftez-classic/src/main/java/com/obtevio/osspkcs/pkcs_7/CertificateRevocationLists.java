/*
 * Holds CertificateList values as an ASN.1 SET OF, with typed add, set, get, insert and remove
 * wrappers that each delegate to the SetOf base under the instance lock. It mirrors CRLSequence
 * except that it extends SetOf and its metadata carries tag 17 instead of 16. createInstance gives
 * the base class a new empty CertificateList whenever it needs a fresh element, and both metadata
 * accessors return the one static c_typeinfo.
 */
package com.obtevio.osspkcs.pkcs_7;

import com.obvivia.asn1.SetOf;

/**
 * CertificateRevocationLists ::= SET OF CertificateList
 */

public class CertificateRevocationLists extends SetOf {

    public CertificateRevocationLists(){}

    public CertificateRevocationLists(com.obtevio.osspkcs.authenticationframework.CertificateList[] elements)
    {
        super(elements);
    }

    public synchronized void add(com.obtevio.osspkcs.authenticationframework.CertificateList element) {
        super.addElement(element);
    }
    /**
     * Although the type is a SET OF, set, get and insert still address elements by position in the
     * held list.
     */
    public synchronized void set(com.obtevio.osspkcs.authenticationframework.CertificateList element, int atIndex) {
        super.setElement(element, atIndex);
    }
    public synchronized com.obtevio.osspkcs.authenticationframework.CertificateList get(int atIndex) {
        // The cast holds for elements stored through these wrappers, which accept only
        // CertificateList.
        return (com.obtevio.osspkcs.authenticationframework.CertificateList)super.getElement(atIndex);
    }
    public synchronized void insert(com.obtevio.osspkcs.authenticationframework.CertificateList element, int atIndex) {
        super.insertElement(element, atIndex);
    }
    public synchronized void remove(com.obtevio.osspkcs.authenticationframework.CertificateList element) {
        super.removeElement(element);
    }

    /**
     * Returning a CertificateList keeps new elements in line with the element type named in
     * c_typeinfo.
     */
    public com.obvivia.asn1.AbstractData createInstance() {
        return new com.obtevio.osspkcs.authenticationframework.CertificateList();
    }


    /**
     * Static instance of metadata for this class.
     */
    private static final com.obvivia.metadata.ContainerInfo c_typeinfo =
        new com.obvivia.metadata.ContainerInfo(
          new com.obvivia.metadata.Tags(
            new short[] { 17 }), // tag for this class
          new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "CertificateRevocationLists"),
          new com.obvivia.metadata.QName("PKCS-7", "CertificateRevocationLists"),
          83, // category flags
          null, // no range constraint
          null, // no size constraint
          new com.obvivia.metadata.TypeInfoRef(
            new com.obvivia.metadata.QName("com.obtevio.osspkcs.authenticationframework", "CertificateList"))); // element type

    /**
     * Gets the metadata describing this class.
     */
    public com.obvivia.metadata.TypeInfo getTypeInfo() {
        // Both accessors return the same static object, so instance and class lookups see
        // identical metadata.
        return c_typeinfo;
    }

    /**
     * Gets the static metadata describing this class.
     */
    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }
}
