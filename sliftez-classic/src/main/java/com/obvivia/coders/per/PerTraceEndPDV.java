/*
 * Trace event closing a PDV and carrying its total length in bits; PerTracer prints that length
 * only when the outermost of any nested PDVs ends.
 */
package com.obvivia.coders.per;

import com.obvivia.coders.TraceEvent;

class PerTraceEndPDV extends TraceEvent
{
    /**
     * The length is in bits, because PerTracer prints it through printNumBits: 19 becomes "2.3".
     */
    PerTraceEndPDV(long length)
    {
        mPDVLength = length;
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

    long getPDVLength()
    {
        return mPDVLength;
    }

    long mPDVLength = 0;
    // Event identifier derived from the hash code of this class object
    static final int cEventID = ((PerTraceEndPDV.cachedClass != null)
                                    ? PerTraceEndPDV.cachedClass
                                    : (PerTraceEndPDV.cachedClass = loadClass("com.obvivia.coders.per.PerTraceEndPDV")))
                                    .hashCode();
    /**
     * Filled lazily by cEventID's initializer through loadClass, and reused if already set.
     */
    static Class cachedClass;
}
