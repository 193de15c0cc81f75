package com.obvivia.coders.ber;

import com.obvivia.coders.TraceEvent;

/**
 *  This event signals the end of the processing of a constructed type.
 */
class BerTraceEndConstructed
    extends TraceEvent {
    /**
    *  Returns the event ID for this event.
    */
    final public int getEventID() {
        return cEventID;
    }

    /**
     * The ID is this class object's hash code. BerTracer recognises this event but prints nothing
     * for it, so it only marks structure.
     */
    final static int cEventID = (BerTraceEndConstructed.berTraceEndConstructedClass != null
            ? BerTraceEndConstructed.berTraceEndConstructedClass
            : (BerTraceEndConstructed.berTraceEndConstructedClass = classForName("com.obvivia.coders.ber.BerTraceEndConstructed")))
            .hashCode();
    static Class berTraceEndConstructedClass; /* for dynamically loading class */
    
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
