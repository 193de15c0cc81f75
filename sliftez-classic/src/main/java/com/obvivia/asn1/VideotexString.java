/*
 * Represents the ASN.1 VideotexString type (tag 21) on 16-bit storage from AbstractString16, built
 * from a String or a char[] or left empty. Its metadata is a plain VectorInfo without the extra
 * info object that VisibleString carries. Every type-info accessor returns that same static
 * instance.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.QName;

public class VideotexString extends AbstractString16 {
	
	// --------------------- Class Variables ---------------------
	
	private final static com.obvivia.metadata.VectorInfo c_typeinfo =
		new com.obvivia.metadata.VectorInfo (
			new com.obvivia.metadata.Tags (new short[] {21}),
			new QName ("com.obvivia.asn1", "VideotexString"),
			new QName ("builtin", "VideotexString"),
			0,
			null, 
			null
		);

	// --------------------- Constructors ---------------------
	
	public VideotexString () {
	}
	
	public VideotexString (String value) {
		super.setValue (value);
	}
	
	public VideotexString (char[] value) {
		super.setValue (value);
	}
	
	// --------------------- Public instance methods ---------------------
	
	public final com.obvivia.metadata.TypeInfo getBuiltinTypeInfo () {
		return c_typeinfo;
	}

	public static com.obvivia.metadata.TypeInfo getStaticTypeInfo () {
		return c_typeinfo;
	}

	public com.obvivia.metadata.TypeInfo getTypeInfo () {
		return c_typeinfo;
	}

	/**
	 * Final, so subclasses keep this class's visitor dispatch.
	 */
	public final Object selectPrimitive (AbstractDataVisitor visitor) {
		return visitor.getPrimitive (this);
	}
}
