/*
 * Constraint node wrapping one PermittedAlphabet; the ConstraintChecker given to getPredicate
 * builds the predicate for it.
 */
package com.obvivia.metadata;

import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

public class PermittedAlphabetConstraint extends Constraints
{
    protected PermittedAlphabet mPA;
    
    public PermittedAlphabetConstraint (PermittedAlphabet pa)
    {
        mPA = pa;
    }
    
    public PermittedAlphabet getPermittedAlphabet ()   {return mPA;}

    public ConstraintPredicate getPredicate (ConstraintChecker cc)
    {
        return cc.getPredicate (this);
    }
}
