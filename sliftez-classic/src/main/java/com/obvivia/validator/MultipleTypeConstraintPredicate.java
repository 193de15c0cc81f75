package com.obvivia.validator;

import com.obvivia.asn1.AbstractCollection;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.Choice;
import com.obvivia.asn1.VisitorException;
import com.obvivia.metadata.CollectionInfo;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.InnerTypeConstraint;
import com.obvivia.metadata.MultipleTypeConstraint;
import com.obvivia.metadata.TypeInfo;

/**
 * This is the constraint predicate for metadata for WITH COMPONENTS.
 */
class MultipleTypeConstraintPredicate extends ConstraintPredicate {

static ConstraintPredicate c_predicate = new MultipleTypeConstraintPredicate();

/**
 * This checks each inner type constraint against the component it names (by field index) in
 * the collection or choice, through the predicate of the inner constraint. An alternative of a
 * choice that is not chosen is only checked when it must be present.
 */
boolean checkPredicate(ConstraintChecker checker, AbstractData value, TypeInfo type, Constraints constraints)
                throws ConstraintCheckerException  {

	// Declared outside the try so the catch block can add the component to the context trace.
	FieldInfo	fieldInfo = null;
	TypeInfo	componentType = null;
	boolean		result = true;

	try {

		MultipleTypeConstraint mtc = (MultipleTypeConstraint) constraints;
		InnerTypeConstraint[] inner = mtc.getInnerTypeConstraints();

		for (int i = 0; i < inner.length; i++) {
			int index = inner[i].getFieldIndex();
			AbstractData component;

			fieldInfo = ((CollectionInfo) type).getFields().getFieldInfo(index);
			componentType = fieldInfo.getTypeInfo();
			if (value instanceof Choice) {
				Choice choice = (Choice) value;
				// Chosen flags are 1-based field positions.
				component = (choice.getChosenFlag() - 1 == index) ? choice.getTrueChosenValue() : null;
				if (component == null && !inner[i].mustBePresent())
					continue;
			} else {
				component = ((AbstractCollection) value).getComponent(index);
			}

			// After the first false result, && skips checking the remaining components.
			result = result && inner[i].getPredicate(checker).checkPredicate(checker, component, componentType, inner[i]);
		}

	} catch(ConstraintCheckerException ex) {
		ex.appendToContextTrace(VisitorException.constructContext(componentType, fieldInfo, -1));
		throw ex;
	} catch (Exception ex) {
		throw ConstraintCheckerException.wrapException(ex);
	}

	return result;
}

}
