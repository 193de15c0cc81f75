/*
 * Constraint node like Intersection but holding an array of operand constraints, so one node can
 * combine any number of them.
 */
package com.obvivia.metadata;

import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

public class Intersections extends Constraints
{
    protected Constraints[] mOperands;

    public Intersections (Constraints[] operands)
    {
        mOperands = operands;
    }
    
    public Constraints[] getOperands () {return mOperands;}

    public ConstraintPredicate getPredicate (ConstraintChecker cc)
    {
        return cc.getPredicate (this);
    }
}
