package com.obvivia.metadata;

import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

/**
 * This class represents a compound constraint wrapping another Constraints object.
 * </p>
 */
public class CompoundConstraint extends Constraints {
    /**
     * Holds one inner constraint. The checker receives the wrapper through its own getPredicate
     * overload and reaches the inner one through getConstraints().
     */
    protected Constraints mConstraints;

    /**
     * Constructs the CompoundConstraint object.
     * </p>
     *
     * @param constraints Constraints object that the compound relation applies to.
     */
    public CompoundConstraint(Constraints constraints) {
        mConstraints = constraints;
    }

    /**
     * Returns the Constraints object the compound relation applies to.
     * </p>
     *
     * @return The Constraints object.
     */
    public Constraints getConstraints() {
        return mConstraints;
    }

    public ConstraintPredicate getPredicate(ConstraintChecker cc) {
        return cc.getPredicate(this);
    }
}
