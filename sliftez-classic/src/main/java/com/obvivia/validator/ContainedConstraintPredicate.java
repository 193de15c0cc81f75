/*
 * Checks data against another type's TypeInfo and that type's own constraints, ignoring the
 * typeInfo and constraints passed in.
 */
package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.ContainedConstraint;
import com.obvivia.metadata.TypeInfo;

class ContainedConstraintPredicate extends ConstraintPredicate {

  static ConstraintPredicate c_predicate = new ContainedConstraintPredicate();
  
  boolean checkPredicate(ConstraintChecker visitor,
                         AbstractData data, TypeInfo typeInfo, Constraints constraints)
  throws ConstraintCheckerException
  {
    try {
      ContainedConstraint constr = (ContainedConstraint)constraints;
      TypeInfo newTypeInfo = constr.getTypeInfo();
      // The checker is still chosen from the runtime kind of data, so the contained TypeInfo must
      // suit that checker. Any failure, including a bad cast, comes out wrapped as a
      // ConstraintCheckerException.
      ConstraintCheckerPrimitive prim = visitor.primitive(data);
      return prim.checkConstraints(visitor, data, newTypeInfo, newTypeInfo.getConstraints());
    } catch (Exception ex) {
      throw ConstraintCheckerException.wrapException(ex);
    }
  }

}
