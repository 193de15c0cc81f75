/*
 * Base type for the per-data-kind checkers that ConstraintChecker.primitive selects;
 * checkConstraints validates data against a TypeInfo and a constraint tree.
 */
package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;

public abstract class ConstraintCheckerPrimitive {

  abstract boolean checkConstraints(ConstraintChecker visitor,
				    AbstractData data, TypeInfo typeInfo, Constraints constraints)
    throws ConstraintCheckerException, ClassNotFoundException, MetadataException;

}
