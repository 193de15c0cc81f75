package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.InnerTypeConstraint;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

/**
 * This is the primitive responsible for inner type constraints.
 */
class InnerTypeConstraintPredicate extends ConstraintPredicate {

static ConstraintPredicate c_predicate = new InnerTypeConstraintPredicate();

boolean checkPredicate(ConstraintChecker checker, AbstractData value, TypeInfo type, Constraints constraints)
       throws ConstraintCheckerException {

	// The caller must pass InnerTypeConstraint metadata, or the cast fails.
	InnerTypeConstraint itc = (InnerTypeConstraint) constraints;

	// Absence is tested before optionality, so an absent value that must be absent passes even if
	// the component is not optional.
	if ( value == null ) {
		if ( itc.mustBeAbsent() == true )
		{
			return true ; /* Value not present and must be absent. */
		}
		if ( itc.isOptional() == true )
		{
			return true ; /* Value not present but not required. */
		}
		else
		{
			/* The value is mandatory but not present. Raise an error. */
			throw new ConstraintCheckerException(ExceptionDescriptor._presence_constraint, null);
		}
	} else {
		// A present value that must be absent fails before its own constraints are checked.
		if ( itc.mustBeAbsent() == true )
		{
			/* The value is present but must be absent. Raise an error. */
			throw new ConstraintCheckerException(ExceptionDescriptor._absence_constraint, null);
		}
	}

	/* Get the relevant Constraint Checker primitive and invoke it passing the value and metadata */
	try {
		// The primitive is chosen from the runtime value, not from the TypeInfo.
		ConstraintCheckerPrimitive p = checker.primitive(value);
	    return p.checkConstraints(checker, value, type, itc.getConstraints());
	}
	catch (Exception ex) {
		// Exceptions from the primitive leave here through wrapException.
		throw ConstraintCheckerException.wrapException(ex);
	}
}


}
