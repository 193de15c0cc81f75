package com.obtevio.osspkcs.pkcs_7;

/**
 * ContentType ::= OBJECT IDENTIFIER
 */

public class ContentType extends com.obvivia.asn1.ObjectIdentifier {

    public ContentType(){}

    /**
     * Only the string form declares BadObjectIdentifierException. The byte array form declares no
     * checked exception.
     */
    public ContentType(String value)
            throws com.obvivia.asn1.BadObjectIdentifierException
    {
        super(value);
    }

    public ContentType(byte[] value)
    {
        super(value);
    }

    /**
     * Static instance of metadata for this class.
     */
    private static final com.obvivia.metadata.VectorInfo c_typeinfo =
        new com.obvivia.metadata.VectorInfo(
          new com.obvivia.metadata.Tags(
            new short[] { 6 }), // tag for this class
          new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "ContentType"),
          new com.obvivia.metadata.QName("PKCS-7", "ContentType"),
          83, // category flags
          null, // no range constraint
          null); // no sub-identifier constraint

    /**
     * Gets the metadata describing this class.
     */
    public com.obvivia.metadata.TypeInfo getTypeInfo() {
        // Tag 6 is the universal OBJECT IDENTIFIER tag, which is the tag ContentInfo's decoder
        // expects for 'contentType'.
        return c_typeinfo;
    }

    /**
     * Gets the static metadata describing this class.
     */
    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }
}
