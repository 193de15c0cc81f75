package com.obvivia.asn1;

import com.obvivia.metadata.EnumeratedInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;

/**
* This is the base class for all ASN.1 ENUMERATED types. 
*/
public abstract class Enumerated
	extends com.obvivia.asn1.AbstractData
{
	/**
	* Built-in type information.
	*/
	private static final EnumeratedInfo c_typeinfo =
			new EnumeratedInfo(
			new Tags( new short[] { 10 }),
			new QName("com.obvivia.asn1", "Enumerated"),
			new QName("builtin", "ENUMERATED"),
			0,
			null,
			null,
			0,
			null
			);

	/**
	* An integer value for this element.
	*/
	protected long mValue;

	/**
	* Constructor.
	*/
	public Enumerated()
	{
	}

	/**
	* Constructor.
	*/
	public Enumerated(long inInt)
	{
		mValue = inInt;
	}

	/**
	* Implements the equalTo interface. 
	*/
	public final boolean abstractEqualTo(AbstractData inOther)
	{
		return equalTo((Enumerated)inOther);
	}

	/**
	* Verify compatibility of types when comparing elements. If the given
	* element is not an instance of this class, we throw a ClassCastException. 
	*/
	final void checkCompatibility(Enumerated inRef)
	{
		// A null argument passes this check. Only a non-null element of another class is rejected.
		if (inRef != null)
		{
			// isInstance also accepts subclasses of this object's class, so the check can pass in
			// one direction and fail in the other.
			if (!getClass().isInstance(inRef))
				throw new ClassCastException(inRef.getClass().getName());
		}
	}

	/**
	* Clones this enum. Returns this.
	*/
	public Object clone()
	{
		// Enumerators are shared instances. Returning this keeps the identity comparison in
		// equalTo valid for clones.
		return this;
	}

	/**
	* Compares a given enumerator to this one. 
	*/
	public final int compareTo(Enumerated inRef)
	{
		checkCompatibility(inRef);
		// Unknown enumerators sort after every known one and compare equal to each other.
		if (isUnknownEnumerator() && inRef.isUnknownEnumerator())
			return 0;
		else
		if (isUnknownEnumerator())
			return 1;
		else
		if (inRef.isUnknownEnumerator())
			return -1;
		else
		if (this == inRef)
			return 0;
		else
		if (mValue < inRef.mValue)
			return -1;
		else
		if (mValue > inRef.mValue)
			return 1;
		else
			return 0;
	}

	/**
	* Determine if a given enumerator is equal to this one. 
	*/
	public final boolean equalTo(Enumerated inRef)
	{
		checkCompatibility(inRef);

		// Known values are equal only when they are the same instance, not merely when they share
		// mValue. readResolve keeps deserialized values canonical.
		if (isUnknownEnumerator() && inRef.isUnknownEnumerator())
			return true;
		else
		if (isUnknownEnumerator() || inRef.isUnknownEnumerator())
			return false;
		else
			return this == inRef;
	}

	/**
	* Returns the built-in type information for this class
	*/
	public final TypeInfo getBuiltinTypeInfo()
	{
		return c_typeinfo;
	}

	public long getFirstNumber()
	{
		return 0;
	}

	/**
	* Returns the list of defined enumerated values. 
	*/
	public Enumerated[] getNamedNumbers()
	{
		return null;
	}

	public Enumerated getUnknownEnumerator()
	{
		return null;
	}

	public boolean hasLinearNumbers()
	{
		return false;
	}

	/**
	* Returns a hash code for this object. 
	*/
	public int hashCode()
	{
		// The long is truncated to an int, so 1 and 4294967297 both hash to 1.
		return (int)mValue;
	}

	/**
	* Determines if this element contains an unknown enumerator. 
	*/
	public boolean isUnknownEnumerator()
	{
		return false;
	}

	/**
	* Returns the integer value of this instance. 
	*/
	public final long longValue()
	{
		return mValue;
	}

	/**
	* Looks up an enumerated value by its index in the list of defined
	* enumerated values. 
	*/
	public final Enumerated lookupByIndex(long inValue)
	{
		// The index is cast to int. An index outside the array throws
		// ArrayIndexOutOfBoundsException.
		return getNamedNumbers()[(int)inValue];
	}

	/**
	* Looks up an enumerated value by an integer value. This function is
	* used by decoders to produce internal linked objects from integer values.
        * Returns null if there is no enumerator in the specified element with the given value. 
	*/
	public final Enumerated lookupByValue(long inValue)
	{
		Enumerated[] numbers = getNamedNumbers();

		for (int i = 0; i < numbers.length; i++)
		{
			if (numbers[i].mValue == inValue)
				return numbers[i];
		}

		return null;
	}

	/**
	* Looks up an enumerated value by an integer value, by index when the
	* numbers are linear and by value otherwise. 
	*/
	public final Enumerated lookupValue(long inValue)
	{
		// With linear numbering, the array index is the value minus the first number: a first
		// number of 5 and a value of 7 give index 2.
		if (hasLinearNumbers())
			return lookupByIndex(inValue - getFirstNumber());
		else
			return lookupByValue(inValue);
	}

	/**
	* Called during deserialization. 
	*/
	public Object readResolve()
		throws ObjectStreamException
	{
		// Replaces the deserialized copy with the matching named instance, or else with the
		// unknown enumerator. If neither exists, deserialization fails.
		Enumerated ret = lookupByValue(mValue);

		if (ret == null)
			ret = getUnknownEnumerator();

		if (ret == null)
			throw new InvalidObjectException("value not among enumerated: " + mValue);

		return ret;
	}

	/**
	* Accepts a visitor object. This is an implementation of the Visitor pattern. 
	*/
	public Object selectPrimitive(AbstractDataVisitor inVisitor)
	{
		return inVisitor.getPrimitive(this);
	}
}
