/*
 * Checks a SIZE constraint by turning the value's size into an INTEGER and checking that number
 * against the constraint's inner constraints, using the primitive the checker supplies for INTEGER
 * values. A false result or a thrown ConstraintCheckerException is reported as a _sizeConstraint
 * exception that states the size.
 */
package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.BitString;
import com.obvivia.asn1.GeneralString;
import com.obvivia.asn1.GraphicString;
import com.obvivia.asn1.INTEGER;
import com.obvivia.asn1.ObjectDescriptor;
import com.obvivia.asn1.Sizeable;
import com.obvivia.asn1.TeletexString;
import com.obvivia.asn1.UTF8String;
import com.obvivia.asn1.VideotexString;
import com.obvivia.metadata.BitStringInfo;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.SizeConstraint;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.BitTool;
import com.obvivia.util.ExceptionDescriptor;

/**
 * This is the constraint predicate for Size metadata.
 */
class SizeConstraintPredicate extends ConstraintPredicate {

static ConstraintPredicate c_predicate = new SizeConstraintPredicate();

boolean checkPredicate(ConstraintChecker checker, AbstractData value, TypeInfo type, Constraints constraints)
                throws ConstraintCheckerException  {
   boolean result = true;
   
   // Values of the six string types recognized by isaNKMCString skip the size check and pass.
   if ( isaNKMCString(value) == true ) return result;

   SizeConstraint sc = (SizeConstraint) constraints;
   
   /*	The size reported by the value is checked against the size constraints
   	as an INTEGER value.
	*/
   Sizeable av = (Sizeable) value;
   int size = av.getSize();
   
  	/* Handle BitStrings with named-bits, whose size is defined relative to trailing zeroes.  */
   if ( value instanceof BitString ) {
       // For a BitString, type must be a BitStringInfo. When it has named bits, the size comes
       // from BitTool.padOrTruncate rather than from getSize.
       BitStringInfo bsi = (BitStringInfo) type;
       if ( bsi.hasNamedBits() == true ) {
       	size = BitTool.padOrTruncate((BitString)value, bsi);
   	 }
   }
   	
    INTEGER sizeV = new INTEGER(size);
	
   try {
   		ConstraintCheckerPrimitive p = checker.primitive(sizeV);

   		result = p.checkConstraints(checker, sizeV, type, sc.getConstraints() );
   		if(!result) {
   			throw new ConstraintCheckerException(ExceptionDescriptor._sizeConstraint, null, "Size of " + size + " is out of range");
   		}
   }
   catch (ConstraintCheckerException ex) {
   		// Replaces the inner exception, so the inner constraint's own message is not kept; for
   		// example, size 5 under SIZE(1..4) reports "Size of 5 is out of range". The exception
   		// thrown for a false result also lands here.
   		throw new ConstraintCheckerException(ExceptionDescriptor._sizeConstraint, null, "Size of " + size + " is out of range");
   }
   catch (Exception ex) {
   		throw ConstraintCheckerException.wrapException(ex);
   }
   
   return result;
}

boolean
isaNKMCString(AbstractData value)
{
	boolean	result = true;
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
