/*
 * Checks a value against a range whose bounds may each be absent, open or closed, comparing
 * through the value's abstractCompareTo. A value outside the range throws a _valueRange exception
 * holding the value's text.
 */
package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.AbstractBounds;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.ValueRangeConstraint;
import com.obvivia.util.ExceptionDescriptor;

/**
 * This is the constraint predicate for ValueRange metadata.
 */
class ValueRangeConstraintPredicate extends ConstraintPredicate {

static ConstraintPredicate c_predicate = new ValueRangeConstraintPredicate();

boolean checkPredicate(ConstraintChecker checker, AbstractData value, TypeInfo type, Constraints constraints)
                throws ConstraintCheckerException  {

	boolean result = true;
	int cmp;

	ValueRangeConstraint vrc = (ValueRangeConstraint) constraints;

	AbstractBounds bnds = vrc.getBounds();
	// Without a bounds object there is no range restriction.
	if ( bnds == null ) return true;

	try {
	    if ( bnds.hasLowerBound() == true ) {
	      cmp = compare(value, bnds.getLowerBound());	// value <=> lower-bound
	      // Passes when the value is above the bound, or equal to it when the bound is closed.
	      // With closed bounds 1..10, value 1 gives cmp 0 and passes, while value 0 gives -1 and
	      // fails.
	      result = ( cmp == 1 ) ||  ( bnds.isLowerOpen() == false ) && ( cmp == 0 );
	    }

	    // The upper bound is tested only if the lower test passed. Value 10 against a closed upper
	    // bound of 10 gives cmp 0 and passes.
	    if ( result == true && bnds.hasUpperBound() == true ) {
		      cmp = compare(value, bnds.getUpperBound());	// value <=> upper-bound
		      result = ( cmp == -1 ) ||  ( bnds.isUpperOpen() == false ) && ( cmp == 0 );
	    }

	    if ( result == false )
	    	throw new ConstraintCheckerException(ExceptionDescriptor._valueRange, null, value.toString());
	}
	catch (Exception ex) { throw ConstraintCheckerException.wrapException(ex); }

	return result;
}

private int
compare(AbstractData value, AbstractData bound)
                throws ConstraintCheckerException  {

   // The value must implement com.obvivia.asn1.Comparable, or the cast fails.
   com.obvivia.asn1.Comparable cmp = (com.obvivia.asn1.Comparable)value;

   return cmp.abstractCompareTo(bound);
}

}
