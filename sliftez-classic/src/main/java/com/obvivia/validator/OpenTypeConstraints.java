package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.OpenType;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;

/**
 *  OpenTypeConstraints is the ConstraintCheckerPrimitive for all ASN.1 OpenType values.
 */
public class OpenTypeConstraints extends PrimitiveConstraints {

static ConstraintCheckerPrimitive	c_primitive = new OpenTypeConstraints();

/**
 * This implements the <checkConstraints> method defined in
 *  {@link com.obvivia.validator.ConstraintCheckerPrimitive ConstraintCheckerPrimitive}.
 * The constraints are first checked like {@link com.obvivia.validator.PrimitiveConstraints PrimitiveConstraints};
 * if that succeeds and the open type holds a decoded value, the checker also
 * validates the decoded value.
 */
public boolean
checkConstraints(ConstraintChecker checker, AbstractData value, TypeInfo type, Constraints constraints)
				throws ConstraintCheckerException, MetadataException  {

	// The open type's own constraints are checked first; the decoded value is checked only if they
	// pass.
	boolean result = super.checkConstraints(checker, value, type, constraints);

	if (result) {
	    // The value must be an OpenType, or the cast fails.
	    AbstractData decodedValue = ((OpenType)value).getDecodedValue();
	    // If the open type was not decoded, only the outer constraints apply.
	    if(decodedValue!=null)
	      result &= checker.isValid(decodedValue);
	  }

  return result;
}

}
