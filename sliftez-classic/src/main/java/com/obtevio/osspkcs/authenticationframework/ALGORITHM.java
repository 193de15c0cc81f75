/*
 * Defines ALGORITHM as a TYPE_IDENTIFIER subclass that adds no fields of its own. The two-argument
 * constructor forwards the identifier and type unchanged, and the type info points back at
 * TYPE_IDENTIFIER's fields.
 */
package com.obtevio.osspkcs.authenticationframework;

import com.obvivia.asn1.ASN1Type;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.metadata.FieldsRef;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obtevio.osspkcs.pkcs_12.TYPE_IDENTIFIER;

public class ALGORITHM extends TYPE_IDENTIFIER
{
	public ALGORITHM() {}

	public ALGORITHM(ObjectIdentifier id, ASN1Type Type)
	{
		super(id, Type);
	}

	public TypeInfo getTypeInfo() { return c_typeinfo; }

	public static TypeInfo getStaticTypeInfo() { return c_typeinfo; }

	/**
	 * FieldsRef names TYPE_IDENTIFIER, so the field layout is shared with the parent rather than
	 * declared again, and no tag list is supplied.
	 */
	private static final SequenceInfo c_typeinfo = new SequenceInfo(new Tags(null),
		new QName("com.obtevio.osspkcs.authenticationframework", "ALGORITHM"),
		new QName("AuthenticationFramework", "ALGORITHM"), 83, null,
		new FieldsRef(new QName("com.obtevio.osspkcs.pkcs_12", "TYPE_IDENTIFIER")), 0, null, 0);
}
