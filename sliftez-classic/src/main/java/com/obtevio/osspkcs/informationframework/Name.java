/*
 * Models the Name type as a choice that currently has a single alternative, an RDNSequence. A
 * value is built either through the static factory or through setRdnSequence, and both store the
 * sequence and set chosen flag 1. createInstance turns a chosen flag back into an empty
 * alternative, and c_typeinfo carries a tag decoder for selecting it.
 */
package com.obtevio.osspkcs.informationframework;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.Choice;
import com.obvivia.metadata.ChoiceInfo;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.TagDecoder;
import com.obvivia.metadata.TagDecoderElement;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;

public class Name extends Choice {
	public static Name createNameWithRdnSequence(RDNSequence rdnSequence) {
		Name __object = new Name();
		__object.setRdnSequence(rdnSequence);
		return __object;
	}

	public static final int rdnSequence_chosen = 1;

	public boolean hasRdnSequence() {
		return getChosenFlag() == 1;
	}

	/**
	 * Stores the value first, then marks alternative 1 as the chosen one.
	 */
	public void setRdnSequence(RDNSequence rdnSequence) {
		setChosenValue(rdnSequence);
		setChosenFlag(1);
	}

	/**
	 * Only flag 1 is known; any other value, including 0, throws InternalError instead of
	 * returning null.
	 */
	public AbstractData createInstance(int chosen) {
		switch (chosen) {
		case 1:
			return new RDNSequence();
		}
		throw new InternalError("Choice.createInstance()");
	}

	/**
	 * The tag decoder pairs tag 16, the same tag that RDNSequence's type info carries, with field
	 * 0, which is the rdnSequence entry.
	 */
	private static final ChoiceInfo c_typeinfo = new ChoiceInfo(new Tags(null),
			new QName("com.obtevio.osspkcs.informationframework", "Name"),
			new QName("InformationFramework", "Name"), 83, null, new Fields(
					new FieldInfo[] { new FieldInfo(new TypeInfoRef(
							new QName(
									"com.obtevio.osspkcs.informationframework",
									"RDNSequence")), "rdnSequence", 0, 2) }),
			0, new TagDecoder(new TagDecoderElement[] { new TagDecoderElement(
					(short) 16, 0) }));

	public TypeInfo getTypeInfo() {
		return c_typeinfo;
	}

	public static TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}

	public boolean isPDU() {
		return true;
	}
}
