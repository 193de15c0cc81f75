/*
 * Models the ASN.1 CHARACTER STRING type (tag 29) as a two-component Sequence: an
 * EmbeddedPDV.Identification followed by an OctetString value. The static EmbeddedPDVInfo lists
 * both fields in order and has a decoder table that pairs each field's tag code with its slot
 * number. The getters and setters read and write the matching slots of the inherited mComponents
 * array. Slots stay null until a constructor argument, a setter or initComponents fills them.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.EmbeddedPDVInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.SequenceFieldInfo;
import com.obvivia.metadata.TagDecoder;
import com.obvivia.metadata.TagDecoderElement;
import com.obvivia.metadata.TagDecoders;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfoRef;
import com.obvivia.metadata.VectorInfo;

public class UnrestrCharacterString extends Sequence {
	/**
	 * The identification field names its type through a TypeInfoRef holding a qualified name,
	 * while the string-value field embeds its VectorInfo directly. Tag code -32766 appears both
	 * there and in the second TagDecoder, where it is paired with slot 1.
	 */
	private final static EmbeddedPDVInfo c_typeinfo =
		new EmbeddedPDVInfo (
			new Tags  (new short[] {29}),
			new QName ("com.obvivia.asn1", "UnrestrCharacterString"),
			new QName ("builtin", "CHARACTER STRING"),
			2,
			null,
			new Fields (
				new SequenceFieldInfo[] {
					new SequenceFieldInfo (
						new TypeInfoRef (
							new com.obvivia.metadata.QName(
								"com.obvivia.asn1", "EmbeddedPDV$Identification")), 
						"identification",
						0,
						2,
						null
					),
					new SequenceFieldInfo (
						new TypeInfoRef (
							new VectorInfo (
								new Tags  (new short[] {-32766}),
								new QName ("com.obvivia.asn1", "OctetString"),
								new QName ("builtin", "OCTET STRING"),
								2,
								null,
								null
							)),
						"string-value",
						1,
						2,
						null
					),
				}),
			new TagDecoders (
				new TagDecoder[] {
					new TagDecoder (
						new TagDecoderElement[] {
							new TagDecoderElement ((short)-32768, 0)
						}),
					new TagDecoder (
						new TagDecoderElement[] {
							new TagDecoderElement ((short)-32766, 1)
						}),
				}),
			null
		);

	// --------------------- Constructors ---------------------

	public UnrestrCharacterString () {
		mComponents = new AbstractData[2];
		mComponents[0] = null;
		mComponents[1] = null;
	}

	public UnrestrCharacterString (
		EmbeddedPDV.Identification identification,
		OctetString string_value)
	{
		mComponents = new AbstractData[2];
		mComponents[0] = null;
		mComponents[1] = null;
		// The setters store their arguments unchecked, so passing null leaves that component
		// empty.
		setIdentification (identification);
		setString_value (string_value);
	}


	// ---------------------- Public instance methods ----------------------

	public final com.obvivia.metadata.TypeInfo getBuiltinTypeInfo () {
		return c_typeinfo;
	}

	public EmbeddedPDV.Identification getIdentification() {
		return (EmbeddedPDV.Identification)mComponents[0];
	}

	public static com.obvivia.metadata.TypeInfo getStaticTypeInfo () {
		return c_typeinfo;
	}

	public OctetString getString_value() {
		return (OctetString)mComponents[1];
	}

	public com.obvivia.metadata.TypeInfo getTypeInfo () {
		return c_typeinfo;
	}

	public void initComponents () {
		// Replaces both slots with fresh empty objects and discards any values set before.
		mComponents[0] = new EmbeddedPDV.Identification();
		mComponents[1] = new OctetString();
	}

	public void setIdentification (EmbeddedPDV.Identification value) {
		mComponents[0] = value;
	}

	public void setString_value (OctetString value) {
		mComponents[1] = value;
	}

	public final Object selectPrimitive (AbstractDataVisitor visitor) {
		return visitor.getPrimitive (this);
	}
}
