/*
 * Holds an ASN.1 SET OF ExtendedCertificateOrCertificate under universal tag 17 and delegates
 * storage to the SetOf base. The typed methods are synchronized on this object, so calls made
 * through them do not interleave. createInstance gives decoding an empty choice for each element
 * it reads.
 */
package com.obtevio.osspkcs.pkcs_7;

public class ExtendedCertificatesAndCertificates extends com.obvivia.asn1.SetOf {
	public ExtendedCertificatesAndCertificates() {
		super();
	}

	public ExtendedCertificatesAndCertificates(
			ExtendedCertificateOrCertificate[] array) {
		super(array);
	}

	public synchronized void add(ExtendedCertificateOrCertificate newElement) {
		super.addElement(newElement);
	}

	public synchronized void set(ExtendedCertificateOrCertificate newElement, int atIndex) {
		super.setElement(newElement, atIndex);
	}

	public synchronized ExtendedCertificateOrCertificate get(int atIndex) {
		// Casts the stored element, so an element of another type placed through the base class
		// throws ClassCastException here.
		return (ExtendedCertificateOrCertificate)getElement(atIndex);
	}

	public synchronized void insert(ExtendedCertificateOrCertificate newElement, int atIndex) {
		super.insertElement(newElement, atIndex);
	}

	public synchronized void remove(ExtendedCertificateOrCertificate oldElement) {
		super.removeElement(oldElement);
	}

	/**
	 * Returns an unset choice; an alternative must be chosen before it holds a certificate.
	 */
	public com.obvivia.asn1.AbstractData createInstance() {
		return new ExtendedCertificateOrCertificate();
	}

	private static final com.obvivia.metadata.ContainerInfo c_typeinfo = new com.obvivia.metadata.ContainerInfo(
			new com.obvivia.metadata.Tags(
				new short[] {
					(short)17
				}),
			new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "ExtendedCertificatesAndCertificates"),
			new com.obvivia.metadata.QName("PKCS-7", "ExtendedCertificatesAndCertificates"),
			83, null,
			null,
			new com.obvivia.metadata.TypeInfoRef(
			new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "ExtendedCertificateOrCertificate")));

	public com.obvivia.metadata.TypeInfo getTypeInfo() {
		return c_typeinfo;
	}

	public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}
} /* ExtendedCertificatesAndCertificates*/
