/*
 * Wraps an array of ALGORITHM objects as an information object set. The constructor hands the
 * array, flags, module name and set name to InfoObjectSet untouched.
 */
package com.obtevio.osspkcs.authenticationframework;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.InfoObjectSet;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;

public class ALGORITHM_OSET extends InfoObjectSet
{
	public ALGORITHM_OSET() {}

	public ALGORITHM_OSET(ALGORITHM[] objects, int flags, String modname,
		String osetname)
	{
		super(objects, flags, modname, osetname);
	}

	public TypeInfo getTypeInfo() { return c_typeinfo; }

	public static TypeInfo getStaticTypeInfo() { return c_typeinfo; }

	/**
	 * Each call returns a separate ALGORITHM from the no-argument constructor, which matches the
	 * element type named in c_typeinfo.
	 */
	public AbstractData createInstance() { return new ALGORITHM (); }

	/**
	 * The element type is referenced by qualified name, which ties this set's metadata to
	 * ALGORITHM's own type info.
	 */
	private static final ContainerInfo c_typeinfo = new ContainerInfo(null,
		new QName("com.obtevio.osspkcs.authenticationframework", "ALGORITHM_OSET"),
		new QName("AuthenticationFramework", "ALGORITHM"), 0, null, null,
		new TypeInfoRef(new QName("com.obtevio.osspkcs.authenticationframework", "ALGORITHM")));
}
