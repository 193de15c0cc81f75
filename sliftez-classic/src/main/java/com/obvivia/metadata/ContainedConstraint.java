package com.obvivia.metadata;

import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

/**
 * This class represents a constraint referring to a contained type.
 * </p>
 */
public class ContainedConstraint extends Constraints {
    protected TypeInfoRef mTypeInfoRef;

    /**
     * Constructs the ContainedConstraint object.
     * </p>
     *
     * @param typeInfoRef The reference to the contained type metadata.
     */
    public ContainedConstraint(TypeInfoRef typeInfoRef) {
        super();
        // Nothing is resolved here; the reference is followed only when getTypeInfo() is called.
        mTypeInfoRef = typeInfoRef;
    }

    public ConstraintPredicate getPredicate(ConstraintChecker cc) {
        return cc.getPredicate(this);
    }

    /**
     * Returns the TypeInfo object describing the type.
     * </p>
     *
     * @return The TypeInfo object.
     */
    public TypeInfo getTypeInfo() throws MetadataException {
        // Goes through the reference on each call; a MetadataException from resolution propagates.
        return mTypeInfoRef.getTypeInfo();
    }
}
