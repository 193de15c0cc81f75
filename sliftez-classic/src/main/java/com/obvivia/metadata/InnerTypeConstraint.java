/*
 * Describes the constraint on one field of an inner type: a presence requirement, the field's
 * index and an optional nested Constraints for that field's value. Validation goes through
 * getPredicate, which hands the object to a ConstraintChecker.
 */
package com.obvivia.metadata;

import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

public class InnerTypeConstraint extends Constraints
{
    /**
     * Holds one of the four codes below. Each query method tests exactly one code, so a value
     * outside 0..3 makes all four return false.
     */
    protected int mPresence;
    protected static int cMANDATORY = 0;
    protected static int cPRESENT   = 1;
    protected static int cABSENT    = 2;  
    protected static int cOPTIONAL  = 3;
    
    protected int mFieldIndex;
    protected Constraints mConstraints;

    public InnerTypeConstraint (int presence, int fieldIndex, Constraints constraints)
    {
        mPresence = presence;
        mFieldIndex = fieldIndex;
        mConstraints = constraints;
    }
    
    /**
     * Create a constraint indicating that a field in a multiple type constraint 
     * is absent.
     * @param fieldIndex Field index in the inner type's fields array
     * @return new InnerTypeConstraint instance
     */
    public static InnerTypeConstraint MissingConstraint (int fieldIndex)
    {
        // Absent fields carry no nested constraints, so getConstraints returns null for objects
        // made here.
        return new InnerTypeConstraint (cABSENT, fieldIndex, null);
    }
    
    public Constraints getConstraints ()   {return mConstraints;}
    public int getFieldIndex ()            {return mFieldIndex;}
    
    public ConstraintPredicate getPredicate (ConstraintChecker checker) 
    {
        return checker.getPredicate (this);
    }
    
    public boolean isMandatory ()          {return mPresence == cMANDATORY;}
    public boolean isOptional ()           {return mPresence == cOPTIONAL;}
    
    public boolean mustBeAbsent ()         {return mPresence == cABSENT;}
    public boolean mustBePresent ()        {return mPresence == cPRESENT;}
    
}
