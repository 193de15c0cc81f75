package com.obvivia.asn1;

import com.obvivia.metadata.TypeInfo;

/**
 * <b>GraphicString</b> is the ASN.1 GraphicString primitive type                            
 */

public class GraphicString extends AbstractString16
{
/**
 * Universal tag 25 (0x19) is the ASN.1 GraphicString tag; the three type-info accessors all return
 * this one descriptor.
 */
private static final com.obvivia.metadata.VectorInfo c_typeinfo = new com.obvivia.metadata.VectorInfo( new com.obvivia.metadata.Tags( new short[] { (short) 0x19 } ), 
    new com.obvivia.metadata.QName( "com.obvivia.asn1", "GraphicString" ), 
    new com.obvivia.metadata.QName( "builtin", "GraphicString" ), 
    0,
    null,
    null );


/**
 * Create an empty object.
 */
public GraphicString() 
{
}

/**
 * Create an object with a string.
 * @param value a string value
*/                                                                            
public GraphicString(String value)
{
    super.setValue(value);
}

/**                           
 * Create an object with a char array.
 * @param value a char array
 */                                                                            
public GraphicString( char[] value )
{
    super.setValue( value );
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
 * Binds at compile time to the visitor overload for GraphicString, so the body is repeated per
 * type rather than inherited.
 */
public final Object selectPrimitive( AbstractDataVisitor v )
{
    return v.getPrimitive( this );
}
} // End of GraphicString class
