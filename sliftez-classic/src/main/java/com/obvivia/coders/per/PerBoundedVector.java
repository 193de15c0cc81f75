package com.obvivia.coders.per;

import com.obvivia.metadata.VectorInfo;

/**
 * Base class of the PER coders for types with a SIZE constraint (strings, BIT STRING,
 * OCTET STRING, SEQUENCE OF): the checks of the extension bit that precedes the length.
 */
abstract class PerBoundedVector extends PerCoderPrimitive {

	/**
	 * Returns true if the type's SIZE constraint is extensible.
	 */
	boolean typeIsExtensible(VectorInfo vectorInfo) {
		return vectorInfo.isExtensible();
	}

	/**
	 * Returns true if size lies in the root of the type's SIZE constraint (always for an
	 * unbounded type).
	 */
	boolean valueIsInExtensionRoot(int size, VectorInfo vectorInfo) {
		return !vectorInfo.isBounded() || vectorInfo.getBounds().contains(size, false);
	}
}
