/*
 * Models a three-field SEQUENCE of content type, content encryption algorithm and encrypted
 * content, held in slots 0 to 2 of mComponents. The encrypted content sits inside a
 * HugeDeferredComponent, so it can stay in encoded form until decodeEncryptedContent is called
 * with a coder; encodeEncryptedContent works in the other direction. The two getters for that slot
 * reach through the wrapper, one for the decoded value and one for the encoded bytes. The field
 * can be left out, with presence tracked through hasEncryptedContent and deleteEncryptedContent.
 */
package com.obtevio.osspkcs.pkcs_7;

public class HugeEncryptedContentInfo extends com.obvivia.asn1.Sequence {
	public HugeEncryptedContentInfo() {
		mComponents = new com.obvivia.asn1.AbstractData[3];
	}

	public HugeEncryptedContentInfo(ContentType contentType,
			ContentEncryptionAlgorithmIdentifier contentEncryptionAlgorithm,
			HugeEncryptedContent encryptedContent) {
		mComponents = new com.obvivia.asn1.AbstractData[3];
		setContentType(contentType);
		setContentEncryptionAlgorithm(contentEncryptionAlgorithm);
		setEncryptedContent(encryptedContent);
	}

	/**
	 * Leaves slot 2 null. Calling getEncryptedContent, getEncodedEncryptedContent,
	 * decodeEncryptedContent or encodeEncryptedContent before setEncryptedContent then throws
	 * NullPointerException.
	 */
	public HugeEncryptedContentInfo(ContentType contentType,
			ContentEncryptionAlgorithmIdentifier contentEncryptionAlgorithm) {
		mComponents = new com.obvivia.asn1.AbstractData[3];
		setContentType(contentType);
		setContentEncryptionAlgorithm(contentEncryptionAlgorithm);
	}

	public void initComponents() {
		mComponents[0] = new ContentType();
		mComponents[1] = new ContentEncryptionAlgorithmIdentifier();
		// Slot 2 gets an empty deferred wrapper, not a HugeEncryptedContent; every access to this
		// slot goes through that wrapper.
		mComponents[2] = new com.obvivia.asn1.HugeDeferredComponent();
	}

	public ContentType getContentType() {
		return (ContentType)mComponents[0];
	}

	public void setContentType(ContentType contentType) {
		mComponents[0] = contentType;
	}

	public ContentEncryptionAlgorithmIdentifier getContentEncryptionAlgorithm() {
		return (ContentEncryptionAlgorithmIdentifier)mComponents[1];
	}

	public void setContentEncryptionAlgorithm(
			ContentEncryptionAlgorithmIdentifier contentEncryptionAlgorithm) {
		mComponents[1] = contentEncryptionAlgorithm;
	}

	public HugeEncryptedContent getEncryptedContent() {
		// Reads through the wrapper in slot 2, so the wrapper must exist or a NullPointerException
		// follows.
		return (HugeEncryptedContent)((com.obvivia.asn1.HugeDeferredComponent)mComponents[2]).getDecodedValue();
	}

	public com.obvivia.asn1.ByteStorage getEncodedEncryptedContent() {
		return ((com.obvivia.asn1.HugeDeferredComponent)mComponents[2]).getEncodedValue();
	}

	public void setEncryptedContent(HugeEncryptedContent encryptedContent) {
		// A new wrapper is created only when the slot is empty. Otherwise the existing wrapper's
		// decoded value is replaced in place, and the same wrapper object stays in slot 2.
		if (mComponents[2] == null) {
			mComponents[2] = new com.obvivia.asn1.HugeDeferredComponent(encryptedContent);
		} else {
			((com.obvivia.asn1.HugeDeferredComponent)mComponents[2]).setDecodedValue(encryptedContent);
		}
	}

	/**
	 * Passes a fresh, empty HugeEncryptedContent as the target type when the wrapper's contents
	 * are decoded with the given coder.
	 */
	public void decodeEncryptedContent(com.obvivia.asn1.Coder coder) throws com.obvivia.asn1.DecodeNotSupportedException, com.obvivia.asn1.DecodeFailedException {
		((com.obvivia.asn1.HugeDeferredComponent)mComponents[2]).decode(coder, new HugeEncryptedContent());
	}

	/**
	 * Encodes the wrapper's value with the given coder; the declared encode exceptions propagate
	 * to the caller.
	 */
	public void encodeEncryptedContent(com.obvivia.asn1.Coder coder) throws com.obvivia.asn1.EncodeNotSupportedException, com.obvivia.asn1.EncodeFailedException {
		((com.obvivia.asn1.HugeDeferredComponent)mComponents[2]).encode(coder);
	}

	public boolean hasEncryptedContent() {
		return componentIsPresent(2);
	}

	public void deleteEncryptedContent() {
		setComponentAbsent(2);
	}

	/**
	 * The third field's DeferredComponentInfo names HugeEncryptedContent as the type behind the
	 * wrapper. The tag decoders map tag 6 to field 0, tag 16 to field 1 and the remaining tag to
	 * field 2, following the slot order.
	 */
	private static final com.obvivia.metadata.SequenceInfo c_typeinfo = new com.obvivia.metadata.SequenceInfo(
			new com.obvivia.metadata.Tags(
				new short[] {
					(short)16
				}),
			new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "HugeEncryptedContentInfo"),
			new com.obvivia.metadata.QName("PKCS-7", "HugeEncryptedContentInfo"),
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
						new com.obvivia.metadata.DeferredComponentInfo(
							new com.obvivia.metadata.Tags(
								new short[] {
									(short)-32768
								}),
							new com.obvivia.metadata.QName("com.obvivia.asn1", "HugeDeferredComponent"),
							new com.obvivia.metadata.QName("PKCS-7", "HugeEncryptedContent"),
							1107, null,
							new com.obvivia.metadata.TypeInfoRef(
							new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "HugeEncryptedContent")))),
						"encryptedContent", 2, 99, null)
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

	public com.obvivia.metadata.TypeInfo getTypeInfo() {
		return c_typeinfo;
	}

	public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}
} /* HugeEncryptedContentInfo*/
