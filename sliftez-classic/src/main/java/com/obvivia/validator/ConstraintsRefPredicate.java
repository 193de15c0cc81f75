/*
 * Resolves a constraint reference and checks the data against the constraints it points to.
 */
package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.ConstraintsRef;
import com.obvivia.metadata.TypeInfo;

class ConstraintsRefPredicate extends ConstraintPredicate {

  static ConstraintPredicate c_predicate = new ConstraintsRefPredicate();
  
  boolean checkPredicate(ConstraintChecker visitor,
                         AbstractData data, TypeInfo typeInfo, Constraints constraints)
  throws ConstraintCheckerException
  {
    try {
      // The cast depends on getPredicate(ConstraintsRef) being the only route to this predicate.
      // The referenced constraints then choose their own predicate, so a chain of references
      // resolves one level per call; any exception comes out wrapped as a
      // ConstraintCheckerException.
      Constraints newConstraints = ((ConstraintsRef)constraints).getConstraints();
      return visitor.predicate(newConstraints).checkPredicate(visitor, data, typeInfo, newConstraints);
    } catch (Exception ex) {
      throw ConstraintCheckerException.wrapException(ex);
    }
  }

}
