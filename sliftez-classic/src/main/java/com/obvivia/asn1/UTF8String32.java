/*
 * Describes the same UTF8String builtin as UTF8String16 (tag 12) but keeps its value in
 * AbstractString32 storage, which also accepts int[] input. The qualified name UTF8String32 tells
 * this class apart from UTF8String16 while both name the same builtin. Every type-info accessor
 * returns the shared static VectorInfo.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.QName;

public class UTF8String32 extends AbstractString32 {

	// --------------------- Class Variables ---------------------
	
	private final static com.obvivia.metadata.VectorInfo c_typeinfo =
		new com.obvivia.metadata.VectorInfo (
			new com.obvivia.metadata.Tags (new short[] {12}),
			new QName ("com.obvivia.asn1", "UTF8String32"),
			new QName ("builtin", "UTF8String"),
			0,
			null,
			null
		);

	// ----------------------- Constructors ---------------

	public UTF8String32 () {}
	
	public UTF8String32 (String value) {
		super.setValue (value);
	}
	
	public UTF8String32 (char[] value) {
		super.setValue (value);
	}
	
	public UTF8String32 (int[] value) {
		// The int[] form exists only on the 32-bit classes; UTF8String16 has no such constructor.
		super.setValue (value);
	}
	
	
	// ----------------------- Public instance methods -----------------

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
		// The call resolves against the static type UTF8String32, so Java picks the visitor
		// overload that best matches this class.
		return visitor.getPrimitive (this);
	}
}
