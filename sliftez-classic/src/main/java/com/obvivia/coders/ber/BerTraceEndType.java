/*
 * Marks the end of a type's trace, at which BerTracer restores the indent level saved at the
 * matching begin-type event. The event ID is the hash code of this class's Class object.
 */
package com.obvivia.coders.ber;

import com.obvivia.coders.TraceEvent;

/**
 *  This event signals the end of the processing of a type.
 */
class BerTraceEndType
    extends TraceEvent {
    final public int getEventID() {
        return cEventID;
    }

    /**
     * The class is looked up by name once and cached in the static field; if it cannot be found,
     * NoClassDefFoundError is thrown.
     */
    final static int cEventID = (BerTraceEndType.berTraceEndTypeClass != null
            ? BerTraceEndType.berTraceEndTypeClass
            : (BerTraceEndType.berTraceEndTypeClass = classForName("com.obvivia.coders.ber.BerTraceEndType")))
            .hashCode();
    static Class berTraceEndTypeClass; /* for dynamically loading class */
    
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
