/*
 * Holds one OBJECT-CLASS information object as five slots in the inherited mComponents array:
 * superclasses (0), kind (1), mandatory attributes (2), optional attributes (3) and id (4). Typed
 * setters write the slots and getters cast them back. The first four fields can be tested for
 * presence and deleted, and kind additionally falls back to a default when it is absent. The
 * static c_typeinfo lists the fields by the same indices and attaches the kind default to its
 * entry, so the array layout and the metadata must change together.
 */
package com.obtevio.osspkcs.informationframework;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.InfoObject;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.InfoObjectFieldInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;
import com.obtevio.osspkcs.usefuldefinitions.ObjectID;

public class OBJECT_CLASS extends InfoObject {
	public OBJECT_CLASS() {
		mComponents = new AbstractData[5];
		// Index 4 is the id slot, matching the id entry in c_typeinfo; each constructor sets this
		// before calling any setter.
		mUniqueFieldIndex = 4;
	}

	public OBJECT_CLASS(OBJECT_CLASS_OSET Superclasses, ObjectClassKind kind,
			ATTRIBUTE_2_OSET MandatoryAttributes,
			ATTRIBUTE_2_OSET OptionalAttributes, ObjectID id) {
		mComponents = new AbstractData[5];
		mUniqueFieldIndex = 4;
		setSuperclasses(Superclasses);
		setKind(kind);
		setMandatoryAttributes(MandatoryAttributes);
		setOptionalAttributes(OptionalAttributes);
		setId(id);
	}

	/**
	 * Only id is set here; slots 0 through 3 remain null.
	 */
	public OBJECT_CLASS(ObjectID id) {
		mComponents = new AbstractData[5];
		mUniqueFieldIndex = 4;
		setId(id);
	}

	public void initComponents() {
		mComponents[0] = new OBJECT_CLASS_OSET();
		// The starting value placed here is _abstract, not kind__default.
		mComponents[1] = ObjectClassKind._abstract;
		mComponents[2] = new ATTRIBUTE_2_OSET();
		mComponents[3] = new ATTRIBUTE_2_OSET();
		mComponents[4] = new ObjectID();
	}

	public OBJECT_CLASS_OSET getSuperclasses() {
		return (OBJECT_CLASS_OSET) mComponents[0];
	}

	public void setSuperclasses(OBJECT_CLASS_OSET Superclasses) {
		mComponents[0] = Superclasses;
	}

	public boolean hasSuperclasses() {
		return componentIsPresent(0);
	}

	public void deleteSuperclasses() {
		setComponentAbsent(0);
	}

	/**
	 * This is one shared instance. getKind hands out a clone of it, while setKindToDefault stores
	 * the instance itself in slot 1.
	 */
	public static final ObjectClassKind kind__default = ObjectClassKind.structural;

	/**
	 * When kind is absent, this returns a clone of the structural default rather than null, so
	 * callers always receive a value.
	 */
	public ObjectClassKind getKind() {
		if (hasKind())
			return (ObjectClassKind) mComponents[1];
		return (ObjectClassKind) kind__default.clone();
	}

	public void setKind(ObjectClassKind kind) {
		mComponents[1] = kind;
	}

	public void setKindToDefault() {
		setKind(kind__default);
	}

	/**
	 * Always true, because kind is the one field here with a default, which is also passed as the
	 * last argument of its c_typeinfo entry.
	 */
	public boolean hasDefaultKind() {
		return true;
	}

	public boolean hasKind() {
		return componentIsPresent(1);
	}

	public void deleteKind() {
		setComponentAbsent(1);
	}

	public ATTRIBUTE_2_OSET getMandatoryAttributes() {
		return (ATTRIBUTE_2_OSET) mComponents[2];
	}

	public void setMandatoryAttributes(ATTRIBUTE_2_OSET MandatoryAttributes) {
		mComponents[2] = MandatoryAttributes;
	}

	public boolean hasMandatoryAttributes() {
		return componentIsPresent(2);
	}

	public void deleteMandatoryAttributes() {
		setComponentAbsent(2);
	}

	public ATTRIBUTE_2_OSET getOptionalAttributes() {
		return (ATTRIBUTE_2_OSET) mComponents[3];
	}

	public void setOptionalAttributes(ATTRIBUTE_2_OSET OptionalAttributes) {
		mComponents[3] = OptionalAttributes;
	}

	public boolean hasOptionalAttributes() {
		return componentIsPresent(3);
	}

	public void deleteOptionalAttributes() {
		setComponentAbsent(3);
	}

	public ObjectID getId() {
		return (ObjectID) mComponents[4];
	}

	public void setId(ObjectID id) {
		mComponents[4] = id;
	}

	/**
	 * The five entries use indices 0 to 4 in the same order as the slot layout; only the kind
	 * entry carries a default value, and the others pass null.
	 */
	private static final SequenceInfo c_typeinfo = new SequenceInfo(new Tags(
			null), new QName(
			"com.obtevio.osspkcs.informationframework", "OBJECT_CLASS"),
			new QName("InformationFramework", "OBJECT-CLASS"), 83, null,
			new Fields(new InfoObjectFieldInfo[] {
					new InfoObjectFieldInfo(new TypeInfoRef(new QName(
							"com.obtevio.osspkcs.informationframework",
							"OBJECT_CLASS_OSET")), "Superclasses", 0, 3, null),
					new InfoObjectFieldInfo(new TypeInfoRef(new QName(
							"com.obtevio.osspkcs.informationframework",
							"ObjectClassKind")), "kind", 1, 3,
							OBJECT_CLASS.kind__default),
					new InfoObjectFieldInfo(new TypeInfoRef(new QName(
							"com.obtevio.osspkcs.informationframework",
							"ATTRIBUTE_2_OSET")), "MandatoryAttributes", 2, 3,
							null),
					new InfoObjectFieldInfo(new TypeInfoRef(new QName(
							"com.obtevio.osspkcs.informationframework",
							"ATTRIBUTE_2_OSET")), "OptionalAttributes", 3, 3,
							null),
					new InfoObjectFieldInfo(new TypeInfoRef(new QName(
							"com.obtevio.osspkcs.usefuldefinitions",
							"ObjectID")), "id", 4, 66, null) }), 0, null, 0);

	public TypeInfo getTypeInfo() {
		return c_typeinfo;
	}

	public static TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}

}
