package com.obvivia.coders.ber;

import com.obvivia.coders.TraceEvent;

/**
 *  This event encapsulates the encoding/decoding length of a field.
 */
class BerTraceLength extends TraceEvent {
    /**
     * A negative length means indefinite length. BerTracer prints "indef" and expects a later EOC
     * event to match it.
     */
    BerTraceLength(long field_length) {
        mLength = field_length;
    }

    /**
    *  Returns the traced length as a long.
    */
    long getLength() {
        return mLength;
    }

    /**
    *  Returns the event ID for this event.
    */
    final public int getEventID() {
        return cEventID;
    }

    long mLength = 0;

    /**
     * The ID is this class object's hash code.
     */
    final static int cEventID = (BerTraceLength.berTraceLengthClass != null
            ? BerTraceLength.berTraceLengthClass
            : (BerTraceLength.berTraceLengthClass = classForName("com.obvivia.coders.ber.BerTraceLength")))
            .hashCode();
    static Class berTraceLengthClass; /* for dynamically loading class */
    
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
