package com.obvivia.coders.ber;

import com.obvivia.coders.TraceEvent;

/**
 *  This event signals the processing of the EOC octets found at
 * the end of constructed contents when the length is indefinite.
 */
class BerTraceEOC extends TraceEvent {
    /**
    *  Returns the event ID for this event.
    */
    final public int getEventID() {
        return cEventID;
    }

    /**
     * The ID is this class object's hash code. On this event BerTracer returns to the indentation
     * saved at the matching indefinite length.
     */
    final static int cEventID = (BerTraceEOC.berTraceEOCClass != null
            ? BerTraceEOC.berTraceEOCClass
            : (BerTraceEOC.berTraceEOCClass = classForName("com.obvivia.coders.ber.BerTraceEOC"))).hashCode();
    static Class berTraceEOCClass; /* for dynamically loading class */
    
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
