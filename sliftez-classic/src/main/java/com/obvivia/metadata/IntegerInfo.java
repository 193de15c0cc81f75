/*
 * Type metadata for integer types, adding optional value bounds and an optional list of named
 * values to the TypeInfo base.
 */
package com.obvivia.metadata;

public class IntegerInfo extends TypeInfo
{
    protected Bounds mBounds;
    protected MemberList mMemberList;
    
    public IntegerInfo (Tags tags, QName qname, QName alias,
                        int options, 
                        Constraints constraints, Bounds bounds, MemberList memberList)
    {
        super (tags, qname, alias, options, constraints);
        mBounds = bounds;
        mMemberList = memberList;
    }
    
    public Bounds getBounds ()
    {
        return mBounds;
    }
    
    public MemberList getMemberList ()
    {
        return mMemberList;
    }
    
    public boolean hasMemberList ()
    {
        // A null list, which the constructor accepts, means no named values; isBounded treats null
        // bounds the same way.
        return mMemberList != null;
    }
    
    public boolean isBounded ()
    {
        return mBounds != null;
    }
}
