/*
 * Base for ASN.1 SEQUENCE OF types over AbstractContainer, optionally seeded with an element
 * array. Equality uses the inherited container comparison, and the shared ContainerInfo carries
 * tag 16, like Sequence.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

public abstract class SequenceOf extends AbstractContainer
{
	protected SequenceOf()
	{
	}

	protected SequenceOf(AbstractData[] initialValue)
	{
		super(initialValue);
	}

	public final boolean equalTo(SequenceOf other)
	{
		// SetOf.doEqualTo also routes SequenceOf arguments to this inherited comparison.
		return super.doEqualTo(other);
	}

	public final TypeInfo getBuiltinTypeInfo()
	{
		return c_typeinfo;
	}

	public final Object selectPrimitive(AbstractDataVisitor visitor)
	{
		return visitor.getPrimitive(this);
	}

	private static final ContainerInfo c_typeinfo = new ContainerInfo(
			new Tags(new short[]{16}),
			new QName("com.obvivia.asn1", "SequenceOf"), new QName("builtin", "SEQUENCE OF"), 0, null, null, null);
}
