/*
 * Attaches one static metadata object, built when the class loads, to this octet-string type;
 * getTypeInfo and getStaticTypeInfo both return it, so the tag and names are known with or without
 * an instance.
 */
package com.obtevio.osspkcs.pkcs_7;

/**
 * Data ::= OCTET STRING, universal tag 4, like EncryptedKey.
 */
public class Data extends com.obvivia.asn1.OctetString {
	public Data() {
		super();
	}

	private static final com.obvivia.metadata.VectorInfo c_typeinfo = new com.obvivia.metadata.VectorInfo(
			new com.obvivia.metadata.Tags(
				new short[] {
					(short)4
				}),
			new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "Data"),
			new com.obvivia.metadata.QName("PKCS-7", "Data"),
			83, null,
			null);

	public com.obvivia.metadata.TypeInfo getTypeInfo() {
		return c_typeinfo;
	}

	public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}
} /* Data*/
