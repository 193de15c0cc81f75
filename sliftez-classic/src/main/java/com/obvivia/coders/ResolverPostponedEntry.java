package com.obvivia.coders;

import com.obvivia.asn1.AbstractOpenType;
import com.obvivia.metadata.ComponentRelationConstraint;
import com.obvivia.metadata.TypeInfo;

import java.util.Enumeration;

/**
 * Contains a dynamic type resolution query, a CRC, and the open type (not the
 * content of the open type). These elements are required to perform a dynamic
 * type resolution operation for an OpenType (or ASN.1 ANY). After the type can
 * be resolved, the dynamic type is set. An attempt to resolve can be made with
 * this object. This information is kept by the Resolver class when OpenType
 * objects are traversed and a TypeInfo object that describes the runtime type
 * of the OpenType cannot be determined.
 *
 */
public class ResolverPostponedEntry {
	/** Information from a prior query. Use to save resolution time. */
	protected Enumeration mQuery = null;

	/** The open type object to be resolved. */
	protected AbstractOpenType mOpenType = null;

	/** Information for resolving OpenType.data at runtime. */
	protected ComponentRelationConstraint mCRC = null;

	/**
	 * The runtime type information describing the open type. If null, then the
	 * mCRC contains the information used to initially attempt resolution. If
	 * non-null, then resolution of the objects dynamic type succeeded.
	 */
	protected TypeInfo mInfo = null;

	/** Constructs objects of this type. */
	ResolverPostponedEntry(Enumeration query, AbstractOpenType data,
			ComponentRelationConstraint crc) {
		// query is null when no relation had a value at the first attempt. mInfo stays null until
		// resolution succeeds.
		mQuery = query;
		mOpenType = data;
		mCRC = crc;
	}

	/** Returns the crc object used to resolve the open type. */
	ComponentRelationConstraint getCRC() {
		return mCRC;
	}

	/** Returns the open type for this postponed type entry. */
	AbstractOpenType getOpenType() {
		return mOpenType;
	}

	/** Returns the previous query used to try to resolve this open type. */
	Enumeration getQuery() {
		return mQuery;
	}

	/**
	 * Returns the type information that describes this object at runtime. For
	 * open types, this method returns null if the open type has not been
	 * resolved. Otherwise, it returns the TypeInfo for the dynamic type
	 * information to be associated with the OpenType object before it is
	 * instantiated.
	 */
	TypeInfo getTypeInfo() {
		return mInfo;
	}

	/** Sets the CRC containing resolution information. */
	void setCRC(ComponentRelationConstraint crc) {
		// Resolver replaces the CRC and the query together. The CRC then lists only the relations
		// the query has not yet applied.
		mCRC = crc;
	}

	/** Sets the query containing resolution information. */
	void setQuery(Enumeration query) {
		mQuery = query;
	}

	/** Sets the type information describing this object at runtime. */
	void setTypeInfo(TypeInfo info) {
		// A non-null value marks the entry as resolved. Resolver sets it once, before adding the
		// entry to its results.
		mInfo = info;
	}
}
