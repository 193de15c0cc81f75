package com.obvivia.coders;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.FieldInfo;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Contains registered field values (AbstractData) and any pending open type
 * entries.
 *
 */
public class ResolverScope {
	/** The resolver that owns this scope */
	protected Resolver mResolver = null;

	/** A linked-list pointer to the previous Resolver scope object. */
	protected ResolverScope mPrevScope = null;

	/**
	 * A linked-list pointer to the parent scope object if this is a child scope
	 * node.
	 */
	protected ResolverScope mParentScope = null;

	/** Registered AbstractData field values. */
	protected Hashtable mRegisteredFields;

	/** Pending (to be resolved) ResolverPostponedEntry values. */
	protected Vector mPostponedTypes;

	/**
	 * Constructs a new ResolverScope object.
	 */
	ResolverScope(Resolver resolver, ResolverScope prevScope) {
		// The field table and the pending list start null and are created on the first
		// registration.
		mResolver = resolver;
		mPrevScope = prevScope;
	}

	/*
	 * Creates a node that saves the state of the enclosing scope.
	 */
	private ResolverScope(ResolverScope scope, Hashtable ht, Vector postponed) {
		// This saved-state node holds only the fields, the pending list and the next saved node;
		// its resolver and previous-scope links stay null.
		mParentScope = scope;
		mRegisteredFields = ht;
		mPostponedTypes = postponed;
	}

	/**
	 * Closes the current child scope level and restores the state of the
	 * parent scope.
	 */
	void closeChildScope() {
		// Closing when no child is open leaves the state unchanged.
		if (mParentScope != null) {
			// The closing level's fields and pending entries are replaced here, so they must be
			// retried first, as Resolver.close does.
			mRegisteredFields = mParentScope.mRegisteredFields;
			mPostponedTypes = mParentScope.mPostponedTypes;
			mParentScope = mParentScope.mParentScope;
		}
	}

	/**
	 * Gets the field information registered in this scope or a parent scope.
	 */
	AbstractData getFieldValue(FieldInfo fi) {
		AbstractData value = null;
		if (mRegisteredFields == null) {
			return mParentScope != null ? mParentScope.getFieldValue(fi) : value;
		}
		// Keys are FieldInfo objects matched by equals and hashCode; a value registered on a
		// nearer level hides one on a parent level.
		value = (AbstractData) mRegisteredFields.get(fi);
		if (value == null && mParentScope != null) {
			value = mParentScope.getFieldValue(fi);
		}
		return value;
	}

	/**
	 * Get pending types and open types postponed in this scope.
	 */
	Vector getPostponedTypes() {
		return mPostponedTypes;
	}

	/**
	 * Gets the previous resolver scope.
	 */
	ResolverScope getPrevScope() {
		return mPrevScope;
	}

	/**
	 * Indicates if this ResolverScope node is a child node of its parent.
	 */
	boolean isChildScope() {
		return mParentScope != null;
	}

	/**
	 * Creates a new child scope.
	 *
	 * @see #closeChildScope()
	 */
	void openChildScope() {
		// The current state is pushed onto the mParentScope chain, so nested children form a
		// stack, and the new level starts with no fields and no pending entries.
		mParentScope = new ResolverScope(mParentScope, mRegisteredFields,
				mPostponedTypes);
		mRegisteredFields = null;
		mPostponedTypes = null;
	}

	/**
	 * Registers field information from the ASN.1 data model to be used to
	 * resolve dynamic types. If field values aren't registered prior to resolve
	 * or encode, dynamic type resolution may be postponed. After resolution is
	 * postponed, if these fields are registered, then a postponed open type may
	 * be resolved.
	 */
	void registerField(AbstractData value, FieldInfo fi) {
		if (mRegisteredFields == null) {
			mRegisteredFields = new Hashtable();
		}
		// Hashtable rejects null keys and values with NullPointerException. Registering the same
		// field again replaces the earlier value.
		mRegisteredFields.put(fi, value);
	}

	/**
	 * Postpones an open type that cannot be resolved at current nesting level.
	 * An attempt may be made to have the type resolved at the containing data
	 * scope level.
	 */
	void registerPostponedOpenType(ResolverPostponedEntry entry) {
		if (mPostponedTypes == null) {
			mPostponedTypes = new Vector();
		}
		// Duplicates are not checked, so the same entry added twice is retried twice.
		mPostponedTypes.addElement(entry);
	}
}
