package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;

/**
 * A primitive that does no actual constraint checking.
 */
public class IgnoreConstraints extends ConstraintCheckerPrimitive {

/**
 * Shared instance; the class holds no state, so one object can serve every check.
 */
static ConstraintCheckerPrimitive	c_primitive = new IgnoreConstraints();

/**
 * This returns true and does no actual constraint checking.
 */
public boolean
checkConstraints(ConstraintChecker checker, AbstractData value, TypeInfo type, Constraints constraints)
            throws ConstraintCheckerException, MetadataException  {
   return true;
}

}
