/*
 * Wraps an ASN.1 OCTET STRING under universal tag 4 and adds only its own type metadata. The
 * OctetString base class handles storing and handling the bytes.
 */
package com.obtevio.osspkcs.pkcs_7;

public class EncryptedKey extends com.obvivia.asn1.OctetString {
	public EncryptedKey() {
		super();
	}

	public EncryptedKey(byte[] value) {
		super(value);
	}

	private static final com.obvivia.metadata.VectorInfo c_typeinfo = new com.obvivia.metadata.VectorInfo(
			new com.obvivia.metadata.Tags(
				new short[] {
					(short)4
				}),
			new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "EncryptedKey"),
			new com.obvivia.metadata.QName("PKCS-7", "EncryptedKey"),
			83, null,
			null);

	public com.obvivia.metadata.TypeInfo getTypeInfo() {
		return c_typeinfo;
	}

	public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}
} /* EncryptedKey*/
