/*
 * Models a two-field SEQUENCE: a content type and content held as a HugeOpenType, kept in slots 0
 * and 1 of mComponents. The content may be left out. The one-argument constructor never sets it,
 * and hasContent and deleteContent track its presence through the base class. The metadata ties
 * the content field to the content type through a table constraint over PKCS_7.contents, so the
 * value in slot 0 selects how slot 1 is interpreted.
 */
package com.obtevio.osspkcs.pkcs_7;

public class HugeContentInfo extends com.obvivia.asn1.Sequence {
	public HugeContentInfo() {
		mComponents = new com.obvivia.asn1.AbstractData[2];
	}

	public HugeContentInfo(ContentType contentType, com.obvivia.asn1.HugeOpenType content) {
		mComponents = new com.obvivia.asn1.AbstractData[2];
		setContentType(contentType);
		setContent(content);
	}

	/**
	 * Leaves slot 1 null, for a value that carries only a content type.
	 */
	public HugeContentInfo(ContentType contentType) {
		mComponents = new com.obvivia.asn1.AbstractData[2];
		setContentType(contentType);
	}

	/**
	 * Fills both slots, including the optional content, with empty objects.
	 */
	public void initComponents() {
		mComponents[0] = new ContentType();
		mComponents[1] = new com.obvivia.asn1.HugeOpenType();
	}

	public ContentType getContentType() {
		return (ContentType)mComponents[0];
	}

	public void setContentType(ContentType contentType) {
		mComponents[0] = contentType;
	}

	public com.obvivia.asn1.HugeOpenType getContent() {
		return (com.obvivia.asn1.HugeOpenType)mComponents[1];
	}

	public void setContent(com.obvivia.asn1.HugeOpenType content) {
		mComponents[1] = content;
	}

	public boolean hasContent() {
		// Presence is asked of the base class by index 1 rather than decided by a null check on
		// the slot here.
		return componentIsPresent(1);
	}

	public void deleteContent() {
		setComponentAbsent(1);
	}

	/**
	 * The content field's ComponentRelation points at field 0 of this type, the contentType, so
	 * that value keys the lookup in PKCS_7.contents. The tag decoders map tag 6, the OBJECT
	 * IDENTIFIER tag, to field 0 and the open type's tag to field 1.
	 */
	private static final com.obvivia.metadata.SequenceInfo c_typeinfo = new com.obvivia.metadata.SequenceInfo(
			new com.obvivia.metadata.Tags(
				new short[] {
					(short)16
				}),
			new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "HugeContentInfo"),
			new com.obvivia.metadata.QName("PKCS-7", "HugeContentInfo"),
			595, null,
			new com.obvivia.metadata.Fields(
				new com.obvivia.metadata.SequenceFieldInfo[] {
					new com.obvivia.metadata.SequenceFieldInfo(
						new com.obvivia.metadata.TypeInfoRef(
						new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "ContentType")),
						"contentType", 0, 274, null),
					new com.obvivia.metadata.SequenceFieldInfo(
						new com.obvivia.metadata.TypeInfoRef(
						new com.obvivia.metadata.OpenTypeInfo(
							new com.obvivia.metadata.Tags(
								new short[] {
									(short)-32768
								}),
							new com.obvivia.metadata.QName("com.obvivia.asn1", "HugeOpenType"),
							new com.obvivia.metadata.QName("builtin", "OpenType"),
							83, null,
							new com.obvivia.metadata.ComponentRelationConstraint(
								new com.obvivia.metadata.TableConstraint(
									PKCS_7.contents,
									1),
								new com.obvivia.metadata.ComponentRelations(
									new com.obvivia.metadata.ComponentRelation[] {
										new com.obvivia.metadata.ComponentRelation(
											0,
											new com.obvivia.metadata.FieldInfoRef(
												new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "HugeContentInfo"),
												0),
											1)
									})))),
						"content", 1, 3, null)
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
								(short)-32768, 1)
						})
				}),
			0);

	public com.obvivia.metadata.TypeInfo getTypeInfo() {
		return c_typeinfo;
	}

	public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}
} /* HugeContentInfo*/
