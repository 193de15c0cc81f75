/*
 * Models an ASN.1 SEQUENCE with two components, a Version integer and an EncryptedContentInfo,
 * stored by position in the inherited mComponents array. The getters cast slot 0 and slot 1 to
 * their types, so the field order in the metadata must match those indexes. A static SequenceInfo
 * lists the fields and tag decoders that the base Sequence class can consult when the value is
 * encoded or decoded.
 */
package com.obtevio.osspkcs.pkcs_7;

public class EncryptedData extends com.obvivia.asn1.Sequence {

	/**
	 * Leaves both slots null; initComponents fills them with empty instances when a fresh value
	 * tree is needed.
	 */
	public EncryptedData() {
		mComponents = new com.obvivia.asn1.AbstractData[2];
	}

	/**
	 * Each setter writes straight into the array, so a null argument leaves its slot null.
	 */
	public EncryptedData(Version version, EncryptedContentInfo encryptedContentInfo) {
		mComponents = new com.obvivia.asn1.AbstractData[2];
		setVersion(version);
		setEncryptedContentInfo(encryptedContentInfo);
	}

	/**
	 * Slot 0 holds the version and slot 1 holds the content info, the same indexes the getters
	 * cast from.
	 */
	public void initComponents() {
		mComponents[0] = new Version();
		mComponents[1] = new EncryptedContentInfo();
	}

	public Version getVersion() {
		// Throws ClassCastException if slot 0 was filled through the base class with a different
		// AbstractData subtype.
		return (Version)mComponents[0];
	}

	public void setVersion(Version version) {
		mComponents[0] = version;
	}

	/**
	 * INTEGER subtype whose only named value is edVer0, equal to 0.
	 */
	public static class Version extends com.obvivia.asn1.INTEGER {
		public Version() {
			super();
		}

		public Version(short value) {
			super(value);
		}

		public Version(int value) {
			super(value);
		}

		public Version(long value) {
			super(value);
		}

		/**
		 * Listed in cNamedNumbers and mirrored by the edVer0 entry of the MemberList in
		 * c_typeinfo; the two must agree.
		 */
		public static final Version edVer0 = new Version(0);

		private static final Version[] cNamedNumbers = {
			edVer0
		};

		protected static final long cFirstNumber = 0L;
		protected static final boolean cLinearNumbers = false;

		public com.obvivia.asn1.INTEGER[] getNamedNumbers() {
			return cNamedNumbers;
		}

		public boolean hasLinearNumbers() {
			return cLinearNumbers;
		}

		public long getFirstNumber() {
			return cFirstNumber;
		}

		/**
		 * Carries universal tag 2, the ASN.1 INTEGER tag, and repeats the edVer0 = 0 name held in
		 * the named-numbers array.
		 */
		private static final com.obvivia.metadata.IntegerInfo c_typeinfo = new com.obvivia.metadata.IntegerInfo(
				new com.obvivia.metadata.Tags(
					new short[] {
						(short)2
					}),
				new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "EncryptedData$Version"),
				new com.obvivia.metadata.QName("builtin", "INTEGER"),
				83, null,
				null,
				new com.obvivia.metadata.MemberList(
					new com.obvivia.metadata.MemberListElement[] {
						new com.obvivia.metadata.MemberListElement("edVer0", 0L)
					}));

		public com.obvivia.metadata.TypeInfo getTypeInfo() {
			return c_typeinfo;
		}

		public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
			return c_typeinfo;
		}
	} /* Version*/

	public EncryptedContentInfo getEncryptedContentInfo() {
		return (EncryptedContentInfo)mComponents[1];
	}

	public void setEncryptedContentInfo(EncryptedContentInfo encryptedContentInfo) {
		mComponents[1] = encryptedContentInfo;
	}

	/**
	 * The first tag decoder maps tag 2 to field 0, and the second maps tag 16, the SEQUENCE tag,
	 * to field 1. These field names and indexes must stay in step with the getters and setters
	 * above.
	 */
	private static final com.obvivia.metadata.SequenceInfo c_typeinfo = new com.obvivia.metadata.SequenceInfo(
			new com.obvivia.metadata.Tags(
				new short[] {
					(short)16
				}),
			new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "EncryptedData"),
			new com.obvivia.metadata.QName("PKCS-7", "EncryptedData"),
			83, null,
			new com.obvivia.metadata.Fields(
				new com.obvivia.metadata.SequenceFieldInfo[] {
					new com.obvivia.metadata.SequenceFieldInfo(
						new com.obvivia.metadata.TypeInfoRef(
						new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "EncryptedData$Version")),
						"version", 0, 2, null),
					new com.obvivia.metadata.SequenceFieldInfo(
						new com.obvivia.metadata.TypeInfoRef(
						new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "EncryptedContentInfo")),
						"encryptedContentInfo", 1, 2, null)
				}),
			0,
			new com.obvivia.metadata.TagDecoders(
				new com.obvivia.metadata.TagDecoder[] {
					new com.obvivia.metadata.TagDecoder(
						new com.obvivia.metadata.TagDecoderElement[] {
							new com.obvivia.metadata.TagDecoderElement(
								(short)2, 0)
						}),
					new com.obvivia.metadata.TagDecoder(
						new com.obvivia.metadata.TagDecoderElement[] {
							new com.obvivia.metadata.TagDecoderElement(
								(short)16, 1)
						})
				}),
			0);

	public com.obvivia.metadata.TypeInfo getTypeInfo() {
		return c_typeinfo;
	}

	public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}
} /* EncryptedData*/
