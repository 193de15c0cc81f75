package com.obtevio.osspkcs.selectedattributetypes;

import com.obvivia.asn1.BitString;
import com.obvivia.metadata.BitStringInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

/**
 * This is the user defined class for the UniqueIdentifier type.
 *
 **/

public class UniqueIdentifier extends BitString {

	/** Instantiates the UniqueIdentifier object. */
	public UniqueIdentifier() {
		super();
	}

	/** Instantiates the UniqueIdentifier object and sets its value.
	 * @param value The bytes used for the value of the bit string.
	 */
	public UniqueIdentifier(final byte[] value) {
		super(value);
	}

	/**
	 * Instantiates the UniqueIdentifier object and sets its value.
	 *
	 * @param value
	 *            The bytes used for the value of the bit string.
	 * @param sigBits
	 *            The number of significant bits.
	 */
	public UniqueIdentifier(
			final byte[] value,
			final int sigBits)
	{
		// sigBits sets how many bits of value count. For example, two bytes with sigBits 12 leave
		// the last four bits of the second byte outside the value.
		super(value, sigBits);
	}

	/** The type metadata for the UniqueIdentifier type. */
	private static final BitStringInfo c_typeinfo = new BitStringInfo(new Tags(new short[] { 3 }),
			new QName("com.obtevio.osspkcs.selectedattributetypes", "UniqueIdentifier"),
			new QName("SelectedAttributeTypes", "UniqueIdentifier"),
			83, null, null, null);

	/**
	 * Returns the type metadata for the instance.
	 *
	 * @return The type metadata.
	 */
	@Override
	public TypeInfo getTypeInfo() {
		// Tag 3 is the ASN.1 universal BIT STRING tag. Unlike the types built on builtin names,
		// the second name here points to SelectedAttributeTypes.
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
