package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.InfoObject;
import com.obvivia.asn1.InfoObjectSet;
import com.obvivia.asn1.OpenType;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.TableConstraint;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.util.Enumeration;

/**
 * This is the constraint predicate for table constraint metadata. It calls the
 * infoObjectSet to check the validity of the referenced value.
 */
class TableConstraintPredicate extends ConstraintPredicate {

static ConstraintPredicate c_predicate = new TableConstraintPredicate();

boolean checkPredicate(ConstraintChecker checker, AbstractData value, TypeInfo type, Constraints constraints)
                                                        throws ConstraintCheckerException  {

   TableConstraint tc = (TableConstraint) constraints;
   InfoObjectSet ios = tc.getInfoObjectSet();
   // Only the first matching info object is used; further matches are ignored.
   int index = tc.getLookupFieldIndex();
   
   // An undecoded open type returns before lookup and pushes nothing onto last_value.
   if ( value instanceof OpenType &&
   		((OpenType)value).getDecodedValue() == null) return true;  // No check if unknown open type.

   Enumeration elems;

   try {
	   elems = ios.lookup(null, index, value);
	   if ( (elems == null) || (elems.hasMoreElements() == false) ) {
	   		if ( ios.isExtensible() == false ) {
		   		throw new ConstraintCheckerException(ExceptionDescriptor._tableConstraint, null, "Invalid data is " + value.toString());
	   		} else {	// No infoObjects in the info object set match, but extensible so must be valid.
	   			// A null is pushed so last_value still gets one entry per checked lookup, even
	   			// when no object matched.
	   			checker.last_value.push(null);
	   			return true;
	   		}
   
	   } else {
	       InfoObject io = (InfoObject) elems.nextElement();
	       // The matched object is left on last_value for later checks to use.
	       checker.last_value.push(io);
	   }
   } catch (Exception ex) {
   		throw ConstraintCheckerException.wrapException(ex);
   }

   return true;
}

}
