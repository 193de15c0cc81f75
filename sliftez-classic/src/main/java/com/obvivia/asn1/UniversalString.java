/*
 * Represents the ASN.1 UniversalString type (tag 28) on 32-bit storage from AbstractString32,
 * built from a String, a char[] or an int[]. Its metadata is a KMCStringInfo that also carries the
 * shared UniversalStringPAInfo.paInfo object next to the tags and names. All accessors return that
 * one static instance, and selectPrimitive is final, so subclasses keep this visitor dispatch.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.QName;

public class UniversalString extends AbstractString32 {

	//--------------------- Class Variables ---------------------

	private final static com.obvivia.metadata.KMCStringInfo c_typeinfo =
		new com.obvivia.metadata.KMCStringInfo (
			new com.obvivia.metadata.Tags (new short[] {28}),
			new QName ("com.obvivia.asn1", "UniversalString"),
			new QName ("builtin", "UniversalString"),
			0,
			null,
			null,
			com.obvivia.metadata.UniversalStringPAInfo.paInfo
		);


	//--------------------- Constructors ---------------------

	public UniversalString () {}

	public UniversalString (String value) {
		super.setValue (value);
	}

	public UniversalString (char[] value) {
		super.setValue (value);
	}

	public UniversalString (int[] value) {
		super.setValue (value);
	}


	//--------------------- Public instance methods ---------------------

	public final com.obvivia.metadata.TypeInfo getBuiltinTypeInfo () {
		return c_typeinfo;
	}

	public static com.obvivia.metadata.TypeInfo getStaticTypeInfo () {
		return c_typeinfo;
	}

	public com.obvivia.metadata.TypeInfo getTypeInfo () {
		return c_typeinfo;
	}

	public final Object selectPrimitive (AbstractDataVisitor visitor) {

		return visitor.getPrimitive (this);
	}
	
}
