/*
 * Represents an ASN.1 CHOICE between a plain Certificate and an ExtendedCertificate. Each setter
 * stores the value and a chosen flag in the Choice base, and each has-method compares that flag,
 * so one alternative is held at a time. createInstance turns a flag back into an empty object of
 * the matching class. The static type info tells decoding which alternative a given tag selects.
 */
package com.obtevio.osspkcs.pkcs_7;

public class ExtendedCertificateOrCertificate extends com.obvivia.asn1.Choice {
	/**
	 * Returns a new choice that is already set to the certificate alternative.
	 */
	public static ExtendedCertificateOrCertificate createExtendedCertificateOrCertificateWithCertificate(
		com.obtevio.osspkcs.authenticationframework.Certificate newCertificate) {
		ExtendedCertificateOrCertificate __object = new ExtendedCertificateOrCertificate();
		__object.setCertificate(newCertificate);
		return __object;
	}

	public boolean hasCertificate() {
		return getChosenFlag() == certificate_chosen;
	}

	public void setCertificate(
		com.obtevio.osspkcs.authenticationframework.Certificate newCertificate) {
		// The value is stored before the flag. hasCertificate reads only the flag, so a null value
		// still reports the certificate alternative as chosen.
		setChosenValue(newCertificate);
		setChosenFlag(certificate_chosen);
	}

	/**
	 * Flag values 1 and 2 are the ids createInstance switches on; renumbering one requires
	 * changing the other.
	 */
	public static final int certificate_chosen = 1;

	public static ExtendedCertificateOrCertificate createExtendedCertificateOrCertificateWithExtendedCertificate(
		ExtendedCertificate newExtendedCertificate) {
		ExtendedCertificateOrCertificate __object = new ExtendedCertificateOrCertificate();
		__object.setExtendedCertificate(newExtendedCertificate);
		return __object;
	}

	public boolean hasExtendedCertificate() {
		return getChosenFlag() == extendedCertificate_chosen;
	}

	public void setExtendedCertificate(
		ExtendedCertificate newExtendedCertificate) {
		setChosenValue(newExtendedCertificate);
		setChosenFlag(extendedCertificate_chosen);
	}

	public static final int extendedCertificate_chosen = 2;

	/**
	 * For example, chosenId 2 yields a fresh, empty ExtendedCertificate, and any id other than 1
	 * or 2 raises InternalError.
	 */
	public com.obvivia.asn1.AbstractData createInstance(int chosenId) {
		switch (chosenId) {
		case 1:
			return new com.obtevio.osspkcs.authenticationframework.Certificate();
		case 2:
			return new ExtendedCertificate();
		default:
			throw new InternalError("Choice.createInstance()");
		}
	}

	/**
	 * The nested SequenceInfo gives the extended alternative a tag distinct from the plain
	 * Certificate's SEQUENCE tag 16. The tag decoder maps that tag to field index 1 and tag 16 to
	 * field index 0, so the tag alone picks the alternative.
	 */
	private static final com.obvivia.metadata.ChoiceInfo c_typeinfo = new com.obvivia.metadata.ChoiceInfo(
			new com.obvivia.metadata.Tags(
				null),
			new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "ExtendedCertificateOrCertificate"),
			new com.obvivia.metadata.QName("PKCS-7", "ExtendedCertificateOrCertificate"),
			83, null,
			new com.obvivia.metadata.Fields(
				new com.obvivia.metadata.FieldInfo[] {
					new com.obvivia.metadata.FieldInfo(
						new com.obvivia.metadata.TypeInfoRef(
						new com.obvivia.metadata.QName("com.obtevio.osspkcs.authenticationframework", "Certificate")),
						"certificate", 0, 2),
					new com.obvivia.metadata.FieldInfo(
						new com.obvivia.metadata.TypeInfoRef(
						new com.obvivia.metadata.SequenceInfo(
							new com.obvivia.metadata.Tags(
								new short[] {
									(short)-32768
								}),
							new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "ExtendedCertificate"),
							new com.obvivia.metadata.QName("PKCS-7", "ExtendedCertificate"),
							83, null,
							new com.obvivia.metadata.FieldsRef(
							new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "ExtendedCertificate")),
							0,
							new com.obvivia.metadata.TagDecodersRef(
							new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "ExtendedCertificate")),
							0)),
						"extendedCertificate", 1, 2)
				}),
			0,
			new com.obvivia.metadata.TagDecoder(
				new com.obvivia.metadata.TagDecoderElement[] {
					new com.obvivia.metadata.TagDecoderElement(
						(short)-32768, 1),
					new com.obvivia.metadata.TagDecoderElement(
						(short)16, 0)
				}));

	public com.obvivia.metadata.TypeInfo getTypeInfo() {
		return c_typeinfo;
	}

	public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}
} /* ExtendedCertificateOrCertificate*/
