package com.obvivia.coders.ber;

import com.obvivia.coders.TraceEvent;

/**
 *  This event signals the end of the processing of a field.
 */
class BerTraceEnd extends TraceEvent {
    /**
    *  Returns the event ID for this event.
    */
    final public int getEventID() {
        return cEventID;
    }


    /**
     * The ID is this class object's hash code. BerTracer ends the current output line on this
     * event.
     */
    final static int cEventID = (BerTraceEnd.berTraceEndClass != null
            ? BerTraceEnd.berTraceEndClass
            : (BerTraceEnd.berTraceEndClass = classForName("com.obvivia.coders.ber.BerTraceEnd"))).hashCode();
    static Class berTraceEndClass; /* for dynamically loading class */
    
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
