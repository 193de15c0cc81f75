package com.obvivia.metadata;

/**
 * ComponentRelations holds the component relations of a component
 * relation constraint.       
 */
public class ComponentRelations {
    protected ComponentRelation[] mComponentRelations;

    /**
     * Instantiates this object with the list of components
     * used by the ComponentRelationConstraint.
     *       
     * @param  componentRelations  ComponentRelation objects, each holding a zero based field
     *                             index and a reference to the field metadata.
     */
    public ComponentRelations (ComponentRelation[] componentRelations)
    {
        mComponentRelations = componentRelations;
    }


    /**
     *  This method returns the number of ComponentRelation elements.
     *
     * @return  int       Number of ComponentRelation elements, or zero if there are none.  
     */
    public int count()
    {
        // A null array counts as zero relations, so a loop up to count() runs zero times.
        return mComponentRelations == null ? 0 : mComponentRelations.length;
    }

    /**
     * This method returns the ComponentRelation at the given index.
     *
     * @param fieldIndex Index number of the ComponentRelation.
     * @return  ComponentRelation  The ComponentRelation object.
     */
    public ComponentRelation getComponentRelations (int fieldIndex)
    {
        // Valid indexes run from 0 to count()-1. Any other index, or a null array, throws.
        return mComponentRelations[fieldIndex];
    }

}
