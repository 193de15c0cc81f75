package com.obvivia.metadata;

import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

/**
 * Provides type information for a constraint on a single type.
 */
public class SingleTypeConstraint extends Constraints{
	
    //------------------------------------------------------------------------
    //  Constructors
    //------------------------------------------------------------------------
    /** 
     * Initializes a SingleTypeConstraint object with its operand.
     * 
     * @param constraints	the operand of the constraint
     */
    public SingleTypeConstraint(Constraints constraints) {
        // The operand is stored as given and is not copied.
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
     * Passing this with its static type makes Java pick the checker's SingleTypeConstraint
     * overload at compile time. Moving this method to a shared superclass would change which
     * overload is chosen.
     */
    public ConstraintPredicate getPredicate(ConstraintChecker checker) 
        {
        return checker.getPredicate(this);
    }
	
    //------------------------------------------------------------------------
    //  Data
    //------------------------------------------------------------------------
    protected Constraints		mConstraints;
}
