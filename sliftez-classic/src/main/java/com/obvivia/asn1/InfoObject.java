package com.obvivia.asn1;

/**
 * This class is the parent for class definitions of information object
 * class sets.
 *
 */
public abstract class InfoObject extends Sequence {
	
	/**
	 * Index of the unique field, or -1 if there is none.
	 */
	protected int mUniqueFieldIndex = -1;
	
    
    /**
     * Returns the index of the unique field.  Returns -1
     * if the information object does not have a unique field.
     */
    public int getUniqueFieldIndex() {
    	// Returns -1 when there is no unique field, and InfoObjectSet.lookup then returns null at
    	// once.
    	return mUniqueFieldIndex;
    }
    
}
