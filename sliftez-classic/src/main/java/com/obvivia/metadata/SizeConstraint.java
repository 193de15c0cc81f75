package com.obvivia.metadata;

import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

/**
 * Provides type information for the size of a constraint.
 */
public class SizeConstraint extends Constraints{
	
    //------------------------------------------------------------------------
    //  Constructors
    //------------------------------------------------------------------------
    /**
     * Initializes a SizeConstraint object with its operand.
     * 
     * @param constraints the operand of the size constraint
     */
    public SizeConstraint(Constraints constraints) {
        // The operand constrains the size, not the value, of the constrained type.
        mConstraints = constraints;
    }

    //------------------------------------------------------------------------
    //  Methods
    //------------------------------------------------------------------------
    /**
     * Gets the constraint operand.
     * 
     * @return the constraint's operand
     */
    public Constraints getConstraints() {
        return mConstraints;
    }
	
    /**
     * The static type of this selects the checker's SizeConstraint overload; it must stay defined
     * in this class.
     */
    public ConstraintPredicate getPredicate(ConstraintChecker checker) {
        return checker.getPredicate(this);
    }

    //------------------------------------------------------------------------
    //  Data
    //------------------------------------------------------------------------
    protected Constraints		mConstraints;
}
