/*
 * Like Union, but holds any number of operands in one array, stored by reference. A null or empty
 * array is passed on to the checker unchanged.
 */
package com.obvivia.metadata;

import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

public class Unions extends Constraints{
    public Unions(Constraints[] operands){
        mOperands = operands;
    }
    
    public Constraints[] getOperands(){
        return mOperands;
    }
    
    public ConstraintPredicate getPredicate(ConstraintChecker checker) {
        return checker.getPredicate(this);
    }
    
    protected Constraints[] mOperands;
}
