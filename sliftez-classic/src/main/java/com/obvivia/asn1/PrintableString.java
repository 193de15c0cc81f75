/*
 * Defines the PrintableString type over AbstractString16: the constructors store text through the
 * inherited setValue, the type-info accessors return one shared static descriptor, and
 * selectPrimitive dispatches to the visitor's PrintableString overload.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.KMCStringInfo;
import com.obvivia.metadata.PrintableStringPAInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

public class PrintableString extends AbstractString16
{
	public PrintableString()
	{
	}

	public PrintableString(char[] string)
	{
		super.setValue(string);
	}

	public PrintableString(String string)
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
	 * Unlike the other string types here, this descriptor is a KMCStringInfo that also carries
	 * PrintableStringPAInfo.paInfo, and it holds 19, ASN.1's universal tag for PrintableString.
	 */
	private static final KMCStringInfo c_typeinfo = new KMCStringInfo(
		new Tags(new short[]{ 19 }),
		new QName("com.obvivia.asn1", "PrintableString"),
		new QName("builtin", "PrintableString"),
		0,
		null,
		null,
		PrintableStringPAInfo.paInfo
		);
}
