/*
 * Checks a value against an array of constraints: the checker supplies a predicate for each
 * non-null operand, and the result is true only if every one of those predicates accepts the
 * value.
 */
package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.Intersections;
import com.obvivia.metadata.TypeInfo;

/**
 * This is the constraint predicate for intersection metadata. It
 * calls predicate for all operands.
 */
public class IntersectionsConstraintPredicate extends ConstraintPredicate {

static ConstraintPredicate c_predicate = new IntersectionsConstraintPredicate();

public boolean checkPredicate(ConstraintChecker checker, AbstractData value, TypeInfo type, Constraints constraints)
            throws ConstraintCheckerException  {

   Intersections is = (Intersections) constraints;

   Constraints[] operands = is.getOperands();
   boolean result = true;
   ConstraintPredicate p;

   for ( Constraints operand : operands ) {
       if ( operand != null ) {
    	   p = checker.predicate(operand);
           // Once result is false, the && stops later predicates from being called. An exception
           // from any predicate propagates at once. An empty array returns true.
           result = result && p.checkPredicate(checker, value, type, operand);
       }
   }

   return result;
}

}
