package com.obtevio.osspkcs.pkcs_12;

/**
 * SEQUENCE OF SafeBag, universal tag 16.
 */
public class SafeContents extends com.obvivia.asn1.SequenceOf
{
    public SafeContents()
    {
    }
    
    synchronized public com.obtevio.osspkcs.pkcs_12.SafeBag get(int atIndex)
    {
        return (com.obtevio.osspkcs.pkcs_12.SafeBag) super.getElement(atIndex);
    }
    
    /**
     * Element factory for decoding. It returns an empty SafeBag, matching the element type named
     * in c_typeinfo.
     */
    public com.obvivia.asn1.AbstractData createInstance()
    {
        return new com.obtevio.osspkcs.pkcs_12.SafeBag();
    }

    private static final com.obvivia.metadata.ContainerInfo c_typeinfo = new com.obvivia.metadata.ContainerInfo(
        /* root */
        new com.obvivia.metadata.Tags(new short[] { 16 }),
        new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "SafeContents"), new com.obvivia.metadata.QName("PKCS-12", "SafeContents"),
        83, null,
        null,
        /* element type info ref */
        new com.obvivia.metadata.TypeInfoRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_12", "SafeBag")));
        
    public com.obvivia.metadata.TypeInfo getTypeInfo()
    {
        return c_typeinfo;
    }
    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo()
    {
        return c_typeinfo;
    }

}
