/*
 * Maps short tags to type names through an element table. It can build a data instance for a tag
 * through TypeInfo.forName and createInstance.
 */
package com.obvivia.metadata;

import com.obvivia.asn1.AbstractData;

public class PDUDecoder
{
    protected PDUDecoderElement[] mElements;
    
    public PDUDecoder (PDUDecoderElement[] elements)
    {
        mElements = elements;
    }
    
    public AbstractData createInstance (short tag) throws MetadataException, ClassNotFoundException,
                                                          InstantiationException, IllegalAccessException
    {
        String name = getClassName (tag);
        // An unknown tag returns null rather than throwing; reflection and metadata failures from
        // forName or createInstance propagate.
        if (name != null)
        {
            TypeInfo typeInfo = TypeInfo.forName (name);
            return typeInfo.createInstance ();
        }
        else
            return null;
    }
    
    public String getClassName (short tag)
    {
        // Linear scan. When tags are duplicated the first element wins, in getJavaClass too.
        for (int i = 0; i < mElements.length; i++)
            if (mElements [i].getTag () == tag)
                return mElements [i].getName ();
        return null;
    }
    
    public Class getJavaClass (short tag) throws ClassNotFoundException
    {
        for (int i = 0; i < mElements.length; i++)
            if (mElements [i].getTag () == tag)
                return mElements [i].getJavaClass ();
        return null;
    }
}
