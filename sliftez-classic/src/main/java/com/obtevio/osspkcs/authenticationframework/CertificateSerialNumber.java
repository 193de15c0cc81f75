/*
 * Represents the certificate serial number as an ASN.1 INTEGER (universal tag 2) of unbounded
 * size, held through HugeInteger and built from a java.math.BigInteger.
 */
package com.obtevio.osspkcs.authenticationframework;

import com.obvivia.asn1.HugeInteger;
import com.obvivia.metadata.IntegerInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

import java.math.BigInteger;

public class CertificateSerialNumber
	extends HugeInteger
{
		/**
		 * Leaves the value to HugeInteger's no-argument constructor.
		 */
		public CertificateSerialNumber () {
		super ();
	}

	public CertificateSerialNumber (BigInteger value) {
		super (value);
	}

	/**
	 * Simple integer metadata with no named members, shared by both type-info methods.
	 */
	private static final IntegerInfo c_typeinfo = new IntegerInfo (new Tags (new short[] {
		(short)2}), new QName ("com.obtevio.osspkcs.authenticationframework", "CertificateSerialNumber"), new QName ("AuthenticationFramework", "CertificateSerialNumber"), 83, null, null, null);

	public TypeInfo getTypeInfo () {
		return c_typeinfo;
	}

	public static TypeInfo getStaticTypeInfo () {
		return c_typeinfo;
	}

}
