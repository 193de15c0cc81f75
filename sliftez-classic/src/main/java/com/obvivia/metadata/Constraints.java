package com.obvivia.metadata;

import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

/**
 * <code>Constraints</code> is the abstract base class of all
 * constraint classes.
 */
public abstract class Constraints {
    /**
     * Each subclass implements this as cc.getPredicate(this), so the checker receives the concrete
     * class.
     */
    public abstract ConstraintPredicate getPredicate(ConstraintChecker cc);
}
