/*
 * Holds an ordered list of Extension_1 entries by wrapping SequenceOf's generic element methods in
 * typed, synchronized versions that cast to and from Extension_1. createInstance supplies a blank
 * Extension_1 when a new element is needed.
 */
package com.obtevio.osspkcs.authenticationframework;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.SequenceOf;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;

public class Extensions
	extends SequenceOf
{
		public Extensions () {
		super ();
	}

	public Extensions (Extension_1[] elements) {
		super (elements);
	}

	/**
	 * Each wrapper is synchronized on this list and only delegates to the matching SequenceOf
	 * method. Index rules are left to those base methods.
	 */
	public synchronized void add (Extension_1 element) {
		super.addElement (element);
	}

	public synchronized void set (Extension_1 element, int atIndex) {
		super.setElement (element, atIndex);
	}

	/**
	 * Casts the stored element, so an element that is not an Extension_1 would throw
	 * ClassCastException here.
	 */
	public synchronized Extension_1 get (int atIndex) {
		return (Extension_1)super.getElement (atIndex);
	}

	public synchronized void insert (Extension_1 element, int atIndex) {
		super.insertElement (element, atIndex);
	}

	public synchronized void remove (Extension_1 element) {
		super.removeElement (element);
	}

	/**
	 * Returns a new empty Extension_1 whose three slots are still null.
	 */
	public AbstractData createInstance () {
		return new Extension_1 ();
	}

	/**
	 * SEQUENCE OF metadata (tag 16) whose element type refers to Extension_1 by name.
	 * CertificateParam's extensions field carries a matching container description.
	 */
	private static final ContainerInfo c_typeinfo = new ContainerInfo (new Tags (new short[] {
		(short)16}), new QName ("com.obtevio.osspkcs.authenticationframework", "Extensions"), new QName ("AuthenticationFramework", "Extensions"), 83, null, null, new TypeInfoRef (new QName ("com.obtevio.osspkcs.authenticationframework", "Extension_1")));

	public TypeInfo getTypeInfo () {
		return c_typeinfo;
	}

	public static TypeInfo getStaticTypeInfo () {
		return c_typeinfo;
	}

}
