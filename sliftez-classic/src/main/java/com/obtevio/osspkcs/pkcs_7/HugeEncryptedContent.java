/*
 * Provides an OCTET STRING type under universal tag 4 whose value is built from a ByteStorage
 * through the HugeOctetString base, with its own PKCS-7 type names.
 */
package com.obtevio.osspkcs.pkcs_7;

public class HugeEncryptedContent extends com.obvivia.asn1.HugeOctetString {
	public HugeEncryptedContent() {
		super();
	}

	public HugeEncryptedContent(com.obvivia.asn1.ByteStorage value) {
		super(value);
	}

	private static final com.obvivia.metadata.VectorInfo c_typeinfo = new com.obvivia.metadata.VectorInfo(
			new com.obvivia.metadata.Tags(
				new short[] {
					(short)4
				}),
			new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "HugeEncryptedContent"),
			new com.obvivia.metadata.QName("PKCS-7", "HugeEncryptedContent"),
			83, null,
			null);

	public com.obvivia.metadata.TypeInfo getTypeInfo() {
		return c_typeinfo;
	}

	public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}
} /* HugeEncryptedContent*/
