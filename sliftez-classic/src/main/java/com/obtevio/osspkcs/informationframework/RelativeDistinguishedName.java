/*
 * Holds a collection of AttributeTypeAndDistinguishedValue elements on top of SetOf, with tag 17
 * in its type info. The typed accessors each delegate to the base element methods and are
 * synchronized on this instance. createInstance yields an empty element of the same type that
 * c_typeinfo references.
 */
package com.obtevio.osspkcs.informationframework;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.SetOf;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;

public class RelativeDistinguishedName extends SetOf {
	public RelativeDistinguishedName() {
	}

	public RelativeDistinguishedName(
			AttributeTypeAndDistinguishedValue[] elements) {
		super(elements);
	}

	/**
	 * All five typed accessors lock this object; each one accepts or returns only
	 * AttributeTypeAndDistinguishedValue, which keeps the cast in get valid for values stored this
	 * way.
	 */
	public synchronized void add(AttributeTypeAndDistinguishedValue element) {
		super.addElement(element);
	}

	public synchronized void set(AttributeTypeAndDistinguishedValue element,
			int atIndex) {
		super.setElement(element, atIndex);
	}

	public synchronized AttributeTypeAndDistinguishedValue get(int atIndex) {
		return (AttributeTypeAndDistinguishedValue) super.getElement(atIndex);
	}

	public synchronized void insert(
			AttributeTypeAndDistinguishedValue element, int atIndex) {
		super.insertElement(element, atIndex);
	}

	public synchronized void remove(AttributeTypeAndDistinguishedValue element) {
		super.removeElement(element);
	}

	/**
	 * Returns a fresh, empty element that matches the TypeInfoRef in c_typeinfo.
	 */
	public AbstractData createInstance() {
		return new AttributeTypeAndDistinguishedValue();
	}

	private static final ContainerInfo c_typeinfo = new ContainerInfo(
			new Tags(new short[] { 17 }), new QName(
					"com.obtevio.osspkcs.informationframework",
					"RelativeDistinguishedName"), new QName(
					"InformationFramework", "RelativeDistinguishedName"), 83,
			null, null, new TypeInfoRef(
					new QName(
							"com.obtevio.osspkcs.informationframework",
							"AttributeTypeAndDistinguishedValue")));

	public TypeInfo getTypeInfo() {
		return c_typeinfo;
	}

	public static TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}

}
