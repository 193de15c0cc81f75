package com.obvivia.asn1;

import com.obvivia.metadata.TypeInfo;

/**
 * <b>GeneralString</b> is the ASN.1 GeneralString primitive type
 */

public class GeneralString extends AbstractString16
{
/**
 * Universal tag 27 (0x1b) is the ASN.1 GeneralString tag; the three type-info accessors all return
 * this one descriptor.
 */
private static final com.obvivia.metadata.VectorInfo c_typeinfo = new com.obvivia.metadata.VectorInfo( new com.obvivia.metadata.Tags( new short[] { (short) 0x1b } ), 
								  new com.obvivia.metadata.QName( "com.obvivia.asn1", "GeneralString" ), 
								  new com.obvivia.metadata.QName( "builtin", "GeneralString" ), 
								  0,
								  null,
								  null );


/**
 * Create an empty object.
 */
public GeneralString() 
{
}


/**
 * Create an object with a string.
 * @param value a string value
 */                                                                            
public GeneralString(String value)
{
	super.setValue(value);
}

/**                           
 * Create an object with a char array.
 * @param value a char array
*/                                                                            
public GeneralString(char[] value)
{
	super.setValue(value);
}



public TypeInfo getTypeInfo()
{
	return c_typeinfo;
}


public final TypeInfo getBuiltinTypeInfo()
{
	return c_typeinfo;
}

                             
public static TypeInfo getStaticTypeInfo()
{
	return c_typeinfo;
}


/**
 * Binds at compile time to the visitor overload for GeneralString, so the body is repeated per
 * type rather than inherited.
 */
public final Object selectPrimitive( AbstractDataVisitor v )
{
	return v.getPrimitive( this );
}
} // End of GeneralString class
