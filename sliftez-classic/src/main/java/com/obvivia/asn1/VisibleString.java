/*
 * Represents the ASN.1 VisibleString type (tag 26) on 16-bit storage from AbstractString16. Its
 * KMCStringInfo metadata adds VisibleStringPAInfo.paInfo to the tags and names, and all three
 * type-info accessors return that one static object.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.QName;

public class VisibleString extends AbstractString16 {

	//--------------------- Class Variables ---------------------

	private final static com.obvivia.metadata.KMCStringInfo c_typeinfo =
		new com.obvivia.metadata.KMCStringInfo (
			new com.obvivia.metadata.Tags (new short[] {26}),
			new QName ("com.obvivia.asn1", "VisibleString"),
			new QName ("builtin", "VisibleString"),
			0,
			null,
			null,
			com.obvivia.metadata.VisibleStringPAInfo.paInfo
		);


	//--------------------- Constructors ---------------------

	public VisibleString () {}

	public VisibleString (String value) {
		super.setValue (value);
	}

	public VisibleString (char[] value) {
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
		// getTypeInfo is not final, so a subclass can report its own metadata here, while the
		// final getBuiltinTypeInfo still returns this builtin description.
		return c_typeinfo;
	}

	public final Object selectPrimitive (AbstractDataVisitor visitor) {
		return visitor.getPrimitive (this);
	}
}
