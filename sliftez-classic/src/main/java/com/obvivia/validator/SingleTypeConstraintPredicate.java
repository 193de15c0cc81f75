package com.obvivia.validator;

import com.obvivia.asn1.AbstractContainer;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.VisitorException;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.SingleTypeConstraint;
import com.obvivia.metadata.TypeInfo;

/**
 * This is the constraint predicate for metadata for ALL.
 */
class SingleTypeConstraintPredicate extends ConstraintPredicate {

static ConstraintPredicate c_predicate = new SingleTypeConstraintPredicate();

/**
 * This calls the constraint checker primitive for each of the components in the
 * referenced container with the container's element TypeInfo.
 */
boolean checkPredicate(ConstraintChecker checker, AbstractData value, TypeInfo type, Constraints constraints)
                throws ConstraintCheckerException  {
	
	// Declared outside the try so the catch block can add the element type and index to the
	// context trace.
	TypeInfo	elementTypeInfo = null;
	boolean		result = true;
	int			currentIndex = 0;
	
	try {

		SingleTypeConstraint stc = (SingleTypeConstraint) constraints;
		AbstractContainer av = (AbstractContainer) value;
		ContainerInfo ci = (ContainerInfo) type;

		int count = av.size();

		// An empty container passes with no element checked.
		if ( count > 0 ) {

				// Use the first element to get a constraints check primitive.
			AbstractData testValue    = av.getElement(0);
		    // The primitive chosen from element 0 is reused for every element, so all elements are
		    // checked as the same kind of value.
		    ConstraintCheckerPrimitive p = checker.primitive(testValue);
		    TypeInfo typeInfo = ci.getElementType();
		    elementTypeInfo = typeInfo;  /* This is used later for catch context */

			for (currentIndex = 0; currentIndex < count; currentIndex++) {
				if (currentIndex > 0) {
					testValue = av.getElement(currentIndex);
				}

				// After the first false result, && skips checking the remaining elements.
				result = result && p.checkConstraints(checker, testValue, typeInfo, stc.getConstraints());
			}
		}

	} catch(ConstraintCheckerException ex) {
		// currentIndex identifies the element that failed, so the trace points to it, e.g. index 3
		// of 5.
		ex.appendToContextTrace(VisitorException.constructContext(elementTypeInfo, null, currentIndex));
		throw ex;
	} catch (Exception ex) {
		throw ConstraintCheckerException.wrapException(ex);
	}

	return result;
}

}
