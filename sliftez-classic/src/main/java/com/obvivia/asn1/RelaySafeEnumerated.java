/*
 * Extends Enumerated so a value outside the declared enumerators can be kept. A non-null relay ID
 * marks such an unknown enumerator, and readResolve uses that mark to decide what deserialization
 * returns.
 */
package com.obvivia.asn1;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;

public abstract class RelaySafeEnumerated extends Enumerated
{
	public RelaySafeEnumerated()
	{
		super();
	}

	public RelaySafeEnumerated(long value)
	{
		super(value);
	}

	protected RelaySafeEnumerated(long value, String relayID)
	{
		super(value);

		mRelayID = relayID;
	}

	public void delete()
	{
		// Clears only the relay ID, after which isUnknownEnumerator reports false.
		mRelayID = null;
	}

	public final String getRelayID()
	{
		return mRelayID;
	}

	public abstract RelaySafeEnumerated getUnknownEnumerator(long value, String relayID);

	public final boolean isUnknownEnumerator()
	{
		return (mRelayID != null) ? true : false;
	}

	public Object readResolve() throws ObjectStreamException
	{
		if (isUnknownEnumerator())
		{
			return this;
		}
		else
		{
			// A known value is replaced by the instance lookupByValue finds; a value with no relay
			// ID and no match fails deserialization with InvalidObjectException.
			Enumerated value = lookupByValue(mValue);

			if (value == null)
				throw new InvalidObjectException("value not among enumerated: " + mValue);

			return value;
		}
	}

	public final Object selectPrimitive(AbstractDataVisitor visitor)
	{
		return visitor.getPrimitive(this);
	}

	private String mRelayID = null;
}
