package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;

/**
 *  PrimitiveConstraints is the ConstraintCheckerPrimitive for all ASN.1 Primitive values.
 */
public class PrimitiveConstraints extends ConstraintCheckerPrimitive {

static ConstraintCheckerPrimitive	c_primitive = new PrimitiveConstraints();

/**
 * This implements the <checkConstraints> method defined in
 *  {@link com.obvivia.validator.ConstraintCheckerPrimitive ConstraintCheckerPrimitive}.
 * A predicate retrieved from the specified checker is called to perform constraint checking
 * on the value.
 *
 */
public boolean
checkConstraints(ConstraintChecker checker, AbstractData value, TypeInfo type, Constraints constraints)
				throws ConstraintCheckerException, MetadataException  {

    // Null constraints mean the value is unconstrained, so no predicate is looked up.
    if (constraints == null) {
      return true;
    }

    // The predicate is picked from the constraint metadata's kind, not from the value.
    ConstraintPredicate predicate  = checker.predicate(constraints);
    return predicate.checkPredicate(checker, value, type, constraints);
}

}
