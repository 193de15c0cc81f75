package com.obvivia.coders.ber;

import com.obvivia.coders.TraceEvent;

/**
 *  This event signals the beginning of the processing of an element within
 * a constructed type. The element number is passed on to the event.
 */
class BerTraceElement
    extends TraceEvent {
    /**
     * element numbers the element within the constructed value. BerTracer only starts a new line
     * for this event and never prints the number.
     */
    BerTraceElement(int element) {
        mElement = element;
    }

    int getElement() {
        return mElement;
    }

    /**
    *  Returns the event ID for this event.
    */
    final public int getEventID() {
        return cEventID;
    }



    int mElement = 0;


    /**
     * The ID is this class object's hash code.
     */
    final static int cEventID = (BerTraceElement.berTraceElementClass != null
            ? BerTraceElement.berTraceElementClass
            : (BerTraceElement.berTraceElementClass = classForName("com.obvivia.coders.ber.BerTraceElement")))
            .hashCode();
    static Class berTraceElementClass; /* for dynamically loading class */
    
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
