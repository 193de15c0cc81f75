package com.obvivia.asn1;

/**
 * (Internal) Base visitor class. All the visitors derive from this base class. 
 * All the derived classes are for internal use only.
 */
public abstract class Visitor {

	/**
	 * The constructor is protected, so only subclasses or code in this package can create a
	 * visitor.
	 */
	protected Visitor () {}

}
