/*
 * Wraps a string kept at 16 bits per character as the ASN.1 UTF8String type (universal tag 12).
 * Storage and setValue come from AbstractString16. All three type-info accessors return the one
 * static VectorInfo, and selectPrimitive passes this object to the visitor so it is handled as
 * this class.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.QName;

public class UTF8String16 extends AbstractString16 {

	// --------------------- Class Variables ---------------------
	
	private final static com.obvivia.metadata.VectorInfo c_typeinfo =
		new com.obvivia.metadata.VectorInfo (
			new com.obvivia.metadata.Tags (new short[] {12}),
			new QName ("com.obvivia.asn1", "UTF8String16"),
			new QName ("builtin", "UTF8String"),
			0,
			null, null
			);

	// --------------------- Constructors ---------------------
	
	public UTF8String16 () {
	}
	
	public UTF8String16 (String value) {
		// Any storage or conversion of the value happens in the parent class; this class only adds
		// type metadata.
		super.setValue (value);
	}
	
	public UTF8String16 (char[] value) {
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

	public Object selectPrimitive (AbstractDataVisitor visitor) {
		return visitor.getPrimitive (this);
	}
}
