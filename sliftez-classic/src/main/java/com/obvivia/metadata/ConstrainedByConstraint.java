package com.obvivia.metadata;

import com.obvivia.asn1.ExternalChecker;
import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

/**
 * This class represents the metadata for a constraint that is a user-defined checker 
 * in the context of CONSTRAINED BY.
 * </p>
 */
public class ConstrainedByConstraint extends Constraints {
    /**
     * Checker supplied for CONSTRAINED BY. This class only carries it; the ConstraintChecker
     * obtains it through getExternalChecker().
     */
    protected ExternalChecker mChecker;

    /**
     * Constructs a ConstrainedByConstraint.
     * </p>
     *
     * @param checker The ExternalChecker object.
     */
    public ConstrainedByConstraint(ExternalChecker checker) {
        mChecker = checker;
    }

    /**
     * Returns the ExternalChecker object for this constraint.
     * </p>
     *
     * @return The ExternalChecker object for this constraint.
     */
    public ExternalChecker getExternalChecker() {
        return mChecker;
    }

    public ConstraintPredicate getPredicate(ConstraintChecker cc) {
        return cc.getPredicate(this);
    }
}
