package com.obtevio.osspkcs.pkcs_7;

/**
 * Digest ::= OCTET STRING, universal tag 4. The bytes given to the constructor become its value.
 */
public class Digest extends com.obvivia.asn1.OctetString {
	public Digest() {
		super();
	}

	public Digest(byte[] value) {
		super(value);
	}

	private static final com.obvivia.metadata.VectorInfo c_typeinfo = new com.obvivia.metadata.VectorInfo(
			new com.obvivia.metadata.Tags(
				new short[] {
					(short)4
				}),
			new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "Digest"),
			new com.obvivia.metadata.QName("PKCS-7", "Digest"),
			83, null,
			null);

	public com.obvivia.metadata.TypeInfo getTypeInfo() {
		return c_typeinfo;
	}

	public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}
} /* Digest*/
