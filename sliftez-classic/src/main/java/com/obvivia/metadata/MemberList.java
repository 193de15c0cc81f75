/*
 * Ordered table of named integer values. Lookups scan it linearly: by value to get an index or a
 * name, or by position to get a member or a value.
 */
package com.obvivia.metadata;

public class MemberList
{
    protected MemberListElement[] mElements;
    
    public MemberList (MemberListElement[] elements)
    {
        mElements = elements;
    }
    
    public int count ()
    {
        // Only count tolerates a null array; the other methods dereference it directly.
        return mElements == null ? 0 : mElements.length;
    }
    
    /*
     * Returns value index or -1 if member not found
     */
    public int getIndex (long value)
    {
        // The first match wins, so when values are duplicated the lowest index is returned.
        for (int i = 0; i < mElements.length; i++)
            if (mElements [i].getValue () == value)
                return i;
        return -1;
    }
    
    public MemberListElement getMember (int index)
    {
        return mElements [index];
    }
    
    public String getMemberName (long value)
    {
        for (int i = 0; i < mElements.length; i++)
            if (mElements [i].getValue () == value)
                return mElements [i].getName ();
        return null;
    }
    
    public long getValue (int index)
    {
        return mElements [index].getValue ();
    }
    
}
