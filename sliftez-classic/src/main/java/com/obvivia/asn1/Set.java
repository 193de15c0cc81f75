/*
 * Base for ASN.1 SET types, whose components are paired by field ID rather than by position.
 * doEqualTo picks a comparison from the other object's type. equalTo reads both sides'
 * CollectionInfo field tables, substitutes declared defaults for absent components, and calls
 * abstractEqualTo on each pair. Any MetadataException while reading metadata makes the comparison
 * false.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.CollectionInfo;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.SetInfo;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

public abstract class Set extends AbstractCollection
{
	protected Set()
	{
	}

	protected final boolean doEqualTo(AbstractCollection other)
	{
		// A Sequence argument gets the inherited comparison, a Set gets the field-ID matching
		// below, and any other collection is unequal.
		if (other instanceof Sequence)
		{
			return super.doEqualTo(other);
		}
		else if (other instanceof Set)
		{
			return equalTo((Set) other);
		}
		else
		{
			return false;
		}
	}

	public final boolean equalTo(Set other)
	{
		if (this == other || other == null)
		{
			return this == other;
		}

		int numComponents = numComponents();

		// Differing counts end the check early; the shared count also bounds the scan of other's
		// fields.
		if (numComponents != other.numComponents())
		{
			return false;
		}

		CollectionInfo typeInfo, otherTypeInfo;

		try
		{
			typeInfo = (CollectionInfo) getTypeInfo();
			otherTypeInfo = (CollectionInfo) other.getTypeInfo();
		}
		catch (MetadataException me)
		{
			return false;
		}

		Fields fields = typeInfo.getFields();
		Fields otherFields = otherTypeInfo.getFields();

		// Compare each non-removed field of this to the component of other with the
		// same field id, searching other's fields for each one (O(n^2)).

		for (int thisComponentID = 0; thisComponentID < numComponents; thisComponentID++)
		{
			AbstractData thisComponent = getComponent(thisComponentID);
			FieldInfo thisFieldInfo;
			int thisFieldID;

			try
			{
				thisFieldInfo = fields.getFieldInfo(thisComponentID);
				thisFieldID = thisFieldInfo.getFieldId();

				// a field id of -1 marks a removed field
				if (thisFieldID == -1)
				{
					continue;
				}

				// An absent component with a default stands in as that default, wrapped in
				// DeferredComponent for deferred fields, so an omitted default equals an explicit
				// one.
				if (thisComponent == null && thisFieldInfo.hasDefault())
				{
					thisComponent = thisFieldInfo.getDefaultValue();

					if (thisFieldInfo.isDeferred())
					{
						thisComponent = new DeferredComponent(thisComponent);
					}
				}
			}
			catch (MetadataException me)
			{
				return false;
			}

			int otherFieldID, otherComponentID;
			FieldInfo otherFieldInfo = null;

			// Linear search of other's fields for the same ID: if this lists IDs 0,1 and other
			// lists 1,0, this's component 0 pairs with other's component at index 1.
			for (otherComponentID = 0; otherComponentID < numComponents; otherComponentID++)
			{
				try
				{
					otherFieldInfo = otherFields.getFieldInfo(otherComponentID);
					otherFieldID = otherFieldInfo.getFieldId();
				}
				catch (MetadataException me)
				{
					return false;
				}

				if (otherFieldID == thisFieldID)
				{
					break;
				}
			}

			if (otherComponentID == numComponents)
			{
				return false;
			}

			AbstractData otherComponent = other.getComponent(otherComponentID);

			// Identical references, including both null, are equal without further work.
			if (thisComponent != otherComponent)
			{
				if (otherComponent == null && otherFieldInfo.hasDefault())
				{
					otherComponent = otherFieldInfo.getDefaultValue();

					if (otherFieldInfo.isDeferred())
					{
						otherComponent = new DeferredComponent(otherComponent);
					}
				}

				// After default substitution, a null left on one side only, or unequal values,
				// makes the sets differ.
				if (thisComponent == null || otherComponent == null
					|| !thisComponent.abstractEqualTo(otherComponent))
				{
					return false;
				}
			}
		}

		return true;
	}

	public final TypeInfo getBuiltinTypeInfo()
	{
		return c_typeinfo;
	}

	public Object selectPrimitive(AbstractDataVisitor visitor)
	{
		return visitor.getPrimitive(this);
	}

	private static final SetInfo c_typeinfo = new SetInfo(
		new Tags(new short[]{ 17 }),
		new QName("com.obvivia.asn1", "Set"),
		new QName("builtin", "SET"),
		0,
		null,
		null,
		0,
		null
		);
}
