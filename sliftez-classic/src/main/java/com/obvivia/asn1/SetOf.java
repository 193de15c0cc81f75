/*
 * Base for ASN.1 SET OF types, whose elements compare without regard to order. doEqualTo sends
 * SequenceOf arguments to the inherited comparison and SetOf arguments to equalTo. equalTo pairs
 * each element of this with a not-yet-used equal element of other.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

import java.util.Enumeration;

public abstract class SetOf extends AbstractContainer
{
	protected SetOf()
	{
	}

	protected SetOf(AbstractData[] initialValue)
	{
		super(initialValue);
	}

	protected final boolean doEqualTo(AbstractContainer other)
	{
		if (other instanceof SequenceOf)
		{
			return super.doEqualTo(other);
		}
		else if (other instanceof SetOf)
		{
			return equalTo((SetOf) other);
		}
		else
		{
			return false;
		}
	}

	public final boolean equalTo(SetOf other)
	{
		if (this == other || other == null)
		{
			return this == other;
		}

		// Starts true, so two empty sets come out equal.
		boolean foundMatch = true;
		Enumeration elements = elements();

		int otherSize = other.getSize();

		if  (getSize() != otherSize)
		  return false;

		// used[i] marks other's element i as taken, so duplicates are matched one for one: this
		// {A, A} against other {A, B} fails, because the second A cannot reuse index 0 and B is
		// not equal.
		boolean[] used = new boolean[otherSize];

		// each element of this must equal a distinct element of other
		while (foundMatch && elements.hasMoreElements())
		{
			AbstractData element = (AbstractData) elements.nextElement();

			foundMatch = false;

			Enumeration otherElements = other.elements();
			int index = 0;

			while (!foundMatch && otherElements.hasMoreElements())
			{
				AbstractData otherElement = (AbstractData) otherElements.nextElement();

				// A null element matches only a null element, by identity; a non-null one is
				// compared with abstractEqualTo.
				if (!used[index] && (element == otherElement
					|| (element != null && element.abstractEqualTo(otherElement))))
				{
					foundMatch = true;
					used[index] = true;
				}
				index++;
			}
		}

		// Stays true only if every element of this found a distinct match in other.
		return foundMatch;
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
		new Tags(new short[]{ 17 }),
		new QName("com.obvivia.asn1", "SetOf"),
		new QName("builtin", "SET OF"),
		0,
		null,
		null,
		null
		);
}
