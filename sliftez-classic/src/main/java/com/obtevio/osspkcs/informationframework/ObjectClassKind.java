/*
 * Defines the ObjectClassKind enumeration with three shared constants numbered 0, 1 and 2.
 * getNamedNumbers exposes them in that order, and c_typeinfo maps each member name to the same
 * number. The private no-argument constructor also yields 0.
 */
package com.obtevio.osspkcs.informationframework;

import com.obvivia.asn1.Enumerated;
import com.obvivia.metadata.EnumeratedInfo;
import com.obvivia.metadata.MemberList;
import com.obvivia.metadata.MemberListElement;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

public final class ObjectClassKind extends Enumerated {
	private ObjectClassKind() {
		super(0L);
	}

	protected ObjectClassKind(long value) {
		super(value);
	}

	/**
	 * Each constant is built once; the numbers here must match the MemberList entries in
	 * c_typeinfo.
	 */
	public static final ObjectClassKind _abstract = new ObjectClassKind(0L);
	public static final ObjectClassKind structural = new ObjectClassKind(1L);
	public static final ObjectClassKind auxiliary = new ObjectClassKind(2L);
	private static final ObjectClassKind[] cNamedNumbers = { _abstract,
			structural, auxiliary };
	protected static final long cFirstNumber = 0L;
	protected static final boolean cLinearNumbers = false;

	/**
	 * Returns the shared array itself, ordered by value: _abstract, structural, auxiliary.
	 */
	public Enumerated[] getNamedNumbers() {
		return cNamedNumbers;
	}

	public boolean hasLinearNumbers() {
		return false;
	}

	public long getFirstNumber() {
		return 0L;
	}

	/**
	 * Member names map to the same numbers as the constants, and _abstract is passed as the final
	 * argument.
	 */
	private static final EnumeratedInfo c_typeinfo = new EnumeratedInfo(
			new Tags(new short[] { 10 }), new QName(
					"com.obtevio.osspkcs.informationframework",
					"ObjectClassKind"), new QName("InformationFramework",
					"ObjectClassKind"), 83, null, new MemberList(
					new MemberListElement[] {
							new MemberListElement("abstract", 0L),
							new MemberListElement("structural", 1L),
							new MemberListElement("auxiliary", 2L) }), 0, _abstract);

	public TypeInfo getTypeInfo() {
		return c_typeinfo;
	}

	public static TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}

}
