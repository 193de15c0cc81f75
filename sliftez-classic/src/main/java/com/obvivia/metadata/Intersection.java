/*
 * Constraint node combining exactly two operand constraints, which validation evaluates through a
 * ConstraintChecker.
 */
package com.obvivia.metadata;

import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

public class Intersection extends Constraints
{
    protected Constraints mOperand1;
    protected Constraints mOperand2;

    public Intersection (Constraints operand1, Constraints operand2)
    {
        mOperand1 = operand1;
        mOperand2 = operand2;
    }
    
    public Constraints getOperand1 ()           {return mOperand1;}
    public Constraints getOperand2 ()           {return mOperand2;}

    public ConstraintPredicate getPredicate (ConstraintChecker cc)
    {
        // The node passes itself so that the checker builds the predicate for this node.
        return cc.getPredicate (this);
    }
}
