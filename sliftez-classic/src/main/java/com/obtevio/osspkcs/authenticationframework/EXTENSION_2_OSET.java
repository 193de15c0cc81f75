/*
 * Holds a set of EXTENSION_2 information objects. The full constructor passes the object array,
 * flags and module and set names to InfoObjectSet, and createInstance supplies a blank EXTENSION_2
 * whenever a new element is needed.
 */
package com.obtevio.osspkcs.authenticationframework;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.InfoObjectSet;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;

public class EXTENSION_2_OSET
	extends InfoObjectSet
{
		public EXTENSION_2_OSET () {
		super ();
	}

	public EXTENSION_2_OSET (EXTENSION_2[] objects, int flags, String modname, String osetname) {
		super (objects, flags, modname, osetname);
	}

	/**
	 * Container metadata with null tags, whose element type refers to EXTENSION_2 by name.
	 */
	private static final ContainerInfo c_typeinfo = new ContainerInfo (null, new QName ("com.obtevio.osspkcs.authenticationframework", "EXTENSION_2_OSET"), new QName ("AuthenticationFramework", "EXTENSION"), 0, null, null, new TypeInfoRef (new QName ("com.obtevio.osspkcs.authenticationframework", "EXTENSION_2")));

	public TypeInfo getTypeInfo () {
		return c_typeinfo;
	}

	public static TypeInfo getStaticTypeInfo () {
		return c_typeinfo;
	}

	public AbstractData createInstance () {
		return new EXTENSION_2 ();
	}

}
