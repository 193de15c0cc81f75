/*
 * Base type for per-constraint-kind predicates; checkPredicate tests data against one Constraints
 * node and may signal failure by throwing.
 */
package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.TypeInfo;

public abstract class ConstraintPredicate {

  abstract boolean checkPredicate(ConstraintChecker visitor,	    
				  AbstractData data,
				  TypeInfo typeInfo,
				  Constraints constraints)
    throws ConstraintCheckerException;

}
