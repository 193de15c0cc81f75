/*
 * Represents an ASN.1 RELATIVE-OID over AbstractObjectIdentifier, compared by its stored byte
 * value and described by a shared static VectorInfo holding tag 13.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.VectorInfo;

public class RelativeObjectIdentifier extends AbstractObjectIdentifier
{
	public RelativeObjectIdentifier()
	{
		super();
	}

	public RelativeObjectIdentifier(byte[] bv)
	{
		super(bv);
	}

	public RelativeObjectIdentifier(String s) throws BadObjectIdentifierException
	{
		// Passes the text to the inherited parser together with a true flag; malformed text raises
		// BadObjectIdentifierException.
		super(s, true);
	}

	public final boolean abstractEqualTo(AbstractData other)
	{
		// The argument is cast, so it must be a RelativeObjectIdentifier or null; any other type
		// raises ClassCastException.
		return equalTo((RelativeObjectIdentifier) other);
	}

	public final boolean equalTo(RelativeObjectIdentifier other)
	{
		if (other == null)
		{
			return false;
		}

		// AbstractBinary.compareByteArrays compares both mValue arrays and decides the result; a
		// null other gives false.
		return AbstractBinary.compareByteArrays(this, mValue, other, other.mValue);
	}

	public final TypeInfo getBuiltinTypeInfo()
	{
		return c_typeinfo;
	}

	public static TypeInfo getStaticTypeInfo()
	{
		return c_typeinfo;
	}

	public TypeInfo getTypeInfo()
	{
		return c_typeinfo;
	}

	public final Object selectPrimitive(AbstractDataVisitor visitor)
	{
		return visitor.getPrimitive(this);
	}

	private static final VectorInfo c_typeinfo = new VectorInfo(
			new Tags(new short[] {13}),
			new QName("com.obvivia.asn1", "RelativeObjectIdentifier"), new QName("builtin", "RELATIVE-OID"), 0, null, null);

}
