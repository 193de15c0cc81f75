package com.obvivia.validator;

import com.obvivia.asn1.AbstractCollection;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.InfoObject;
import com.obvivia.asn1.InfoObjectSet;
import com.obvivia.asn1.OpenType;
import com.obvivia.metadata.ComponentRelationConstraint;
import com.obvivia.metadata.ComponentRelations;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.TableConstraint;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.util.Enumeration;

/**
 * Requires the value, together with the related sibling components, to select an object from the
 * table constraint's information object set.
 */
class ComponentRelationConstraintPredicate extends ConstraintPredicate {

  static ConstraintPredicate c_predicate = new ComponentRelationConstraintPredicate();  

  boolean checkPredicate(
    ConstraintChecker constraintChecker, 
    AbstractData value, 
    TypeInfo typeInfo, 
    Constraints constraints) throws ConstraintCheckerException {

    InfoObject infoObject;
    ComponentRelationConstraint componentRelation = null;
    ComponentRelations componentRelations;
    TableConstraint tableConstraint;
    InfoObjectSet objSet;
    Enumeration enumeration;
    int i, infoFieldIndex;
    int lookupField = -1;
    TypeInfo openType = null;
    AbstractData openValue = null;
    AbstractCollection collection;

    componentRelation = (ComponentRelationConstraint)constraints;
    tableConstraint = componentRelation.getTableConstraint();
    componentRelations = componentRelation.getComponentRelations();

    objSet = tableConstraint.getInfoObjectSet();
    lookupField = tableConstraint.getLookupFieldIndex();

    try
    {
      // The top of last_value is the information object of the enclosing collection. A null
      // entry means there is nothing to relate against, so the check passes.
      collection = (InfoObject)constraintChecker.last_value.peek();

      if (collection == null)
      {
        return true;
      }
      
      // The lookup still uses the open type wrapper itself. An open type that is not decoded
      // passes, and a decoded one is checked against its own type at the end.
      if (value instanceof OpenType)
      {
        openValue = ((OpenType)value).getDecodedValue();
        if (openValue == null) 
        {
          return true;
        }
        openType = openValue.getTypeInfo();
      }

      /**
       * Fetch the first enumeration for the lookup field.
       */
      enumeration = objSet.lookup(null, lookupField, value);

      /**
       * For each component relation, fetch the info object associated
       * with the object set specified by the component relation.
       */
      i = 0;
      // Each relation narrows the previous enumeration. The same index selects both the info field
      // and the collection component it is matched against. A null enumeration stops the
      // narrowing.
      while((enumeration != null) && (i < componentRelations.count()))
      {
        infoFieldIndex = componentRelations.getComponentRelations(i).getInfoFieldIndex();
        enumeration = objSet.lookup(enumeration, infoFieldIndex, collection.getComponent(infoFieldIndex));
        i++;
      }

      if((enumeration == null) || !enumeration.hasMoreElements())
      {
        if (objSet.isExtensible())
        {
          // an extensible object set accepts values without a matching object
          return true;
        } else 
        {
          // When there is an open value, the error names its type rather than the raw data.
          if (openValue != null)
          {
            throw new ConstraintCheckerException(ExceptionDescriptor._componentRelation,
              null,
              "Value has invalid type " + openValue.getTypeInfo().getASN1TypeName());
          }
          else
          {
            throw new ConstraintCheckerException(ExceptionDescriptor._componentRelation, 
              null, 
              "Invalid data is " + value.toString());
          }
        }   
      }

      // substitute pointer to the collection with pointer to
      // the object assigned to this collection
      infoObject = (InfoObject)enumeration.nextElement();
      // Pop then push keeps the stack depth unchanged, so the enclosing collection's scope restore
      // still pops the right number of entries.
      constraintChecker.last_value.pop();
      constraintChecker.last_value.push(infoObject);
      
      boolean result = true;
      if (openValue != null)
      {  
        // Only a decoded open value is checked further, against its own type's constraints.
        result =
          constraintChecker.primitive(openValue).checkConstraints(
            constraintChecker, openValue, openType, openType.getConstraints());
      } 
      return result; 
    }
    catch (Exception e)
    {
      throw ConstraintCheckerException.wrapException(e);
    }
  }
}
