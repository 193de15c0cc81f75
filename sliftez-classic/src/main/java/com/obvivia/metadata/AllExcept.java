package com.obvivia.metadata;

import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

/**
 * This class represents a AllExcept value of a constraint.
 * </p>
 */
public class AllExcept extends Constraints {
    /**
     * Constraint whose permitted values are excluded. This object only holds it and passes it to
     * the checker.
     */
    protected Constraints mOperand;

    /**
     * Constructs the AllExcept constraint with the specified operand.
     * </p>
     *
     * @param operand  The Constraints object that is invoked by an AllExcept constraint.
     */
    public AllExcept(Constraints operand) {
        mOperand = operand;
    }

    /**
     * Returns the operand.
     * </p>
     *
     * @return The Constraints object invoked by the AllExcept constraint.
     */
    public Constraints getOperand() {
        return mOperand;
    }

    public ConstraintPredicate getPredicate(ConstraintChecker cc) {
        // Passing this with its own static type makes the checker use the overload it has for
        // AllExcept.
        return cc.getPredicate(this);
    }
}
