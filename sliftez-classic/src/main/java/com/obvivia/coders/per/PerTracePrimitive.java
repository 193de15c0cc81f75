/*
 * Trace event describing one primitive value or one fragment of it: the length in bits, the
 * fragment number, the extensibility flags, and whether the length was encoded. PerTracer turns it
 * into a bracketed note after the item name, so fragment 2 with 128 bits prints " [fragment = 2,
 * length = 16.0]".
 */
package com.obvivia.coders.per;

import com.obvivia.coders.TraceEvent;

class PerTracePrimitive extends TraceEvent
{

    /**
     * A fragment of 0 means no fragment number is printed; from 2 upward, the tracer repeats the
     * current item name on a new line first.
     */
    PerTracePrimitive(long length, int fragment, boolean extensible, boolean extension, boolean encoded)
    {
        mLength = length;
        mFragment = fragment;
        mExtensible = extensible;
        mExtension = extension;
        mEncoded = encoded;
    }

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public final int getEventID()
    {
        return cEventID;
    }

    int getFragmentNo()
    {
        return mFragment;
    }

    long getLength()
    {
        return mLength;
    }

    boolean isEncoded()
    {
        return mEncoded;
    }

    boolean isExtensible()
    {
        return mExtensible;
    }

    boolean isExtension()
    {
        return mExtension;
    }

    /**
     * Measured in bits, not bytes.
     */
    long mLength = 0;
    int mFragment = 0;
    boolean mExtensible = false;
    boolean mExtension = false;
    boolean mEncoded = false;
    // Event identifier derived from the hash code of this class object
    static final int cEventID = ((PerTracePrimitive.cachedClass != null)
                                    ? PerTracePrimitive.cachedClass
                                    : (PerTracePrimitive.cachedClass = loadClass("com.obvivia.coders.per.PerTracePrimitive")))
                                    .hashCode();
    static Class cachedClass;

}
