/*
 * Type metadata for open types, holding a second Constraints for the effective type beside the
 * general constraints passed to TypeInfo.
 */
package com.obvivia.metadata;

/**
 * Type information for open types.
 */
public class OpenTypeInfo extends TypeInfo
{
    protected Constraints mEffectiveTypeConstraint;

    public OpenTypeInfo (Tags tags, QName qname, QName alias,
                         int options, 
                         Constraints constraints, Constraints effectiveTypeConstraint)
    {
        super (tags, qname, alias, options, constraints);
        mEffectiveTypeConstraint = effectiveTypeConstraint;
    }
    
    public Constraints getEffectiveTypeConstraint ()
    {
        return mEffectiveTypeConstraint;
    }
    
}
