/*
 * Pairs a name with a long value, readable through getters; MemberList searches these by value.
 */
package com.obvivia.metadata;

public class MemberListElement
{
    protected String mName;
    protected long mValue;
    
    public MemberListElement (String name, long value)
    {
        mName = name;
        mValue = value;
    }
    
    public String getName ()
    {
        return mName;
    }
    
    public long getValue ()
    {
        return mValue;
    }
}
