/*
 * Models the PKCS-12 AuthenticatedSafe as an ASN.1 SEQUENCE OF ContentInfo. Elements live in the
 * inherited list, and the typed methods here forward to the base methods and cast results back to
 * ContentInfo. The add, set, get, insert and remove wrappers are synchronized on the instance, so
 * calls through them run one at a time; base methods called directly are outside that lock.
 * createInstance supplies each new element the base asks for.
 */
package com.obtevio.osspkcs.pkcs_12;

public class AuthenticatedSafe extends com.obvivia.asn1.SequenceOf
{
    public AuthenticatedSafe()
    {
    }
    
    public AuthenticatedSafe(com.obtevio.osspkcs.pkcs_7.ContentInfo[] elements)
    {
         super(elements);
    }
    

    synchronized public void add(com.obtevio.osspkcs.pkcs_7.ContentInfo element)
    {
        super.addElement(element);
    }
    
    synchronized public void set(com.obtevio.osspkcs.pkcs_7.ContentInfo element, int atIndex)
    {
        super.setElement(element, atIndex);
    }
    
    synchronized public com.obtevio.osspkcs.pkcs_7.ContentInfo get(int atIndex)
    {
        // The cast throws ClassCastException if the stored element is not a ContentInfo.
        return (com.obtevio.osspkcs.pkcs_7.ContentInfo) super.getElement(atIndex);
    }
    
    
    synchronized public void insert(com.obtevio.osspkcs.pkcs_7.ContentInfo element, int atIndex)
    {
        super.insertElement(element, atIndex);
    }

    synchronized public void remove(com.obtevio.osspkcs.pkcs_7.ContentInfo element)
    {
        super.removeElement(element);
    }
    
    public com.obvivia.asn1.AbstractData createInstance()
    {
        // Each call returns a new, empty ContentInfo, so created elements are never shared.
        return new com.obtevio.osspkcs.pkcs_7.ContentInfo();
    }

    /**
     * Tag 16 is the universal SEQUENCE tag, and the element type is referenced by package and
     * class name.
     */
    private static final com.obvivia.metadata.ContainerInfo c_typeinfo = new com.obvivia.metadata.ContainerInfo(
        /* root */
        new com.obvivia.metadata.Tags(new short[] { 16 }),
        new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "AuthenticatedSafe"), new com.obvivia.metadata.QName("PKCS-12", "AuthenticatedSafe"),
        83, null,
        null,
        /* element type info ref */
        new com.obvivia.metadata.TypeInfoRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "ContentInfo")));
        
    public com.obvivia.metadata.TypeInfo getTypeInfo()
    {
        return c_typeinfo;
    }
    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo()
    {
        return c_typeinfo;
    }

    /**
     * Returning true marks this type as encodable and decodable on its own.
     */
    public boolean isPDU()
    {
        return true;
    }

}
