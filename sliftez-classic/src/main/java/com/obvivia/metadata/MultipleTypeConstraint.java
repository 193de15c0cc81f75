/*
 * Groups per-field InnerTypeConstraint entries for one type, with a kind code that tells full from
 * partial specification.
 */
package com.obvivia.metadata;

import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

public class MultipleTypeConstraint extends Constraints
{
    protected int cFULL    = 0;
    protected int cPARTIAL = 1;
 
    protected int mKind;
    protected InnerTypeConstraint[] mInnerConstraints;

    public MultipleTypeConstraint (InnerTypeConstraint[] innerConstraints, int kind)
    {
        mInnerConstraints = innerConstraints;
        mKind = kind;
    }
    
    public InnerTypeConstraint[] getInnerTypeConstraints ()   {return mInnerConstraints;}

    public ConstraintPredicate getPredicate (ConstraintChecker checker) 
    {
        return checker.getPredicate (this);
    }
    
    /**
     * Only kind 0, the cFULL value, counts as full; 1 or any other code makes this false.
     */
    public boolean isFullMultiType ()      {return mKind == cFULL;}
    
}
