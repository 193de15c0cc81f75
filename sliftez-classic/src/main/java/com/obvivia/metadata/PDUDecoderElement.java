/*
 * Links a tag to a qualified class name and loads the matching Java class when it is first
 * requested.
 */
package com.obvivia.metadata;

public class PDUDecoderElement
{
    protected short mTag;
    protected QName mName;
    protected Class mClass;
    
    public PDUDecoderElement (short tag, QName name)
    {
        mTag = tag;
        mName = name;
    }
    
    public Class getJavaClass () throws ClassNotFoundException
    {
        // Caches the class. A ClassNotFoundException leaves the cache null, so the next call
        // retries.
        if (mClass == null)
            mClass = Class.forName (getName ());
        return mClass;
    }
    
    public String getName ()
    {
        return mName.getName ();
    }
    
    public short getTag ()
    {
        return mTag;
    }
}
