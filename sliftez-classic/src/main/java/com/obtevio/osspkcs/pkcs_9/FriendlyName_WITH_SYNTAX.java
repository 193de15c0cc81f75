package com.obtevio.osspkcs.pkcs_9;

import com.obvivia.asn1.BMPString;
import com.obvivia.metadata.KMCStringInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

/**
 * This is the user defined class for the FriendlyName_WITH_SYNTAX type.
 * 
 */
public class FriendlyName_WITH_SYNTAX extends BMPString
{
    /**
     * Instantiates a new FriendlyName_WITH_SYNTAX object.
     */
    public FriendlyName_WITH_SYNTAX() {}
    
    /**
     * Instantiates a new FriendlyName_WITH_SYNTAX object and sets its value.
     * 
     * @param value The value used for the initial value.
     */
    public FriendlyName_WITH_SYNTAX(String value)
    {
        // All instances share the single static metadata object below. Tag 0x1e is the ASN.1
        // universal BMPString tag, so the value encodes as 16-bit characters.
        super(value);
    }

    /**
     * Instantiates a new FriendlyName_WITH_SYNTAX object and sets its value.
     * 
     * @param value The value used for the initial value.
     */
    public FriendlyName_WITH_SYNTAX(char[] value)
    {
        // Each char is taken as one 16-bit BMPString character.
        super(value);
    }

    /** The type metadata for the FriendlyName_WITH_SYNTAX type. */
    private static final KMCStringInfo c_typeinfo =  new KMCStringInfo(
        new Tags(new short[] {0x1e}), 
        new QName("com.obtevio.osspkcs.pkcs_9","FriendlyName_WITH_SYNTAX"), 
        new QName("builtin", "BMPString"),
        83,
        null,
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
        return c_typeinfo;
    }

    /**
     * Returns the type metadata for the class.
     *
     * @return The type metadata.
     */
    public static TypeInfo getStaticTypeInfo()
    {
        // Returns the same object as getTypeInfo without needing an instance, so both must keep
        // returning c_typeinfo.
        return c_typeinfo;    
    }
}
