/*
 * Combines exactly two constraint operands. The checker receives this object and reads both
 * operands, so how they are combined is decided by the ConstraintChecker, not here.
 */
package com.obvivia.metadata;

import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

public class Union extends Constraints{
    public Union(Constraints operand1, Constraints operand2){
        mOperand1 = operand1;
        mOperand2 = operand2;
    }
    
    public Constraints getOperand1(){
        return mOperand1;
    }
    
    public Constraints getOperand2(){
        return mOperand2;
    }
    
    public ConstraintPredicate getPredicate(ConstraintChecker checker) {
        // Dispatches to the Union overload of the checker.
        return checker.getPredicate(this);
    }
    
    protected Constraints mOperand1;
    protected Constraints mOperand2;
}
