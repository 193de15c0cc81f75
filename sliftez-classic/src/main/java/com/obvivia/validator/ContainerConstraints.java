/*
 * Checks a SequenceOf or SetOf: first its own constraints (such as size) through
 * PrimitiveConstraints, then each element against the element type's constraints, stopping further
 * element checks once the result is false.
 */
package com.obvivia.validator;

import com.obvivia.asn1.AbstractContainer;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.VisitorException;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;

public class ContainerConstraints extends ConstraintCheckerPrimitive {

  static ConstraintCheckerPrimitive c_primitive = new ContainerConstraints();


  boolean checkConstraints(ConstraintChecker visitor,
                           AbstractData data,
                           TypeInfo typeInfo,
                           Constraints constraints)
    throws ClassNotFoundException,
    ConstraintCheckerException,
    MetadataException
  {
    ContainerInfo containerInfo = (ContainerInfo)typeInfo;
    TypeInfo elementTypeInfo           = null;
    int index = 0;
    
    // This check is outside the try, so an exception thrown here gets no element frame in its
    // context trace.
    boolean is_valid = PrimitiveConstraints.c_primitive.checkConstraints(visitor, data, containerInfo, constraints);
    
    try {
      AbstractContainer containerData = (AbstractContainer)data;
      
      int size = containerData.getSize();
      // An empty container returns only the container-level result, and the element type is never
      // read.
      if (size <=0) return is_valid;

      AbstractData elementData = containerData.getElement(0);
      elementTypeInfo = containerInfo.getElementType();
      // The checker is picked once, from the first element, and reused for every element, which
      // relies on all elements being of the same kind.
      ConstraintCheckerPrimitive prim = visitor.primitive(elementData);

      for (index=0; index < size; index++) {
	if (index > 0) elementData = containerData.getElement(index);

	// The && short-circuits. After the first false, the remaining elements are skipped; for
	// example, if element 1 of 3 fails, element 2 is not checked.
	is_valid = is_valid && prim.checkConstraints(visitor, 
                                                     elementData, 
                                                     elementTypeInfo, 
                                                     elementTypeInfo.getConstraints());
      }

      return is_valid;
    } catch (ConstraintCheckerException ex) {
      // The frame names the element type and the index reached. If the failure happens before the
      // loop, elementTypeInfo may still be null and the index 0.
      ex.appendToContextTrace(VisitorException.constructContext(elementTypeInfo, null, index));
      throw ex;
    }
  }

}
