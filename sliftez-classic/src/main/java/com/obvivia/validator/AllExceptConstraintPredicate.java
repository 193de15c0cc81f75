/*
 * Checks a value against an ALL EXCEPT constraint by running the operand's own predicate and
 * inverting its outcome.
 */
package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.AllExcept;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

public class AllExceptConstraintPredicate extends ConstraintPredicate {

  static ConstraintPredicate c_predicate = new AllExceptConstraintPredicate();

  public boolean checkPredicate(
    ConstraintChecker constraintChecker,
    AbstractData value,
    TypeInfo typeInfo,
    Constraints constraints) throws ConstraintCheckerException {
    Constraints innerConstraints;
    innerConstraints = ((AllExcept) constraints).getOperand();
    // A failure thrown by the operand means the value lies outside the excluded set, so it is
    // accepted. If the operand returns at all, even false, the single-value exception below is
    // thrown.
    try {
      constraintChecker.predicate(innerConstraints).checkPredicate(
        constraintChecker, value, typeInfo, innerConstraints);
    } catch(ConstraintCheckerException e) {
      return true;
    }
    throw new ConstraintCheckerException(
      ExceptionDescriptor._singleValue, null, value.toString());
  }
}
