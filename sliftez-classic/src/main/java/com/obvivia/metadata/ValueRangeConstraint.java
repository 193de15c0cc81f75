/*
 * Wraps an AbstractBounds range for a value constraint. getPredicate hands this object to the
 * ConstraintChecker, which reads the range through getBounds to build the predicate. A null bounds
 * is stored as given.
 */
package com.obvivia.metadata;

import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

public class ValueRangeConstraint extends Constraints{

	// -Constructor---------------------------------------------------------
    
    public ValueRangeConstraint(AbstractBounds bounds) {
        mBounds = bounds;
    }

	// -Methods-------------------------------------------------------------
    
    public AbstractBounds getBounds() {
        return mBounds;
    }
	
    public ConstraintPredicate getPredicate(ConstraintChecker checker) {
        return checker.getPredicate(this);
    }

	// -Data----------------------------------------------------------------

    protected AbstractBounds mBounds;
}
