/*
 * Defines the TeletexString type over AbstractString16. Constructors store text through the
 * inherited setValue, the type-info accessors all return one shared VectorInfo, and
 * selectPrimitive dispatches to the visitor's TeletexString overload.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.VectorInfo;

public class TeletexString extends AbstractString16
{
	public TeletexString()
	{
	}

	public TeletexString(char[] string)
	{
		super.setValue(string);
	}

	public TeletexString(String string)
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
	 * Holds 20, ASN.1's universal tag for TeletexString.
	 */
	private static final VectorInfo c_typeinfo = new VectorInfo(
		new Tags(new short[]{ 20 }),
		new QName("com.obvivia.asn1", "TeletexString"),
		new QName("builtin", "TeletexString"),
		0,
		null,
		null
		);
}
