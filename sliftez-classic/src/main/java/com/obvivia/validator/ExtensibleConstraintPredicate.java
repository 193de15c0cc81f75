/*
 * Accepts data that satisfies either the root constraints or the extension constraints, trying the
 * root first.
 */
package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.ExtensibleConstraint;
import com.obvivia.metadata.TypeInfo;

class ExtensibleConstraintPredicate extends ConstraintPredicate {

  static ConstraintPredicate c_predicate = new ExtensibleConstraintPredicate();
  
  boolean checkPredicate(ConstraintChecker visitor,
                         AbstractData data, TypeInfo typeInfo, Constraints constraints)
  throws ConstraintCheckerException
  {
    ExtensibleConstraint extConstr = (ExtensibleConstraint)constraints;
    ConstraintCheckerPrimitive prim = visitor.primitive(data);
    boolean is_valid = false;
    
    // A false result or any exception from the root check falls through, so root failures never
    // reach the caller.
    try {
      is_valid = prim.checkConstraints(visitor, data, typeInfo, extConstr.getRootConstraints());
      if (is_valid) return true;
    } catch (Exception ex) {
      // root check failed; fall through to the extension constraints
    }
    
    try {
      // The extension result is returned as is, so false can come back; an exception is wrapped as
      // a ConstraintCheckerException.
      return prim.checkConstraints(visitor, data, typeInfo, extConstr.getExtensionConstraints());
    } catch (Exception ex) {
      throw ConstraintCheckerException.wrapException(ex);
    } 
  }

}
