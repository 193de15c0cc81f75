/*
 * Checks a value against an intersection of two constraints: the predicate for each operand is
 * looked up in the checker, and both operands must accept the value.
 */
package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.Intersection;
import com.obvivia.metadata.TypeInfo;

/**
 * This is the constraint predicate for intersection metadata. It
 * invokes predicates for both operands.
 */
public class IntersectionConstraintPredicate extends ConstraintPredicate {

static ConstraintPredicate c_predicate = new IntersectionConstraintPredicate();

public boolean checkPredicate(ConstraintChecker checker, AbstractData value, TypeInfo type, Constraints constraints)
            throws ConstraintCheckerException  {

   Intersection is = (Intersection) constraints;

   Constraints operand1 = is.getOperand1();
   Constraints operand2 = is.getOperand2();
   // Starts true, so a null operand, or two null operands, counts as satisfied.
   boolean result = true;
   ConstraintPredicate p;

   if ( operand1 != null ) {
	   p = checker.predicate(operand1);
       result = p.checkPredicate(checker, value, type, operand1);
   }

   if ( operand2 != null ) {
	   p = checker.predicate(operand2);
       // The && skips operand2 when operand1 returned false. An exception thrown by either
       // predicate ends the check at once.
       result = result && p.checkPredicate(checker, value, type, operand2);
   }

   return result;
}

}
