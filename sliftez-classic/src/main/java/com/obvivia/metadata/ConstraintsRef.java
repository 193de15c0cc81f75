package com.obvivia.metadata;

import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

/**
 * This class represents a reference to constraints defined in the metadata.
 * </p>
 */
public class ConstraintsRef extends Constraints {
    protected TypeInfoRef mTypeInfoRef;
    protected Constraints mConstraints;

    /**
     * Constructs the ConstraintsRef object.
     * </p>
     *
     * @param name The QName of the type whose constraints are referenced.
     */
    public ConstraintsRef(QName name) {
        // Only the name is stored. No lookup happens here, so the referenced type need not be
        // resolvable at construction.
        mTypeInfoRef = new TypeInfoRef(name);
        mConstraints = null;
    }

    /**
     * Returns the Constraints object that is referenced.
     * </p>
     *
     * @return The Constraints object with which the reference name is associated.
     */
    public Constraints getConstraints() throws MetadataException {
        // The lookup runs on first use and its result is cached. If the referenced type has null
        // constraints, the lookup repeats on every call.
        if (mConstraints == null)
            mConstraints = mTypeInfoRef.getTypeInfo().getConstraints();
        return mConstraints;
    }

    public ConstraintPredicate getPredicate(ConstraintChecker cc) {
        return cc.getPredicate(this);
    }
}
