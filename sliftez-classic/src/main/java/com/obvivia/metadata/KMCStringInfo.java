/*
 * String type metadata extending VectorInfo with an optional PAInfo that gives the character
 * alphabet and its index mapping.
 */
package com.obvivia.metadata;

public class KMCStringInfo extends VectorInfo
{
    protected PAInfo mPaInfo;

    public KMCStringInfo (Tags tags, QName qname, QName alias,
                          int options, 
                          Constraints constraints, Bounds bounds, PAInfo paInfo)
    {
        super (tags, qname, alias, options, constraints, bounds);
        mPaInfo = paInfo;
    }
    
    public PAInfo getPAInfo ()
    {
        return mPaInfo;
    }
    
    public boolean isRestrictedString ()
    {
        // A null PAInfo marks an unrestricted string.
        return mPaInfo != null;
    }
}
