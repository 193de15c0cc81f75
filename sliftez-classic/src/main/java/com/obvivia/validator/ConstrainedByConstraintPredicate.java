/*
 * Applies a CONSTRAINED BY constraint by asking the user-supplied external checker whether the
 * value is valid, and returns its answer as the result.
 */
package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ExternalChecker;
import com.obvivia.asn1.UserValidateFailedException;
import com.obvivia.metadata.ConstrainedByConstraint;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

class ConstrainedByConstraintPredicate extends ConstraintPredicate {

  static ConstraintPredicate c_predicate = new ConstrainedByConstraintPredicate();

  boolean checkPredicate(
    ConstraintChecker constraintChecker,
    AbstractData value,
    TypeInfo typeInfo,
    Constraints constraints) throws ConstraintCheckerException {
    ExternalChecker checker = ((ConstrainedByConstraint)constraints).getExternalChecker();
    try {
      return checker.isValid(value);
    } catch(UserValidateFailedException e) {
      // A user validation failure becomes a constrained-by ConstraintCheckerException carrying the
      // user's message, and the original exception is passed along when wrapping.
      throw ConstraintCheckerException.wrapException(new  ConstraintCheckerException(
        ExceptionDescriptor._constrainedBy, null, e.getMessage()), e);
    }
  }
}
