package com.obvivia.metadata;

import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

/**
 * This class represents a constraint consisting of a set of root constraints
 * and a set of constraints in the extension addition.
 * </p>
 */
public class ExtensibleConstraint extends Constraints {
    /**
     * Root and extension constraints are stored separately and returned as given by
     * getRootConstraints() and getExtensionConstraints().
     */
    protected Constraints mRoot;
    protected Constraints mExtensions;

    /**
     * Constructs the ExtensibleConstraint object.
     * </p>
     *
     * @param root       The root constraints.
     * @param extensions The constraints added by the extension.
     */
    public ExtensibleConstraint(Constraints root, Constraints extensions) {
        mRoot = root;
        mExtensions = extensions;
    }

    /**
     * Returns the constraints added by the extension.
     * </p>
     *
     * @return The extension constraints.
     */
    public Constraints getExtensionConstraints() {
        return mExtensions;
    }

    public ConstraintPredicate getPredicate(ConstraintChecker cc) {
        return cc.getPredicate(this);
    }

    /**
     * Returns the root constraints.
     * </p>
     *
     * @return The root constraints.
     */
    public Constraints getRootConstraints() {
        return mRoot;
    }

}
