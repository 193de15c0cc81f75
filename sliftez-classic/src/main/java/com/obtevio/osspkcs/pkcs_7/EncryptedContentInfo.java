/*
 * Stores the three parts of encrypted content information in a fixed three-slot array that the
 * getters read by position and cast to each slot's type. The only constructor leaves every slot
 * null; initComponents fills all three with empty values, and before that each getter returns
 * null. The static metadata, shared by both accessors, is what attaches the context tag [0] to
 * slot 2, while the value object placed in that slot is a plain OctetString.
 */
package com.obtevio.osspkcs.pkcs_7;

/**
 * Three slots: contentType (0), contentEncryptionAlgorithm (1) and encryptedContent (2), an
 * OCTET STRING under the implicit tag [0]. Unlike HugeEncryptedContentInfo, the content is held
 * in memory as a plain OctetString.
 */
public class EncryptedContentInfo extends com.obvivia.asn1.Sequence {
	/**
	 * No constructor takes initial values here, so within this class the slots are filled only by
	 * initComponents.
	 */
	public EncryptedContentInfo() {
		mComponents = new com.obvivia.asn1.AbstractData[3];
	}

	/**
	 * Calling this again replaces all three slots with new empty values, dropping whatever they
	 * held.
	 */
	public void initComponents() {
		mComponents[0] = new ContentType();
		mComponents[1] = new ContentEncryptionAlgorithmIdentifier();
		// Slot 2 gets a plain OctetString, not a named subclass; the [0] tag is recorded only in
		// the field entry of c_typeinfo, not in this value's class.
		mComponents[2] = new com.obvivia.asn1.OctetString();
	}

	public ContentType getContentType() {
		return (ContentType)mComponents[0];
	}

	public ContentEncryptionAlgorithmIdentifier getContentEncryptionAlgorithm() {
		return (ContentEncryptionAlgorithmIdentifier)mComponents[1];
	}

	public com.obvivia.asn1.OctetString getEncryptedContent() {
		return (com.obvivia.asn1.OctetString)mComponents[2];
	}

	/**
	 * encryptedContent is described inline: an OctetString whose only tag is -32768, the context
	 * tag [0] standing in for the universal tag 4. The tag decoders map 6 to field 0, 16 to field
	 * 1 and -32768 to field 2.
	 */
	private static final com.obvivia.metadata.SequenceInfo c_typeinfo = new com.obvivia.metadata.SequenceInfo(
			new com.obvivia.metadata.Tags(
				new short[] {
					(short)16
				}),
			new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "EncryptedContentInfo"),
			new com.obvivia.metadata.QName("PKCS-7", "EncryptedContentInfo"),
			83, null,
			new com.obvivia.metadata.Fields(
				new com.obvivia.metadata.SequenceFieldInfo[] {
					new com.obvivia.metadata.SequenceFieldInfo(
						new com.obvivia.metadata.TypeInfoRef(
						new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "ContentType")),
						"contentType", 0, 2, null),
					new com.obvivia.metadata.SequenceFieldInfo(
						new com.obvivia.metadata.TypeInfoRef(
						new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "ContentEncryptionAlgorithmIdentifier")),
						"contentEncryptionAlgorithm", 1, 2, null),
					new com.obvivia.metadata.SequenceFieldInfo(
						new com.obvivia.metadata.TypeInfoRef(
						new com.obvivia.metadata.VectorInfo(
							new com.obvivia.metadata.Tags(
								new short[] {
									(short)-32768
								}),
							new com.obvivia.metadata.QName("com.obvivia.asn1", "OctetString"),
							new com.obvivia.metadata.QName("PKCS-7", "EncryptedContent"),
							83, null,
							null)),
						"encryptedContent", 2, 3, null)
				}),
			0,
			new com.obvivia.metadata.TagDecoders(
				new com.obvivia.metadata.TagDecoder[] {
					new com.obvivia.metadata.TagDecoder(
						new com.obvivia.metadata.TagDecoderElement[] {
							new com.obvivia.metadata.TagDecoderElement(
								(short)6, 0)
						}),
					new com.obvivia.metadata.TagDecoder(
						new com.obvivia.metadata.TagDecoderElement[] {
							new com.obvivia.metadata.TagDecoderElement(
								(short)16, 1)
						}),
					new com.obvivia.metadata.TagDecoder(
						new com.obvivia.metadata.TagDecoderElement[] {
							new com.obvivia.metadata.TagDecoderElement(
								(short)-32768, 2)
						})
				}),
			0);

	/**
	 * Both accessors return the same object, built once when the class loads.
	 */
	public com.obvivia.metadata.TypeInfo getTypeInfo() {
		return c_typeinfo;
	}

	public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}
} /* EncryptedContentInfo*/
