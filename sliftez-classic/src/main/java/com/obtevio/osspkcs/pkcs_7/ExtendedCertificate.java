/*
 * Reuses the Certificate sequence layout unchanged but registers its own qualified names. Its
 * field and tag-decoder metadata are taken by reference from Certificate, so both types encode the
 * same way. isPDU returns true for this type.
 */
package com.obtevio.osspkcs.pkcs_7;

public class ExtendedCertificate extends com.obtevio.osspkcs.authenticationframework.Certificate {
	public ExtendedCertificate() {
		super();
	}

	public ExtendedCertificate(com.obtevio.osspkcs.authenticationframework.CertificateParam toBeSigned,
			com.obtevio.osspkcs.authenticationframework.AlgorithmIdentifier algorithmIdentifier,
			com.obvivia.asn1.BitString encrypted) {
		super(toBeSigned, algorithmIdentifier, encrypted);
	}

	/**
	 * FieldsRef and TagDecodersRef resolve to Certificate's metadata by qualified name, so
	 * changing Certificate's fields also changes this type.
	 */
	private static final com.obvivia.metadata.SequenceInfo c_typeinfo = new com.obvivia.metadata.SequenceInfo(
			new com.obvivia.metadata.Tags(
				new short[] {
					(short)16
				}),
			new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "ExtendedCertificate"),
			new com.obvivia.metadata.QName("PKCS-7", "ExtendedCertificate"),
			83, null,
			new com.obvivia.metadata.FieldsRef(
			new com.obvivia.metadata.QName("com.obtevio.osspkcs.authenticationframework", "Certificate")),
			0,
			new com.obvivia.metadata.TagDecodersRef(
			new com.obvivia.metadata.QName("com.obtevio.osspkcs.authenticationframework", "Certificate")),
			0);

	public com.obvivia.metadata.TypeInfo getTypeInfo() {
		return c_typeinfo;
	}

	public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}

	public boolean isPDU() {
		return true;
	}
} /* ExtendedCertificate*/
