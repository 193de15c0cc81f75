package com.obvivia.coders.ber;

import com.obvivia.coders.TraceEvent;

import java.io.StringWriter;

/**
 *  This event signals the beginning of a nesting of two coders.
 */
class BerTraceBeginContaining extends TraceEvent {
    /**
     * buffer holds the child coder's trace when it was buffered. It is null when the child traced
     * straight to the shared output, which makes isBuffered() false.
     */
    BerTraceBeginContaining(StringWriter buffer) {
        mBuffer = buffer;
    }

    /**
    *  Returns a string containing the captured trace from the contained encoder.
    * This value may be null if no trace was buffered.
    */
    String getBufferedTrace() {
        return (mBuffer != null) ? mBuffer.toString() : null;
    }

    /**
    *  Returns the event ID for this event.
    */
    public int getEventID() {
        return cEventID;
    }

    /**
    *  Returns true if the trace events of the contained coder have been buffered
    * into a string which may subsequently be traced by the containing coder. If this
    * method returns false, the trace events of the contained coder have already been
    * traced to the output stream.
    */
    boolean isBuffered() {
        return mBuffer != null;
    }


    StringWriter mBuffer = null;

    /**
     * The ID is this class object's hash code, so it holds only within one run.
     * berTraceBeginContainingClass is declared below with no initializer, so the value stored here
     * is kept.
     */
    final static int cEventID = (BerTraceBeginContaining.berTraceBeginContainingClass != null
            ? BerTraceBeginContaining.berTraceBeginContainingClass
            : (BerTraceBeginContaining.berTraceBeginContainingClass = classForName("com.obvivia.coders.ber.BerTraceBeginContaining")))
            .hashCode();
    static Class berTraceBeginContainingClass; /* for dynamically loading class */
    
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
