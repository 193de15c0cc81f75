/*
 * Passes only when operand1 holds and operand2 does not; otherwise it throws, so it never returns
 * false.
 */
package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.Except;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

public class ExceptConstraintPredicate extends ConstraintPredicate {

  static ConstraintPredicate c_predicate = new ExceptConstraintPredicate();

  public boolean checkPredicate(ConstraintChecker visitor,
                         AbstractData data,
                         TypeInfo typeInfo,
                         Constraints constraints)
    throws ConstraintCheckerException
  {
    Except exceptConstraint = (Except)constraints;
    Constraints operand1 = exceptConstraint.getOperand1();
    Constraints operand2 = exceptConstraint.getOperand2();

    boolean op2 = false;
    
    try {
      // Predicates can report a failed check by throwing, so an exception from operand2 counts as
      // "not matched", which is the outcome EXCEPT needs.
      op2 = visitor.predicate(operand2).checkPredicate(visitor, data, typeInfo, operand2);
    }
    catch (ConstraintCheckerException ex) {
      op2 = false;
    }
    
    // An exception from operand1 propagates unchanged.
    boolean op1 = visitor.predicate(operand1).checkPredicate(visitor, data, typeInfo, operand1);

    // Throws _singleValue with the data's text; for example, op1 true and op2 true fails.
    if (!(op1 && !op2))
      throw new ConstraintCheckerException(ExceptionDescriptor._singleValue, null, data.toString());
    
    return true;
  }
  
}
