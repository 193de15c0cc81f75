/*
 * Checks that an open type's decoded value has the type named by a TypeConstraint, by comparing
 * the exact runtime classes of the two TypeInfo objects. An open type with no decoded value
 * passes.
 */
package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.OpenType;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.TypeConstraint;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

/**
 * This is the constraint predicate for TypeConstraint metadata.
 */
class TypeConstraintPredicate extends ConstraintPredicate {

static ConstraintPredicate c_predicate = new TypeConstraintPredicate();

boolean checkPredicate(ConstraintChecker checker, AbstractData value, TypeInfo type, Constraints constraints)
                throws ConstraintCheckerException  {

	try {
	   TypeConstraint tc = (TypeConstraint) constraints;

	   TypeInfo ti = tc.getTypeInfo();
	   Class targetClass = ti.getClass();
	   // The value must be an OpenType. Any other value makes the cast fail, and that failure is
	   // reported through wrapException.
	   AbstractData decodedValue = ((OpenType)value).getDecodedValue();
	   if(decodedValue==null)
	     return true;
	   Class simpleClass = decodedValue.getTypeInfo().getClass();
	   // This compares class identity, so a subclass of the target TypeInfo class does not match.
	   if (targetClass != simpleClass) {
		 throw new ConstraintCheckerException(ExceptionDescriptor._typeConstraint, null,
		                    "Value has invalid type " + decodedValue.getTypeInfo().getASN1TypeName());
	   }
	   else
	     return true;
	  }
	  catch (Exception ex) {
			// Also catches the type-mismatch exception thrown inside the try and passes it to
			// wrapException.
			throw ConstraintCheckerException.wrapException(ex);
	  }
	
}

}
