/*
 * Trace event marking the end of an item; when it arrives, PerTracer pops the item's name from its
 * stack and lowers the indent level.
 */
package com.obvivia.coders.per;

import com.obvivia.coders.TraceEvent;

class PerTraceEndItem extends TraceEvent
{
    /**
     * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError, an
     * Error, so the static initializer of cEventID needs no checked-exception handling.
     */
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

    // Event identifier derived from the hash code of this class object
    static final int cEventID = ((PerTraceEndItem.cachedClass != null)
                                    ? PerTraceEndItem.cachedClass
                                    : (PerTraceEndItem.cachedClass = loadClass("com.obvivia.coders.per.PerTraceEndItem")))
                                    .hashCode();

    static Class cachedClass;
}
