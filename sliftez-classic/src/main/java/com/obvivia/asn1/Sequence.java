/*
 * Base for ASN.1 SEQUENCE types. Equality goes to AbstractCollection.doEqualTo, and the builtin
 * descriptor is a shared SequenceInfo with tag 16, the same tag SequenceOf uses.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.QName;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

public abstract class Sequence extends AbstractCollection
{
	protected Sequence()
	{
	}

	public final boolean equalTo(Sequence other)
	{
		// Set.doEqualTo also sends Sequence arguments to this same inherited comparison.
		return super.doEqualTo(other);
	}

	public TypeInfo getBuiltinTypeInfo()
	{
		return c_typeinfo;
	}

	public Object selectPrimitive(AbstractDataVisitor visitor)
	{
		return visitor.getPrimitive(this);
	}

	private static final SequenceInfo c_typeinfo = new SequenceInfo(
			new Tags(new short[]{16}),
			new QName("com.obvivia.asn1", "Sequence"), new QName("builtin", "SEQUENCE"), 0, null, null, 0, null, 0);
}
