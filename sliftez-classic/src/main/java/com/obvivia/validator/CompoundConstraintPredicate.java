/*
 * Applies a compound constraint by handing its inner constraint list to the checker's primitive
 * for the value's kind, with the same type info. Any exception is converted into a
 * ConstraintCheckerException.
 */
package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.CompoundConstraint;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.TypeInfo;

class CompoundConstraintPredicate extends ConstraintPredicate {

  static ConstraintPredicate c_predicate = new CompoundConstraintPredicate();

  boolean checkPredicate(
    ConstraintChecker constraintChecker,
    AbstractData value,
    TypeInfo typeInfo,
    Constraints constraints) throws ConstraintCheckerException {
    CompoundConstraint compound = (CompoundConstraint)constraints;
    try {
      return constraintChecker.primitive(value).checkConstraints(
        constraintChecker, value, typeInfo, compound.getConstraints());
    } catch(Exception e) {
      throw ConstraintCheckerException.wrapException(e);
    }
  }
}
