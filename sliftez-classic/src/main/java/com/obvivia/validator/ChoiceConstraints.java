/*
 * Validates a choice value. Constraints on the choice itself are checked first. The chosen
 * alternative is then found among the choice's fields by its one-based chosen flag. It is
 * validated recursively through the checker's primitive for that value, using the alternative's
 * own type and constraints. Failures from the alternative gain a context entry naming that
 * alternative before they propagate.
 */
package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.Choice;
import com.obvivia.asn1.VisitorException;
import com.obvivia.metadata.ChoiceInfo;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

public class ChoiceConstraints extends ConstraintCheckerPrimitive {
    static ConstraintCheckerPrimitive c_primitive = new ChoiceConstraints();

    public boolean checkConstraints(
    ConstraintChecker constraintChecker,
    AbstractData value,
    TypeInfo typeInfo,
    Constraints constraints)
    throws ClassNotFoundException, MetadataException, ConstraintCheckerException{
        ChoiceInfo choiceInfo = (ChoiceInfo)typeInfo;
        Choice choiceValue = (Choice)value;
        int actual_child_flag;
        TypeInfo actualType;
        AbstractData actualValue = null;
        FieldInfo actualTypeFieldInfo = null;
        boolean res =
            PrimitiveConstraints.c_primitive.checkConstraints(
                constraintChecker, value, choiceInfo, constraints);

        actualValue = choiceValue.getTrueChosenValue();

        Fields fields = choiceInfo.getFields();
        // Without field metadata the alternative cannot be resolved, so only the result of the
        // choice-level check is returned.
        if(fields == null) {
        return res;
        }

        actual_child_flag = choiceValue.getChosenFlag();
        // Flags are one-based. A flag outside 1..count, such as 4 for a choice with three fields,
        // is accepted for an extensible choice and rejected otherwise.
        if(
            actual_child_flag < 1 || 
            actual_child_flag > fields.count()) {
            if(choiceInfo.isExtensible()) {
                return true;
            } else {
                throw new ConstraintCheckerException(
                        ExceptionDescriptor._bad_choice,
                        null,
                        actual_child_flag);
            }
        }

        // For example, flag 2 selects field index 1.
        actualTypeFieldInfo =
                    (FieldInfo)fields.getFieldInfo(actual_child_flag - 1);
        actualType = actualTypeFieldInfo.getTypeInfo();

        try
        {
          // Because of the short-circuit, a false result from the choice-level check skips the
          // alternative's check entirely.
          return res
            &&
          constraintChecker.primitive(actualValue).checkConstraints(
            constraintChecker, 
            actualValue, 
            actualType, 
            actualType.getConstraints());
        }
        catch (ConstraintCheckerException e)
        {
          e.appendToContextTrace (
            VisitorException.constructContext(
              actualType, actualTypeFieldInfo, actual_child_flag 
            )
          );
          throw e;
        }
    }
}
