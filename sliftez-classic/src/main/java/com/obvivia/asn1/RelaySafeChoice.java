/*
 * Extends Choice with a single unknown-extension byte array and its relay ID, which are set
 * together. clone carries them over, and delete drops them; choosing a new value drops the array.
 */
package com.obvivia.asn1;

import com.obvivia.util.ByteTool;

public abstract class RelaySafeChoice extends Choice
{
	public RelaySafeChoice()
	{
		super();
	}

	public RelaySafeChoice(AbstractData chosenValue)
	{
		super(chosenValue);
	}

	public RelaySafeChoice(AbstractData chosenValue, int chosenID)
	{
		super(chosenValue, chosenID);
	}

	public final void addUnknownExtension(byte[] unknownExtension, String relayID)
	{
		// Replaces any earlier extension and relay ID; either may be null.
		mUnknownExtension = unknownExtension;
		mRelayID = relayID;
	}

	public Object clone()
	{
		RelaySafeChoice clone = (RelaySafeChoice) super.clone();

		// The clone's fields are always overwritten: with ByteTool.copy of the array and the relay
		// ID when an array is held, otherwise with nulls.
		if (mUnknownExtension != null)
			clone.addUnknownExtension(ByteTool.copy(mUnknownExtension), mRelayID);
		else
			clone.addUnknownExtension( (byte[]) null, (String) null);

		return clone;
	}

	public void delete()
	{
		super.delete();

		mRelayID = null;
		mUnknownExtension = null;
	}

	public final String getRelayID()
	{
		return mRelayID;
	}

	public final byte[] getUnknownExtension()
	{
		return mUnknownExtension;
	}

	public final Object selectPrimitive(AbstractDataVisitor visitor)
	{
		return visitor.getPrimitive(this);
	}

	public final void setChosenValue(AbstractData chosenValue)
	{
		super.setChosenValue(chosenValue);

		// Choosing an alternative discards the unknown extension but leaves the relay ID as it
		// was.
		if (mUnknownExtension != null)
			mUnknownExtension = null;
	}

	private byte[] mUnknownExtension = null;
	private String mRelayID = null;
}
