/*
 * Trace event wrapping an exception raised while coding; PerTracer prints its text on a fresh line
 * and, when exception tracing is enabled, its stack trace.
 */
package com.obvivia.coders.per;

import com.obvivia.coders.TraceEvent;

class PerTraceException extends TraceEvent
{
    /**
     * The exception must not be null, since PerTracer calls toString and possibly printStackTrace
     * on it.
     */
    PerTraceException(Exception e)
    {
        mException = e;
    }

    /**
     * Wraps a missing class in NoClassDefFoundError so the lookup can run inside the static
     * cEventID initializer without a checked exception.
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

    Exception getException()
    {
        return mException;
    }

    Exception mException = null;
    // Event identifier derived from the hash code of this class object
    static final int cEventID = ((PerTraceException.cachedClass != null)
                                    ? PerTraceException.cachedClass
                                    : (PerTraceException.cachedClass = loadClass("com.obvivia.coders.per.PerTraceException")))
                                    .hashCode();
    static Class cachedClass;
}
