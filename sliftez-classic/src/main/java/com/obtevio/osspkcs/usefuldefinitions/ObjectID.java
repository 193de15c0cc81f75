package com.obtevio.osspkcs.usefuldefinitions;

import com.obvivia.asn1.BadObjectIdentifierException;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.VectorInfo;

/**
 * This is the user defined class for the ObjectID type.
 * 
 */
public class ObjectID extends ObjectIdentifier {
	/** Instantiates a new ObjectID object. */
	public ObjectID() {
		super();
	}

	/**
	 * Instantiates a new ObjectID object and sets its value.
	 * 
	 * @param value
	 *            The value used for the initial value.
	 * 
	 * @throws BadObjectIdentifierException
	 *             if the object identifier is invalid
	 */
	public ObjectID(final String value) throws BadObjectIdentifierException {
		// The text form is checked and throws BadObjectIdentifierException when invalid, so it
		// cannot be used directly in a static field initialiser.
		super(value);
	}

	/**
	 * Instantiates a new ObjectID object and sets its value.
	 * 
	 * @param value
	 *            The value used for the initial value.
	 */
	public ObjectID(final byte[] value) {
		// The byte form declares no checked exception, which is why the static constants in PKCS_9
		// are built from byte arrays.
		super(value);
	}

	/** The type metadata for the ObjectID type. */
	private static final VectorInfo c_typeinfo = new VectorInfo(new Tags(new short[] { 0x6 }),
			new QName("com.obtevio.osspkcs.usefuldefinitions", "ObjectID"), new QName("builtin", "OBJECT IDENTIFIER"),
			83, null, null);

	/**
	 * Returns the type metadata for the instance.
	 *
	 * @return The type metadata.
	 */
	@Override
	public TypeInfo getTypeInfo() {
		// Tag 0x6 is the ASN.1 universal OBJECT IDENTIFIER tag. This metadata object is shared by
		// all instances.
		return c_typeinfo;
	}

	/**
	 * Returns the type metadata for the class.
	 *
	 * @return The type metadata.
	 */
	public static TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}
}
