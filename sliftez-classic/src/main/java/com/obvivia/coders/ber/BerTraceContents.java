package com.obvivia.coders.ber;

import com.obvivia.coders.TraceEvent;

/**
 *  This event encapsulates the encoding/decoding values/contents of a field.
 */
class BerTraceContents extends TraceEvent {
    /**
     * A numeric value is stored as decimal text, e.g. -42 becomes "-42", so the tracer prints both
     * kinds the same way.
     */
    BerTraceContents(long field_contents) {
        mContents = Long.toString(field_contents);
    }

    BerTraceContents(String field_contents) {
        mContents = field_contents;
    }

    /**
    *  Returns the traced contents as a string.
    */
    String getContents() {
        return mContents;
    }

    /**
    *  Returns the event ID for this event.
    */
    final public int getEventID() {
        return cEventID;
    }

    String mContents = null;

    /**
     * The event ID is this class object's hash code and holds only within one run.
     */
    final static int cEventID = (BerTraceContents.berTraceContentsClass != null
            ? BerTraceContents.berTraceContentsClass
            : (BerTraceContents.berTraceContentsClass = classForName("com.obvivia.coders.ber.BerTraceContents")))
            .hashCode();
    static Class berTraceContentsClass; /* for dynamically loading class */
    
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
