/*
 * Validates a collection value. Constraints on the collection as a whole are checked first. Each
 * field is then taken in metadata order, tested for presence and, when present, validated
 * recursively through the checker's primitive for that component with the field's own type and
 * constraints. The boolean result is the AND of all these checks. When the type opens a new scope,
 * the depth of the checker's shared last_value stack is recorded on entry and restored on normal
 * exit, so entries pushed by nested checks do not outlive this collection.
 */
package com.obvivia.validator;

import com.obvivia.asn1.AbstractCollection;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractOpenType;
import com.obvivia.asn1.VisitorException;
import com.obvivia.metadata.CollectionInfo;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.DeferredComponentInfo;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;

public class CollectionConstraints extends ConstraintCheckerPrimitive {
    static ConstraintCheckerPrimitive c_primitive = new CollectionConstraints();
    public boolean checkConstraints(
    ConstraintChecker constraintChecker,
    AbstractData value,
    TypeInfo typeInfo,
    Constraints constraints)
    throws ClassNotFoundException, MetadataException, ConstraintCheckerException{
        CollectionInfo collectionInfo = (CollectionInfo) typeInfo;

        boolean hasAllComponentsPresent = true;
        int scopeToPopToUponExit = 0;
        AbstractCollection collection;
        Fields fields;
        FieldInfo fieldInfo;
        TypeInfo type;
        AbstractData element;
        int componentIndex = -1, numFields;

        //without type information there is nothing to check
        if(collectionInfo == null)
        {
          return hasAllComponentsPresent;
        }
        
        //process subtype constraints
        hasAllComponentsPresent =
          PrimitiveConstraints.c_primitive.checkConstraints(
            constraintChecker,
            value,
            collectionInfo,
            constraints);
            
        if( ((CollectionInfo)collectionInfo).isNewScope() )
        {
          // For example, a stack of size 3 here that grows to 5 during the loop is popped twice at
          // the end.
          scopeToPopToUponExit = constraintChecker.last_value.size();
        }
        collection = (AbstractCollection)value;
        fields = collectionInfo.getFields();

        numFields = fields.count();
        for (int fieldNum = 0; fieldNum < numFields; fieldNum++) 
        {
        // get the field information
        fieldInfo = fields.getFieldInfo(fieldNum);
        try 
        {
            // Mandatory fields are assumed present; only optional and extension fields are tested
            // below.
            boolean fieldDataExists = true;

            // optional and extension fields are checked for presence;
            // all fields take the componentIndex from the field ID
            if (fieldInfo.isOptional() || fieldInfo.isExtension()) 
            {
                // if this is a removed field, then there is no data
                // for this field
                if (fieldInfo.isRemoved()) 
                {
                    // A removed field keeps the previous componentIndex, but that index is never
                    // read because no data is fetched for it.
                    fieldDataExists = false;
                }
                else 
                {
                    // optional and extension additions use the
                    // FieldInfo's field ID
                    componentIndex = fieldInfo.getFieldId();

                    // Determine the presence of the field
                    fieldDataExists =
                        ((AbstractCollection)collection)
                        .componentIsPresent(componentIndex);
                }
            }
            else
            {
                // mandatory root items also use the FieldInfo's field ID
                componentIndex = fieldInfo.getFieldId();
            }

            if (fieldDataExists) 
            {
                type = fieldInfo.getTypeInfo();
                element = (AbstractData) collection.getComponent(componentIndex);
                // A deferred field holds an open type wrapper, so its decoded value and the
                // deferred component's actual type replace the raw element and type.
                if (fieldInfo.isDeferred()) {
                    element = ((AbstractOpenType)element).getDecodedValue();
                    type = ((DeferredComponentInfo)type).getComponentType();
                }

                // A deferred field that has not been decoded yields null and is skipped rather
                // than checked. For any other field, a null element is still passed to the
                // checker.
                if (element != null || !fieldInfo.isDeferred())
                {          
                  // Once a component fails, the short-circuit stops checking later components,
                  // though the presence tests still run.
                  hasAllComponentsPresent = 
                    hasAllComponentsPresent
                    &&
                    constraintChecker.primitive(element).checkConstraints(
                      constraintChecker, 
                      element, 
                      type, 
                      type.getConstraints());
                }
            }
        } catch (ConstraintCheckerException e)
        {
          // The context names the failing field by its metadata with index -1, and the exception
          // is then rethrown unchanged.
          e.appendToContextTrace (
            VisitorException.constructContext(
              fieldInfo.getTypeInfo(), fieldInfo, -1 
            )
          );
          throw e;
        } catch (Exception e) {
              // Any other failure, such as a failed cast, is wrapped so that it leaves the loop as
              // a ConstraintCheckerException.
              throw ConstraintCheckerException.wrapException(e);
            }
        }
        
        if (((CollectionInfo)collectionInfo).isNewScope())
        {
          while (scopeToPopToUponExit < constraintChecker.last_value.size())
          {
            constraintChecker.last_value.pop();
          } 
        } 
        return hasAllComponentsPresent;
    }
}
