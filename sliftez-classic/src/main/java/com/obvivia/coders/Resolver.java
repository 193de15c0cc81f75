package com.obvivia.coders;

import com.obvivia.asn1.ASN1Type;
import com.obvivia.asn1.AbstractCollection;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractOpenType;
import com.obvivia.asn1.InfoObject;
import com.obvivia.asn1.InfoObjectSet;
import com.obvivia.metadata.ComponentRelation;
import com.obvivia.metadata.ComponentRelationConstraint;
import com.obvivia.metadata.ComponentRelations;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.OpenTypeInfo;
import com.obvivia.metadata.TableConstraint;
import com.obvivia.metadata.TypeConstraint;
import com.obvivia.metadata.TypeInfo;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Perform dynamic type resolution of open types. The resolver will
 * automatically attempt to resolve fields within table constraints before each
 * open type is encoded or decoded.
 * 
 */
public class Resolver {
	/** The most recent scope information, used as part of a linked list. */
	protected ResolverScope mScope = null;

	/** Indicates if this resolver instance has open types pending. */
	protected boolean mPostponed = false;

	/** Contains the list of resolved types. */
	protected Vector mResolved = null;

	/**
	 * Closes the current scope level, resolves open types pending for that
	 * level, and, depending on the value of the parameter, either closes the
	 * current child scope or returns to the previous scope.
	 * 
	 * <p>
	 * For example, if the current scope contains an open type that is pending,
	 * but the information scope required to resolve that open type is in the
	 * parent scope, then after closing the current scope level, it may be
	 * resolved.
	 * 
	 * @param closeChild
	 *            Set true to close the current child scope so that its parent
	 *            becomes current. Set to false to make the previous scope the
	 *            current scope.
	 */
	public void close(boolean closeChild) throws MetadataException,
			ClassNotFoundException {
		// Retries every pending entry of the current level against the fields registered so far,
		// then leaves the level.
		Vector postponed = null;
		// mScope must be set by openScope first, otherwise this throws NullPointerException.
		Vector queue = mScope.getPostponedTypes();

		// Iterate through the list of pending open types
		// and try to resolve them again.
		if (queue != null) {
			int count = queue.size();
			for (int i = 0; i < count; i++) {
				ResolverPostponedEntry entry = (ResolverPostponedEntry) queue
						.elementAt(i);
				TypeInfo typeInfo = resolve(entry);
				if (typeInfo != null) {
					entry.setTypeInfo(typeInfo);
					if (mResolved == null)
						mResolved = new Vector();
					mResolved.addElement(entry);
				} else {
					// resolve(entry) sets mPostponed on this same call. An entry that failed
					// because no single object matched leaves it false, and is dropped instead of
					// being queued again.
					if (mPostponed) {
						if (postponed == null)
							postponed = new Vector();
						// These entries will have been updated still for
						// further
						// attempts
						postponed.addElement(entry);
					}
				}
			}
		}

		// The retry above must come before the level change, while the closing level's fields are
		// still visible.
		if (closeChild)
			mScope.closeChildScope();
		else {
			mScope.isChildScope();
			// At the outermost scope this becomes null, and the still-pending entries are then
			// discarded by the check below.
			mScope = mScope.getPrevScope();
		}

		// If there are postponed types that cannot be resolved even
		// at this new scope level,
		// then queue them again at that level.
		if ((postponed != null) && (mScope != null)) {
			int count = postponed.size();
			for (int i = 0; i < count; i++) {
				mScope
						.registerPostponedOpenType((ResolverPostponedEntry) postponed
								.elementAt(i));
			}
		}
	}

	/**
	 * Closes the current (child) scope level. Resolves open types, and returns
	 * to the parent scope level.
	 * 
	 * @throws DecoderException
	 */
	public void closeChildScope() throws DecoderException {
		try {
			// Any exception, checked or runtime, surfaces as a DecoderException; an existing
			// DecoderException passes through unchanged.
			close(true);
		} catch (Exception e) {
			throw DecoderException.wrapException(e);
		}
	}

	/**
	 * Closes the current scope level, resolves any pending open types within
	 * that scope level and returns to the previous scope.
	 * 
	 * @throws DecoderException
	 */
	public void closeScope() throws DecoderException {
		try {
			close(false);
		} catch (Exception e) {
			throw DecoderException.wrapException(e);
		}
	}

	/**
	 * Returns the resolved open types.
	 * 
	 * @return A Results object containing information for all the open types
	 *         that were resolved.
	 */
	public Resolver.Results getResults() {
		// The list is handed over only once. A second call returns null until more entries are
		// resolved.
		if (mResolved != null) {
			Results results = new Results(mResolved);
			mResolved = null;
			return results;
		}
		return null;
	}

	/**
	 * Indicates whether there are pending open types contained within this
	 * resolver.
	 * 
	 * @return Returns true if there are pending open types (at the current
	 *         scope level only) that could not be resolved; false otherwise.
	 */
	public boolean isPostponed() {
		return mPostponed;
	}

	/**
	 * Creates a new resolver scope (level) that is a child of the current one.
	 * 
	 * @see #closeChildScope()
	 */
	public void openChildScope() {
		mScope.openChildScope();
	}

	/**
	 * Creates a new initial resolver scope (level).
	 */
	public void openScope() {
		// Each new scope links to the previous one, forming a stack that closeScope pops.
		mScope = new ResolverScope(this, mScope);
	}

	/**
	 * Registers a field value in the current resolver scope (level) so that
	 * open types depending on that field can be resolved.
	 * 
	 * @param field
	 *            The field data value.
	 * @param fieldInfo
	 *            The field metadata.
	 * @see #resolve(AbstractOpenType, OpenTypeInfo)
	 */
	public void registerField(AbstractData field, FieldInfo fieldInfo) {
		mScope.registerField(field, fieldInfo);
	}

	/**
	 * Clears information pertaining to the current resolver scope.
	 */
	public void reset() {
		mScope = null;
		mResolved = null;
	}

	/**
	 * Resolves an open type.
	 * 
	 * @param openType
	 *            The data for the open type.
	 * @param typeDesc
	 *            The metadata for the open type.
	 * @return The type metadata for the runtime data type.
	 * @throws ClassNotFoundException
	 * @throws MetadataException
	 */
	public TypeInfo resolve(AbstractOpenType openType, OpenTypeInfo typeDesc)
			throws MetadataException, ClassNotFoundException {
		Constraints tc = typeDesc.getEffectiveTypeConstraint();
		Enumeration query = null;
		ComponentRelation postponedRelations[] = null;
		Vector ropv = null;
		// Reset on every call, so isPostponed reports only the outcome of the latest resolve.
		mPostponed = false;

		// A fixed type constraint resolves at once, without any field lookup.
		if (tc instanceof TypeConstraint) {
			return ((TypeConstraint) tc).getTypeInfo();
		}

		if (tc instanceof ComponentRelationConstraint) {
			ComponentRelationConstraint crc = (ComponentRelationConstraint) tc;
			ComponentRelations crs = crc.getComponentRelations();
			TableConstraint tc2 = crc.getTableConstraint();
			InfoObjectSet ios = tc2.getInfoObjectSet();
			int lookupFieldIndex = tc2.getLookupFieldIndex();

			int count = crs.count();
			for (int i = 0; i < count; i++) {
				ComponentRelation cr = crs.getComponentRelations(i);
				FieldInfo fieldInfo = cr.getFieldInfo();
				// Searches the current level and then the saved parent levels.
				AbstractData value = mScope.getFieldValue(fieldInfo);
				if (value == null) {
					// Build the postponed list because it is
					// not possible to resolve this object yet.
					if (ropv == null)
						ropv = new Vector();
					ropv.addElement(cr);
				} else {
					// Use the value to refine the query.
					int relativeIndex = cr.getInfoFieldIndex();
					// query starts as null and is passed back to lookup, so that each relation
					// with a value narrows it further.
					query = ios.lookup(query, relativeIndex, value);
					// No match returns null with mPostponed false, which means the type failed to
					// resolve rather than being postponed.
					if (query == null || !query.hasMoreElements())
						return null;
				}
			}

			// If the relations object does not have postponed objects,
			// then all values have been resolved. Find the field value
			// (a type) specified in the information object that
			// was found.
			if (ropv == null) {
				// Exactly one information object must remain; zero or several matches return null.
				int numObjects = 0;
				AbstractCollection fieldDesc = null;
				while (query.hasMoreElements()) {
					numObjects++;
					fieldDesc = (InfoObject) query.nextElement();
				}
				// Basically, there should be just one. Otherwise fail.
				if (numObjects != 1) {
					return null;
				}
				ASN1Type typeValue = (ASN1Type) fieldDesc
						.getComponent(lookupFieldIndex);
				return typeValue.getTypeInfo();
			}
			// At this point, we know that at least 1 component
			// of the component relations constraint was missing, so
			// try to resolve as much as we can.
			postponedRelations = new ComponentRelation[ropv.size()];
			ropv.copyInto(postponedRelations);
			mPostponed = true;
			mScope
					.registerPostponedOpenType(new ResolverPostponedEntry(
							query, openType, new ComponentRelationConstraint(
									tc2, new ComponentRelations(
											postponedRelations))));
			return null;
		}

		return null;
	}

	// Retries the resolution of a postponed open type using the field values
	// registered in the current scope. If only some of the missing fields are
	// now available, the entry is narrowed to the relations still missing.
	TypeInfo resolve(ResolverPostponedEntry entry) throws MetadataException,
			ClassNotFoundException {
		Enumeration query = entry.getQuery();
		ComponentRelationConstraint crc = entry.getCRC();
		ComponentRelation postponedRelations[] = null;
		Vector ropv = null;
		boolean resolvedSome = false;

		ComponentRelations crs = crc.getComponentRelations();
		TableConstraint tc2 = crc.getTableConstraint();
		InfoObjectSet ios = tc2.getInfoObjectSet();
		int lookupFieldIndex = tc2.getLookupFieldIndex();

		mPostponed = false;

		int count = crs.count();
		for (int i = 0; i < count; i++) {
			ComponentRelation cr = crs.getComponentRelations(i);
			FieldInfo fieldInfo = cr.getFieldInfo();
			AbstractData data = mScope.getFieldValue(fieldInfo);
			if (data == null) {
				// Build the postponed list because it is
				// not possible to resolve this object yet.
				if (ropv == null) {
					ropv = new Vector();
				}
				ropv.addElement(cr);
			} else {
				// Use the value to refine the query.
				int relativeIndex = cr.getInfoFieldIndex();
				query = ios.lookup(query, relativeIndex, data);
				if (!query.hasMoreElements())
					return null;
				resolvedSome = true;
			}
		}

		// If the relations object does not have postponed objects,
		// then all values have been resolved. Find the field value
		// (a type) specified in the information object that
		// was found.
		if (ropv == null) {
			int numObjects = 0;
			AbstractCollection fieldDesc = null;
			while (query.hasMoreElements()) {
				numObjects++;
				fieldDesc = (InfoObject) query.nextElement();
			}
			// Basically, there should be just one. Otherwise fail.
			if (numObjects != 1) {
				return null;
			}
			ASN1Type typeValue = (ASN1Type) fieldDesc
					.getComponent(lookupFieldIndex);
			return typeValue.getTypeInfo();
		}
		// At this point, we know that at least 1 component
		// of the component relations constraint was missing, so
		// try to resolve as much as we can.
		mPostponed = true;
		// Only when some relation was consumed are the query and CRC replaced. The consumed
		// relations are then folded into the query and dropped from the CRC. Otherwise the entry
		// is left as it was.
		if (resolvedSome) {
			postponedRelations = new ComponentRelation[ropv.size()];
			ropv.copyInto(postponedRelations);
			entry.setQuery(query);
			entry.setCRC(new ComponentRelationConstraint(tc2,
					new ComponentRelations(postponedRelations)));
		}
		return null;
	}

	/**
	 * Contains a list of resolved open types and provides a method to access
	 * the dynamic type metadata for an open type that has been resolved.
	 *
	 */
	public static class Results {
		/**
		 * The list of open types that were resolved.
		 */
		protected Enumeration mList = null;

		/**
		 * Information about the open type that was most recently resolved.
		 */
		protected ResolverPostponedEntry mCurrent = null;

		/**
		 * Constructs Results object that iterates through a collection of open
		 * types that were resolved.
		 * 
		 * @param list
		 *            The list of open types that have been resolved.
		 */
		Results(Vector list) {
			// The Vector becomes owned by this Results, because the resolver drops its reference
			// right after.
			mList = list.elements();
		}

		/**
		 * Returns whether there are more resolved types.
		 * 
		 * @return Returns true if there are more resolved types; false
		 *         otherwise.
		 */
		public boolean hasMoreResults() {
			return mList.hasMoreElements();
		}

		/**
		 * Returns the next resolved open type. To work for all encoding rules,
		 * whether the open type is created dynamically or not, applications
		 * must always access the type information returned by this method to
		 * instantiate the open type.
		 * 
		 * @return An OpenType object containing the open type data.
		 */
		public AbstractOpenType nextOpenType() {
			// nextElement throws NoSuchElementException once the list is exhausted, so check
			// hasMoreResults first.
			mCurrent = (ResolverPostponedEntry) mList.nextElement();
			return mCurrent.getOpenType();
		}

		/**
		 * Returns the type information (i.e., metadata at runtime) for the most
		 * recently resolved open type.
		 * 
		 * @return The TypeInfo object for the runtime data type.
		 */
		public TypeInfo nextType() {
			// Call this only after nextOpenType; before that mCurrent is null and this throws
			// NullPointerException.
			return mCurrent.getTypeInfo();
		}
	}
}
