/*
 * Collects module-level definitions as static fields: an empty algorithm object set, an extension
 * object set that pairs identifiers with certificate extension types, six directory attribute
 * definitions, and the object identifiers they use. Types are referred to by package and class
 * name through ASN1Type rather than by class references. AlgorithmIdentifier's metadata reads
 * supportedAlgorithms, so loading that class also initializes this one.
 */
package com.obtevio.osspkcs.authenticationframework;

import com.obvivia.asn1.ASN1Module;
import com.obvivia.asn1.ASN1Type;
import com.obtevio.osspkcs.informationframework.ATTRIBUTE_2;
import com.obtevio.osspkcs.informationframework.MATCHING_RULE;
import com.obtevio.osspkcs.usefuldefinitions.ObjectID;

public abstract class AuthenticationFramework extends ASN1Module
{
	/**
	 * No objects are listed, so this set pairs no algorithm with a parameters type. The field
	 * isn't final. AlgorithmIdentifier's type info keeps the object that was here when that type
	 * info was built, so assigning a new set to this field afterwards doesn't reach that
	 * constraint.
	 */
	public static ALGORITHM_OSET supportedAlgorithms =
		new ALGORITHM_OSET(new ALGORITHM[] {}, 1, "AuthenticationFramework",
			"SupportedAlgorithms");

	/**
	 * Each EXTENSION_2 pairs an ObjectID with the extension type named by package and class. Two
	 * entries map different identifiers to the same GeneralNames type, so a type may appear under
	 * more than one identifier. A new extension is added by appending another pair to this array.
	 */
	public static EXTENSION_2_OSET extensionSet =
		new EXTENSION_2_OSET(new EXTENSION_2[] {
			new EXTENSION_2(new ObjectID(new byte[] {0x55, 0x1d, 0x23}),
				new ASN1Type("com.obtevio.osspkcs.certificateextensions", "AuthorityKeyIdentifier")),
			new EXTENSION_2(new ObjectID(new byte[] {0x55, 0x1d, 0x0f}),
				new ASN1Type("com.obtevio.osspkcs.certificateextensions", "KeyUsage")),
			new EXTENSION_2(new ObjectID(new byte[] {0x55, 0x1d, 0x10}),
				new ASN1Type("com.obtevio.osspkcs.certificateextensions",
					"PrivateKeyUsagePeriod")),
			new EXTENSION_2(new ObjectID(new byte[] {0x55, 0x1d, 0x20}),
				new ASN1Type("com.obtevio.osspkcs.certificateextensions",
					"CertificatePoliciesSyntax")),
			new EXTENSION_2(new ObjectID(new byte[] {0x55, 0x1d, 0x11}),
				new ASN1Type("com.obtevio.osspkcs.certificateextensions", "GeneralNames")),
			new EXTENSION_2(new ObjectID(new byte[] {0x55, 0x1d, 0x12}),
				new ASN1Type("com.obtevio.osspkcs.certificateextensions", "GeneralNames")),
			new EXTENSION_2(new ObjectID(new byte[] {0x55, 0x1d, 0x13}),
				new ASN1Type("com.obtevio.osspkcs.certificateextensions",
					"BasicConstraintsSyntax")),
			new EXTENSION_2(new ObjectID(new byte[] {0x55, 0x1d, 0x14}),
				new ASN1Type("com.obtevio.osspkcs.certificateextensions", "CRLNumber")),
			new EXTENSION_2(new ObjectID(new byte[] {0x55, 0x1d, 0x1f}),
				new ASN1Type("com.obtevio.osspkcs.certificateextensions", "CRLDistPointsSyntax"))},
			1, "AuthenticationFramework", "ExtensionSet");

	/**
	 * The last argument holds the same bytes as id_at_userPassword below, but the two are separate
	 * objects, so changing one doesn't change the other. The third argument combines an assertion
	 * type and a rule identifier into a MATCHING_RULE.
	 */
	public static final ATTRIBUTE_2 userPassword =
		new ATTRIBUTE_2(null,
			new ASN1Type("com.obtevio.osspkcs.authenticationframework", "UserPassword_WITH_SYNTAX"),
			new MATCHING_RULE(
				new ASN1Type("com.obtevio.osspkcs.selectedattributetypes", "OctetStringMatch_SYNTAX"),
				new ObjectID(new byte[] {0x55, 0x0d, 0x11})), null, null, null, null, null, null,
			new ObjectID(new byte[] {0x55, 0x04, 0x23}));

	public static final ATTRIBUTE_2 userCertificate =
		new ATTRIBUTE_2(null,
			new ASN1Type("com.obtevio.osspkcs.authenticationframework", "Certificate"),
			new MATCHING_RULE(
				new ASN1Type("com.obtevio.osspkcs.certificateextensions",
					"CertificateExactAssertion"),
				new ObjectID(new byte[] {0x55, 0x0d, 0x22})), null, null, null, null, null, null,
			new ObjectID(new byte[] {0x55, 0x04, 0x24}));

	/**
	 * Differs from userCertificate only in its final identifier; both use the Certificate syntax
	 * and the same exact-match rule.
	 */
	public static final ATTRIBUTE_2 cACertificate =
		new ATTRIBUTE_2(null,
			new ASN1Type("com.obtevio.osspkcs.authenticationframework", "Certificate"),
			new MATCHING_RULE(
				new ASN1Type("com.obtevio.osspkcs.certificateextensions",
					"CertificateExactAssertion"),
				new ObjectID(new byte[] {0x55, 0x0d, 0x22})), null, null, null, null, null, null,
			new ObjectID(new byte[] {0x55, 0x04, 0x25}));

	public static final ATTRIBUTE_2 crossCertificatePair =
		new ATTRIBUTE_2(null,
			new ASN1Type("com.obtevio.osspkcs.authenticationframework", "CertificatePair"),
			new MATCHING_RULE(
				new ASN1Type("com.obtevio.osspkcs.certificateextensions",
					"CertificatePairExactAssertion"),
				new ObjectID(new byte[] {0x55, 0x0d, 0x24})), null, null, null, null, null, null,
			new ObjectID(new byte[] {0x55, 0x04, 0x28}));

	public static final ATTRIBUTE_2 authorityRevocationList =
		new ATTRIBUTE_2(null,
			new ASN1Type("com.obtevio.osspkcs.authenticationframework", "CertificateList"),
			new MATCHING_RULE(
				new ASN1Type("com.obtevio.osspkcs.certificateextensions",
					"CertificateListExactAssertion"),
				new ObjectID(new byte[] {0x55, 0x0d, 0x26})), null, null, null, null, null, null,
			new ObjectID(new byte[] {0x55, 0x04, 0x26}));

	/**
	 * Shares its syntax and matching rule with authorityRevocationList, and only the final
	 * identifier tells the two apart.
	 */
	public static final ATTRIBUTE_2 certificateRevocationList =
		new ATTRIBUTE_2(null,
			new ASN1Type("com.obtevio.osspkcs.authenticationframework", "CertificateList"),
			new MATCHING_RULE(
				new ASN1Type("com.obtevio.osspkcs.certificateextensions",
					"CertificateListExactAssertion"),
				new ObjectID(new byte[] {0x55, 0x0d, 0x26})), null, null, null, null, null, null,
			new ObjectID(new byte[] {0x55, 0x04, 0x27}));

	/**
	 * These constants repeat, in the same byte form, the identifiers given as the last argument of
	 * the attributes above.
	 */
	public static final ObjectID id_at_userPassword = new ObjectID(new byte[] {0x55, 0x04, 0x23});

	public static final ObjectID id_at_userCertificate = new ObjectID(new byte[] {0x55, 0x04, 0x24});

	public static final ObjectID id_at_cAcertificate = new ObjectID(new byte[] {0x55, 0x04, 0x25});

	public static final ObjectID id_at_authorityRevocationList =
		new ObjectID(new byte[] {0x55, 0x04, 0x26});

	public static final ObjectID id_at_certificateRevocationList =
		new ObjectID(new byte[] {0x55, 0x04, 0x27});

	public static final ObjectID id_at_crossCertificatePair =
		new ObjectID(new byte[] {0x55, 0x04, 0x28});

	public static final ObjectID id_at_attributeCertificate =
		new ObjectID(new byte[] {0x55, 0x04, 0x3a});
}
