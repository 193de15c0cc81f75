/*
 * Adds the RelaySafe contract to Sequence. Unknown extensions are kept in arrival order in a
 * Vector the constructor creates, and a relay ID string is kept beside them. clone rebuilds the
 * list for the copy, while delete empties and drops it, after which the extension methods throw
 * NullPointerException.
 */
package com.obvivia.asn1;

import com.obvivia.util.ByteTool;

import java.util.Vector;

public abstract class RelaySafeSequence extends Sequence implements RelaySafe
{
	protected RelaySafeSequence()
	{
		super();

		mUnknownExtensions = new Vector();
	}

	public final void addUnknownExtension(byte[] unknownExtension)
	{
		mUnknownExtensions.addElement(unknownExtension);
	}

	public Object clone()
	{
		RelaySafeSequence clone = (RelaySafeSequence) super.clone();

		int size = numberOfUnknownExtensions();

		// The clone gets its own Vector sized to the source, so adds or removals on either object
		// leave the other's list unchanged.
		clone.mUnknownExtensions = new Vector(size);
		clone.mRelayID = mRelayID;

		for (int i = 0; i < size; i++)
		{
			byte[] element = (byte[]) mUnknownExtensions.elementAt(i);

			// Null entries are appended as null so every index in the clone lines up with the
			// source.
			if (element != null)
				clone.addUnknownExtension(ByteTool.copy(element));
			else
				clone.addUnknownExtension(element);   // it must be null
		}

		return clone;
	}

	public void delete()
	{
		super.delete();

		mRelayID = null;

		if (mUnknownExtensions != null)
		{
			removeAllUnknownExtensions();

			mUnknownExtensions = null;
		}
	}

	public final String getRelayID()
	{
		return mRelayID;
	}

	public final byte[] getUnknownExtension(int index)
	{
		// Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to size
		// minus 1.
		return (byte[]) mUnknownExtensions.elementAt(index);
	}

	public final int numberOfUnknownExtensions()
	{
		return mUnknownExtensions.size();
	}

	public final void removeAllUnknownExtensions()
	{
		mUnknownExtensions.removeAllElements();
	}

	public final Object selectPrimitive(AbstractDataVisitor visitor)
	{
		return visitor.getPrimitive(this);
	}

	public final void setRelayID(String relayID)
	{
		mRelayID = relayID;
	}

	protected Vector mUnknownExtensions;
	protected String mRelayID = null;
}
