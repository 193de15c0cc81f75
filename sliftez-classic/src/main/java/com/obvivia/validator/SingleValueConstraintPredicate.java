/*
 * Accepts a value only when abstractEqualTo reports it equal to the constraint's single permitted
 * value. Otherwise it throws a _singleValue ConstraintCheckerException carrying the value's text.
 */
package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.SingleValueConstraint;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

/**
 * This is the constraint predicate for SingleValue metadata.
 */
class SingleValueConstraintPredicate extends ConstraintPredicate {

static ConstraintPredicate c_predicate = new SingleValueConstraintPredicate();

boolean checkPredicate(ConstraintChecker checker, AbstractData value, TypeInfo type, Constraints constraints)
                throws ConstraintCheckerException  {
        SingleValueConstraint svc = (SingleValueConstraint) constraints;

        AbstractData constraintValue = svc.getValue();

        // value must not be null, because abstractEqualTo is called on it. The method never
        // returns false and fails only by throwing.
        if (!value.abstractEqualTo(constraintValue)) {
			throw new ConstraintCheckerException(ExceptionDescriptor._singleValue, null, value.toString());
		}
        return true;
}

}
