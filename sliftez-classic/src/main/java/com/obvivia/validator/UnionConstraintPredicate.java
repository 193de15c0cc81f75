package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.Union;

/**
 * This is the constraint predicate for union (or) metadata. It evaluates the second
 * operand only if the first one fails and returns true if either returns true.
 */
public class UnionConstraintPredicate extends ConstraintPredicate {

static ConstraintPredicate c_predicate = new UnionConstraintPredicate();

public boolean checkPredicate(ConstraintChecker checker, AbstractData value, TypeInfo type, Constraints constraints)
                throws ConstraintCheckerException  {

   Union iu = (Union) constraints;

   Constraints operand1 = iu.getOperand1();
   Constraints operand2 = iu.getOperand2();
   boolean result1 = false;
   boolean result2 = false;
   boolean result = false;
   ConstraintPredicate p;

   try {
	   // A ConstraintCheckerException from operand1 is swallowed and counts as false, so operand2
	   // still gets a chance.
	   p = checker.predicate(operand1);
       result1 = p.checkPredicate(checker, value, type, operand1);
   }
   catch (ConstraintCheckerException ex) {}
   catch (Exception ex) {
		throw ConstraintCheckerException.wrapException(ex);
   }

   // operand2 runs only when operand1 did not succeed.
   if ( result1 == true ) {
	   result = true;
   } else {
	   try {
		   p = checker.predicate(operand2);
           result2 = p.checkPredicate(checker, value, type, operand2);
       } 
       catch (ConstraintCheckerException ex) {
    	   // result1 is always false here, so operand2's exception is rethrown. If operand2 merely
    	   // returns false, the method returns false without throwing.
    	   if ( result1 == false ) throw(ex);  // Both operands failed, so throw 2nd (and last) exception.
       } 
       catch (Exception ex) {
   	       throw ConstraintCheckerException.wrapException(ex);
       }
       result = result2;

   }
   return result;
}

}
