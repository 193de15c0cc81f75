package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.Unions;

/**
 * This is the constraint predicate for union (or) metadata. It evaluates the operands
 * until one of them returns true and returns true if any operand returns true.
 */
public class UnionsConstraintPredicate extends ConstraintPredicate {

static ConstraintPredicate c_predicate = new UnionsConstraintPredicate();

public boolean checkPredicate(ConstraintChecker checker, AbstractData value, TypeInfo type, Constraints constraints)
                throws ConstraintCheckerException  {

	Unions iu = (Unions) constraints;

	Constraints[] operands = iu.getOperands();
	boolean result1 = false;
	boolean result = false;
	ConstraintPredicate p;
	 // Only the most recent failure is kept. It is reported if no operand succeeds.
	 ConstraintCheckerException lastFailure = null;

	for (Constraints operand: operands) {

		try {
			// Operands are tried in order; a ConstraintCheckerException counts as a failure and
			// does not stop the loop.
			p = checker.predicate(operand);
            result1 = p.checkPredicate(checker, value, type, operand);
        }
        catch (ConstraintCheckerException ex) {
      	  lastFailure = ex;
        }
        catch (Exception ex) {
   	       throw ConstraintCheckerException.wrapException(ex);
        }
		// Once one operand has returned true, bypass further processing
		result1 = result || result1;
		// Operands after the first success are never evaluated.
		if ( result1 == true ) break;
	}
	
	if (result1) result = true;   // At least one operand succeeded
	else
	{
		throw (lastFailure);	// Have to throw last failure.
	}
	return result;
}

}
