/*
 * Holds one AbstractData value as a constraint. The ConstraintChecker builds the predicate and
 * reads the value back through getValue; this class does no checking of its own.
 */
package com.obvivia.metadata;

import com.obvivia.asn1.AbstractData;
import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

/**
 * Provides type information for a constraint vector that has only one
 * value.
 */
public class SingleValueConstraint extends Constraints{

	// -Constructor---------------------------------------------------------
    
    public SingleValueConstraint(AbstractData value) {
        mValue = value;
    }

	// -Methods-------------------------------------------------------------
   
    public ConstraintPredicate getPredicate(ConstraintChecker checker) 
                                            {
        // Passing this selects the checker's SingleValueConstraint overload, so the checker
        // decides how the single value is compared.
        return checker.getPredicate(this);
    }

	// -Methods-------------------------------------------------------------

    public AbstractData getValue() {
        return mValue;
    }
    
	// -Data----------------------------------------------------------------
    
    protected AbstractData mValue;
}
