package com.obtevio.osspkcs.pkcs_9;

import com.obvivia.asn1.OctetString;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.VectorInfo;

/**
 * This is the user defined class for the LocalKeyId_WITH_SYNTAX type.
 * 
 */
public class LocalKeyId_WITH_SYNTAX extends OctetString
{
    /**
     * Instantiates a new LocalKeyId_WITH_SYNTAX object.
     */
    public LocalKeyId_WITH_SYNTAX() {}
    
    /**
     * Instantiates a new LocalKeyId_WITH_SYNTAX object and sets its value.
     * 
     * @param value The value used for the initial value.
     */
    public LocalKeyId_WITH_SYNTAX(byte[] value)
    {
        // This class makes no length or content check on the bytes.
        super(value);
    }

    /** The type metadata for the LocalKeyId_WITH_SYNTAX type. */
    private static final VectorInfo c_typeinfo =  new VectorInfo(
        new Tags(new short[] {0x4}), 
        new QName("com.obtevio.osspkcs.pkcs_9","LocalKeyId_WITH_SYNTAX"), 
        new QName("builtin", "OCTET STRING"),
        83,
        null,
        null);
    
    /**
     * Returns the type metadata for the instance.
     *
     * @return The type metadata.
     */
    @Override
    public TypeInfo getTypeInfo()
    {
        // All instances share this one static metadata object. Tag 0x4 is the ASN.1 universal
        // OCTET STRING tag.
        return c_typeinfo;
    }

    /**
     * Returns the type metadata for the class.
     *
     * @return The type metadata.
     */
    public static TypeInfo getStaticTypeInfo()
    {
        // Class-level access to the same metadata that getTypeInfo returns.
        return c_typeinfo;    
    }
}
