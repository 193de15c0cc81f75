package com.obvivia.metadata;

import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintPredicate;

/**
 * Pairs a table constraint with the fields bound to it. Both parts are stored as given and read
 * separately through their getters.
 */
public class ComponentRelationConstraint extends Constraints {
    protected TableConstraint mTableConstraint;
    protected ComponentRelations mComponentRelations;

    /**
     * Create the ComponentRelationConstraint object.
     * 
     * @param TableConstraint  The table constraint used by this
     *                         component relation constraint.
     * @param componentRelation              The set of fields bound in this component relation constraint.
     * </p>
     */
    public ComponentRelationConstraint(TableConstraint TableConstraint, 
                                ComponentRelations componentRelation) {
        mTableConstraint  = TableConstraint;
        mComponentRelations = componentRelation;
    }

    /**
     * Returns the ComponentRelations object representing the set of fields bound in this
     * component relation constraint.
     * </p>
     * @return the component relations
     */
    public ComponentRelations getComponentRelations() {
        return mComponentRelations;
    }

    public ConstraintPredicate getPredicate(ConstraintChecker cc) {
        // Passing this with its own static type makes the checker use the overload it has for this
        // class.
        return cc.getPredicate(this);
    }
    
    /**
     * Returns the TableConstraint object related to this constraint.
     *
     * @return The TableConstraint.
     */
    public TableConstraint getTableConstraint()
    {
        return mTableConstraint;
    }
}
