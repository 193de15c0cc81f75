/*
 * Defines the UTF8String type over AbstractString16. The constructors store text through the
 * inherited setValue, every type-info accessor returns one shared VectorInfo, and selectPrimitive
 * dispatches to the visitor's UTF8String overload.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.VectorInfo;

public class UTF8String extends AbstractString16
{
	public UTF8String()
	{
	}

	public UTF8String(char[] string)
	{
		super.setValue(string);
	}

	public UTF8String(String string)
	{
		super.setValue(string);
	}

	public final TypeInfo getBuiltinTypeInfo()
	{
		return c_typeinfo;
	}

	public static TypeInfo getStaticTypeInfo()
	{
		return c_typeinfo;
	}

	public TypeInfo getTypeInfo()
	{
		return c_typeinfo;
	}

	public final Object selectPrimitive(AbstractDataVisitor visitor)
	{
		return visitor.getPrimitive(this);
	}

	/**
	 * Holds 12, ASN.1's universal tag for UTF8String.
	 */
	private static final VectorInfo c_typeinfo = new VectorInfo(
		new Tags(new short[]{ 12 }),
		new QName("com.obvivia.asn1", "UTF8String"),
		new QName("builtin", "UTF8String"),
		0,
		null,
		null
		);
}
