package com.obvivia.metadata;

import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

/**
 * Provides access to the type information for the constraints
 * on a type.
 */
public class TypeConstraint extends Constraints{
	
    //------------------------------------------------------------------------
    //  Constructors
    //------------------------------------------------------------------------
    /**
     * Initializes this object with information about a constraint.
     * 
     * @param typeInfoRef a reference to the constraint operand
     */
    public TypeConstraint(TypeInfoRef typeInfoRef) {
        // The referenced TypeInfo is resolved lazily, on the first getTypeInfo call.
        mTypeInfoRef = typeInfoRef;
    }
	
    //------------------------------------------------------------------------
    //  Methods
    //------------------------------------------------------------------------
    public ConstraintPredicate getPredicate(ConstraintChecker checker) {
        // The static type of this selects the checker's TypeConstraint overload.
        return checker.getPredicate(this);
    }
	
    /**
     * Returns the type that the constraints are ranging on.
     * 
     * @return the constraint's operand
     */
	public TypeInfo getTypeInfo()	throws ClassNotFoundException, MetadataException{
	    // The first call may load the referenced class; failures surface as MetadataException.
	    return mTypeInfoRef.getTypeInfo();
	}

    //------------------------------------------------------------------------
    //  Data
    //------------------------------------------------------------------------
    protected TypeInfoRef            mTypeInfoRef;
}
