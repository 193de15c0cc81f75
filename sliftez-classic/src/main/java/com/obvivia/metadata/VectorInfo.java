package com.obvivia.metadata;

/**
 * Provides type information for vectorized types.
 */
public class VectorInfo extends TypeInfo{
	
	// -Constructor--------------------------------------------------------
    /**
     * Constructs a VectorInfo object, specifying the type's bounds,
     *  and related information. These are available through
     * getXxx methods.
     * 
     * @param tags          an array containing the type's tag set
     * @param className     the fully-qualified Java class name that
     *                          represents this type
     * @param asn1Name      the ASN.1 module and type name of this type
     * @param flags			a set of flags describing various attributes of the
     * 						type
     * @param constraints 	the constraints specified on this type
     * @param bounds		the vector bounds
     */
    public VectorInfo(Tags tags, QName className, QName asn1Name,
                      int flags, Constraints constraints, Bounds bounds) {
        // Null bounds mean the vector is unbounded, which isBounded reports.
        super(tags, className, asn1Name, flags, constraints);
        mBounds = bounds;
    }  

	// ---------------------------------------------------------------------
	// Methods
	// ---------------------------------------------------------------------
    
    /**
     * Returns the bounds of the type.
     * 
     * @return the bounds of the type 
     */
    public Bounds getBounds() {
        // This may be null; check isBounded first.
        return mBounds;
    }
	
    /**
     * Is this vector bounded
     * 
     * @return true if the vector is bounded; false otherwise
     */
    public boolean isBounded() {
    	// Boundedness is only whether bounds were supplied.
    	return (mBounds != null);
    }
	
    // -----------------------------------------------------------------------
    //  Data
    // -----------------------------------------------------------------------
    protected Bounds    mBounds;
}
