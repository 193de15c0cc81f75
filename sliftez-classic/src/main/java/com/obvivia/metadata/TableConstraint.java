/*
 * Pairs an information object set with the index of the field used to look up entries in it.
 * Validation is left to the ConstraintChecker, which reads both values through the getters.
 */
package com.obvivia.metadata;

import com.obvivia.asn1.InfoObjectSet;
import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

public class TableConstraint extends Constraints{
    public TableConstraint(InfoObjectSet objectSet, int fieldIndex) 
    {                                  
        mInfoObjectSet = objectSet;
        mFieldIindex = fieldIndex;
    }
	
    public InfoObjectSet getInfoObjectSet() 
    {
        return mInfoObjectSet;
    }
	
    public int getLookupFieldIndex() 
    {
        return mFieldIindex;
    }
    
    public ConstraintPredicate getPredicate(ConstraintChecker checker) 
    {
        // Passing this picks the checker's TableConstraint overload.
        return checker.getPredicate(this);
    }
    
    protected InfoObjectSet        mInfoObjectSet;
    protected int                  mFieldIindex;
}
