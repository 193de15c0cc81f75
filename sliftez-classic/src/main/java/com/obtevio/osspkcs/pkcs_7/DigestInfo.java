/*
 * Holds a digest algorithm identifier and its digest in a two-slot component array that the
 * getters read by position and cast. Every constructor creates the array, but only the
 * two-argument constructor or initComponents fills it, so after the no-argument constructor both
 * getters return null until one of those runs. A single static metadata object, returned by both
 * accessors, gives each slot its field name and type.
 */
package com.obtevio.osspkcs.pkcs_7;

/**
 * DigestInfo ::= SEQUENCE { digestAlgorithm DigestAlgorithmIdentifier, digest Digest }. Slot 0 is
 * digestAlgorithm and slot 1 is digest, the order of the field list in c_typeinfo.
 */
public class DigestInfo extends com.obvivia.asn1.Sequence {

	public DigestInfo() {
		mComponents = new com.obvivia.asn1.AbstractData[2];
	}

	/**
	 * The arguments go into the slots as given, with no copy and no null check.
	 */
	public DigestInfo(DigestAlgorithmIdentifier digestAlgorithm, Digest digest) {
		mComponents = new com.obvivia.asn1.AbstractData[2];
		mComponents[0] = digestAlgorithm;
		mComponents[1] = digest;
	}

	/**
	 * Replaces both slots with fresh empty values, dropping anything held; it needs the array a
	 * constructor made.
	 */
	public void initComponents() {
		mComponents[0] = new DigestAlgorithmIdentifier();
		mComponents[1] = new Digest();
	}

	/**
	 * Within this class only DigestAlgorithmIdentifier values enter slot 0, so the cast holds for
	 * them.
	 */
	public DigestAlgorithmIdentifier getDigestAlgorithm() {
		return (DigestAlgorithmIdentifier)mComponents[0];
	}

	public Digest getDigest() {
		return (Digest)mComponents[1];
	}

	/**
	 * The tag decoders map tag 16 (SEQUENCE) to field 0 and tag 4 (OCTET STRING) to field 1.
	 */
	private static final com.obvivia.metadata.SequenceInfo c_typeinfo = new com.obvivia.metadata.SequenceInfo(
			new com.obvivia.metadata.Tags(
				new short[] {
					(short)16
				}),
			new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "DigestInfo"),
			new com.obvivia.metadata.QName("PKCS-7", "DigestInfo"),
			83, null,
			new com.obvivia.metadata.Fields(
				new com.obvivia.metadata.SequenceFieldInfo[] {
					new com.obvivia.metadata.SequenceFieldInfo(
						new com.obvivia.metadata.TypeInfoRef(
						new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "DigestAlgorithmIdentifier")),
						"digestAlgorithm", 0, 2, null),
					new com.obvivia.metadata.SequenceFieldInfo(
						new com.obvivia.metadata.TypeInfoRef(
						new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "Digest")),
						"digest", 1, 2, null)
				}),
			0,
			new com.obvivia.metadata.TagDecoders(
				new com.obvivia.metadata.TagDecoder[] {
					new com.obvivia.metadata.TagDecoder(
						new com.obvivia.metadata.TagDecoderElement[] {
							new com.obvivia.metadata.TagDecoderElement(
								(short)16, 0)
						}),
					new com.obvivia.metadata.TagDecoder(
						new com.obvivia.metadata.TagDecoderElement[] {
							new com.obvivia.metadata.TagDecoderElement(
								(short)4, 1)
						})
				}),
			0);

	public com.obvivia.metadata.TypeInfo getTypeInfo() {
		return c_typeinfo;
	}

	public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}
} /* DigestInfo*/
