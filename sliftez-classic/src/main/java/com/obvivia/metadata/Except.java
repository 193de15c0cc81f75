package com.obvivia.metadata;

import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

/**
 * This class represents an EXCEPT operator between two constraints.
 * </p>
 */
public class Except extends Constraints {
    /**
     * Permitted values are those allowed by operand1 and not by operand2, so swapping the operands
     * changes the result.
     */
    protected Constraints mOperand1;
    protected Constraints mOperand2;

    /**
     * Constructs the Except constraint from two operands.
     * </p>
     *
     * @param operand1 An element of a constraint.
     * @param operand2 An element of a constraint.
     */
    public Except(Constraints operand1, Constraints operand2) {
        mOperand1 = operand1;
        mOperand2 = operand2;
    }

    /**
     * An element of a constraint.
     * </p>
     *
     * @return An element of a constraint.
     */
    public Constraints getOperand1() {
        return mOperand1;
    }

    /**
     * An element of a constraint.
     * </p>
     *
     * @return An element of a constraint.
     */
    public Constraints getOperand2() {
        return mOperand2;
    }

    public ConstraintPredicate getPredicate(ConstraintChecker cc) {
        return cc.getPredicate(this);
    }

}
