/*
 * Holds an ordered list of RelativeDistinguishedName elements on top of SequenceOf. The typed add,
 * set, get, insert and remove methods each delegate to the matching base method, synchronized on
 * this instance. createInstance provides new elements of the element type that c_typeinfo names.
 */
package com.obtevio.osspkcs.informationframework;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.SequenceOf;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;

public class RDNSequence extends SequenceOf {
	public RDNSequence() {
	}

	public RDNSequence(RelativeDistinguishedName[] elements) {
		super(elements);
	}

	/**
	 * Every typed accessor here locks this object, so two threads calling them on the same list
	 * are serialized.
	 */
	public synchronized void add(RelativeDistinguishedName element) {
		super.addElement(element);
	}

	public synchronized void set(RelativeDistinguishedName element, int atIndex) {
		super.setElement(element, atIndex);
	}

	public synchronized RelativeDistinguishedName get(int atIndex) {
		// The cast holds for elements added through these typed methods, since they accept only
		// RelativeDistinguishedName.
		return (RelativeDistinguishedName) super.getElement(atIndex);
	}

	public synchronized void insert(RelativeDistinguishedName element,
			int atIndex) {
		super.insertElement(element, atIndex);
	}

	public synchronized void remove(RelativeDistinguishedName element) {
		super.removeElement(element);
	}

	/**
	 * Returns a fresh, empty element of the type that the TypeInfoRef in c_typeinfo names.
	 */
	public AbstractData createInstance() {
		return new RelativeDistinguishedName();
	}

	private static final ContainerInfo c_typeinfo = new ContainerInfo(
			new Tags(new short[] { 16 }), new QName(
					"com.obtevio.osspkcs.informationframework",
					"RDNSequence"), new QName("InformationFramework",
					"RDNSequence"), 83, null, null, new TypeInfoRef(new QName(
					"com.obtevio.osspkcs.informationframework",
					"RelativeDistinguishedName")));

	public TypeInfo getTypeInfo() {
		return c_typeinfo;
	}

	public static TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}

}
