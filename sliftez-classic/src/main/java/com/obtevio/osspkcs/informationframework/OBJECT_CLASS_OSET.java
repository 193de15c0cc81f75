/*
 * Holds a set of OBJECT_CLASS information objects on top of InfoObjectSet. One constructor passes
 * the objects, flags and module and set names straight to the base class. createInstance yields an
 * empty OBJECT_CLASS, the element type that c_typeinfo refers to.
 */
package com.obtevio.osspkcs.informationframework;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.InfoObjectSet;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;

public class OBJECT_CLASS_OSET extends InfoObjectSet {
	public OBJECT_CLASS_OSET() {
	}

	public OBJECT_CLASS_OSET(OBJECT_CLASS[] objects, int flags, String modname,
			String osetname) {
		super(objects, flags, modname, osetname);
	}

	private static final ContainerInfo c_typeinfo = new ContainerInfo(
			null,
			new QName("com.obtevio.osspkcs.informationframework",
					"OBJECT_CLASS_OSET"), new QName("InformationFramework",
					"OBJECT-CLASS"), 0, null, null, new TypeInfoRef(new QName(
					"com.obtevio.osspkcs.informationframework",
					"OBJECT_CLASS")));

	public TypeInfo getTypeInfo() {
		return c_typeinfo;
	}

	public static TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}

	/**
	 * Returns a fresh, empty OBJECT_CLASS, the same type that the TypeInfoRef in c_typeinfo names.
	 */
	public AbstractData createInstance() {
		return new OBJECT_CLASS();
	}

}
