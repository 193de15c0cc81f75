/*
 * Binds the ASN.1 BMPString type to a value kept in a CharStorage. All three type-info accessors
 * return one static descriptor, and selectPrimitive passes this object to the visitor's overload
 * for this class.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.TypeInfo;

/**
 * <b>HugeBMPString</b> is the ASN.1 BMPString type with its value held in a <tt>CharStorage</tt>
 */

public class HugeBMPString extends HugeRestrictedString
{
/**
 * Built once per class load: universal tag 0x1E, builtin name BMPString, and the shared
 * BMPStringPAInfo.paInfo object.
 */
private final static com.obvivia.metadata.KMCStringInfo c_typeinfo = new com.obvivia.metadata.KMCStringInfo( 
    new com.obvivia.metadata.Tags( new short[] { 0x1E } ),
    new com.obvivia.metadata.QName( "com.obvivia.asn1", "HugeBMPString" ), 
    new com.obvivia.metadata.QName( "builtin", "BMPString" ), 
    0, 
    null,
    null,
    com.obvivia.metadata.BMPStringPAInfo.paInfo );

public HugeBMPString () 
{
}
                       

public HugeBMPString (final CharStorage storage)
{
	super.setValue(storage);
} 


public TypeInfo getTypeInfo()
{
	return c_typeinfo;
}


public final  TypeInfo getBuiltinTypeInfo()
{
	return c_typeinfo;
}


public static TypeInfo getStaticTypeInfo()
{
	return c_typeinfo;
}


public final Object selectPrimitive( AbstractDataVisitor v )
{
	return v.getPrimitive( this );
}
} // End of HugeBMPString class
