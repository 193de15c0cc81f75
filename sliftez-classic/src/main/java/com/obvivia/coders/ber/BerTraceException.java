package com.obvivia.coders.ber;

import com.obvivia.coders.TraceEvent;

/**
 *  This event signals that an exception has occurred.
 */
class BerTraceException
    extends TraceEvent {
    /**
     * The exception's text is always traced, and its stack trace only when exception tracing is
     * enabled. e must not be null, since toString is called on it.
     */
    BerTraceException(Exception e) {
        mException = e;
    }

    /**
    *  Returns the event ID for this event.
    */
    final public int getEventID() {
        return cEventID;
    }

    /**
    *  Returns the exception instance related to this event.
    */
    Exception getException() {
        return mException;
    }

    Exception mException = null;

    /**
     * The ID is this class object's hash code.
     */
    final static int cEventID = (BerTraceException.berTraceExceptionClass != null
            ? BerTraceException.berTraceExceptionClass
            : (BerTraceException.berTraceExceptionClass = classForName("com.obvivia.coders.ber.BerTraceException")))
            .hashCode();
    static Class berTraceExceptionClass; /* for dynamically loading class */
    
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
