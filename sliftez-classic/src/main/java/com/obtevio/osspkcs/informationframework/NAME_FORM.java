/*
 * Holds one NAME-FORM information object as four slots in the inherited mComponents array: named
 * object class (0), mandatory attribute set (1), optional attribute set (2) and object identifier
 * (3). Constructors and typed setters write these slots directly, and getters cast them back to
 * their field types. The static c_typeinfo describes the same four fields by the same indices, so
 * the metadata and the array must stay aligned. Only the optional attribute set can be tested for
 * presence or deleted.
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

public class NAME_FORM extends InfoObject {
	public NAME_FORM() {
		mComponents = new AbstractData[4];
		// Index 3 is the id slot, the same index the id entry in c_typeinfo carries. Every
		// constructor repeats this pair of assignments, and must do so before any setter runs,
		// because each setter writes straight into mComponents.
		mUniqueFieldIndex = 3;
	}

	public NAME_FORM(OBJECT_CLASS namedObjectClass,
			ATTRIBUTE_2_OSET MandatoryAttributes,
			ATTRIBUTE_2_OSET OptionalAttributes, ObjectID id) {
		mComponents = new AbstractData[4];
		mUniqueFieldIndex = 3;
		setNamedObjectClass(namedObjectClass);
		setMandatoryAttributes(MandatoryAttributes);
		setOptionalAttributes(OptionalAttributes);
		setId(id);
	}

	/**
	 * OptionalAttributes is not passed in, so slot 2 stays null after this constructor.
	 */
	public NAME_FORM(OBJECT_CLASS namedObjectClass,
			ATTRIBUTE_2_OSET MandatoryAttributes, ObjectID id) {
		mComponents = new AbstractData[4];
		mUniqueFieldIndex = 3;
		setNamedObjectClass(namedObjectClass);
		setMandatoryAttributes(MandatoryAttributes);
		setId(id);
	}

	/**
	 * Fills all four slots with fresh empty values of the field types, in the index order used by
	 * c_typeinfo.
	 */
	public void initComponents() {
		mComponents[0] = new OBJECT_CLASS();
		mComponents[1] = new ATTRIBUTE_2_OSET();
		mComponents[2] = new ATTRIBUTE_2_OSET();
		mComponents[3] = new ObjectID();
	}

	public OBJECT_CLASS getNamedObjectClass() {
		// The cast holds for values stored through the typed setter or initComponents, since both
		// put only an OBJECT_CLASS in slot 0.
		return (OBJECT_CLASS) mComponents[0];
	}

	public void setNamedObjectClass(OBJECT_CLASS namedObjectClass) {
		mComponents[0] = namedObjectClass;
	}

	public ATTRIBUTE_2_OSET getMandatoryAttributes() {
		return (ATTRIBUTE_2_OSET) mComponents[1];
	}

	public void setMandatoryAttributes(ATTRIBUTE_2_OSET MandatoryAttributes) {
		mComponents[1] = MandatoryAttributes;
	}

	public ATTRIBUTE_2_OSET getOptionalAttributes() {
		return (ATTRIBUTE_2_OSET) mComponents[2];
	}

	public void setOptionalAttributes(ATTRIBUTE_2_OSET OptionalAttributes) {
		mComponents[2] = OptionalAttributes;
	}

	/**
	 * Slot 2 is the only field here with a presence check and a delete pair; the other three
	 * fields have neither.
	 */
	public boolean hasOptionalAttributes() {
		return componentIsPresent(2);
	}

	public void deleteOptionalAttributes() {
		setComponentAbsent(2);
	}

	public ObjectID getId() {
		return (ObjectID) mComponents[3];
	}

	public void setId(ObjectID id) {
		mComponents[3] = id;
	}

	/**
	 * Each field entry gives the Java type, the field name and the array index; that index must
	 * equal the slot its getter and setter use, or the metadata would describe the wrong value.
	 */
	private static final SequenceInfo c_typeinfo = new SequenceInfo(new Tags(
			null), new QName(
			"com.obtevio.osspkcs.informationframework", "NAME_FORM"),
			new QName("InformationFramework", "NAME-FORM"), 83, null,
			new Fields(new InfoObjectFieldInfo[] {
					new InfoObjectFieldInfo(new TypeInfoRef(new QName(
							"com.obtevio.osspkcs.informationframework",
							"OBJECT_CLASS")), "namedObjectClass", 0, 2, null),
					new InfoObjectFieldInfo(new TypeInfoRef(new QName(
							"com.obtevio.osspkcs.informationframework",
							"ATTRIBUTE_2_OSET")), "MandatoryAttributes", 1, 2,
							null),
					new InfoObjectFieldInfo(new TypeInfoRef(new QName(
							"com.obtevio.osspkcs.informationframework",
							"ATTRIBUTE_2_OSET")), "OptionalAttributes", 2, 3,
							null),
					new InfoObjectFieldInfo(new TypeInfoRef(new QName(
							"com.obtevio.osspkcs.usefuldefinitions",
							"ObjectID")), "id", 3, 66, null) }), 0, null, 0);

	public TypeInfo getTypeInfo() {
		return c_typeinfo;
	}

	public static TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}

}
