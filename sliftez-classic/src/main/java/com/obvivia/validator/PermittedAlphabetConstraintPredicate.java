/*
 * Enforces a permitted-alphabet constraint on strings by testing each character against the
 * constraint's PermittedAlphabet. The first rejected character raises a ConstraintCheckerException
 * whose message names it. Values of the six string types listed in isaNKMCString pass without
 * checking, and so does a constraint that has no alphabet.
 */
package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractString;
import com.obvivia.asn1.GeneralString;
import com.obvivia.asn1.GraphicString;
import com.obvivia.asn1.ObjectDescriptor;
import com.obvivia.asn1.TeletexString;
import com.obvivia.asn1.UTF8String;
import com.obvivia.asn1.VideotexString;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.PermittedAlphabet;
import com.obvivia.metadata.PermittedAlphabetConstraint;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

/**
 * This is the constraint predicate for PermittedAlphabet metadata.
 */
class PermittedAlphabetConstraintPredicate extends ConstraintPredicate {

static ConstraintPredicate c_predicate = new PermittedAlphabetConstraintPredicate();

/**
 * This checks the value by calling the <isCharacterValid> method on the referenced
 * PermittedAlphabet to check each character.
 */
boolean checkPredicate(ConstraintChecker checker, AbstractData value, TypeInfo type, Constraints constraints)
                throws ConstraintCheckerException  {
   boolean result = true;

   // Values of those string types are accepted as they are, with no character test.
   if ( isaNKMCString(value) == true ) return result;

   PermittedAlphabet pa = ((PermittedAlphabetConstraint) constraints).getPermittedAlphabet();
   if ( pa == null ) return result;
   
   // Any value that reaches this cast must be an AbstractString, or the cast throws. An empty
   // string skips the loop and returns true.
   AbstractString as = (AbstractString) value;
   int i;
	for (i = 0; i < as.getSize(); i++) {
		result = pa.isCharacterValid(as.getChar(i));
		if (result == false) {
			
			// Reached only for the first failing index. For example, with "ab?" and '?' not
			// permitted, it throws at i = 2 and names '?'.
			char badChar = (char)as.getChar(i);
			throw new ConstraintCheckerException(ExceptionDescriptor._oPA_constraint, null,
					"Invalid character is '" + badChar + "'");
			
		}
	}

   return result;
}

boolean
isaNKMCString(AbstractData value)
{
	boolean	result = true;
	// True for exactly the six listed types and false for every other value, including null.
	if ( (value instanceof VideotexString) == true
	||   (value instanceof TeletexString) == true
	||   (value instanceof GeneralString) == true
	||   (value instanceof GraphicString) == true
	||   (value instanceof ObjectDescriptor) == true
	||   (value instanceof UTF8String) == true ) {}
	else return false;

	return result;
}
}
