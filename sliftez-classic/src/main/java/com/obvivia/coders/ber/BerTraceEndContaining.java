package com.obvivia.coders.ber;

import com.obvivia.asn1.GenericCoder;
import com.obvivia.coders.TraceEvent;

/**
 *  This event signals the end of the nesting of encoders/decoders.
 */
class BerTraceEndContaining extends TraceEvent {

    /**
     * buffered must match how the child tracer was configured, since BerTracer undoes indentation
     * differently in the two cases. childCoder must not be null, because its encoding rules are
     * read when the event is traced.
     */
    BerTraceEndContaining(GenericCoder childCoder, boolean buffered) {
        mChildCoder = childCoder;
        mBuffered = buffered;
    }

    /**
    *  Returns the child coder instance which is nested.
    */
    GenericCoder getChildCoder() {
        return mChildCoder;
    }

    /**
    *  Returns the event ID for this event.
    */
    final public int getEventID() {
        return cEventID;
    }

    /**
    *  Returns true if the trace events of the contained coder have been buffered
    * into a string which may subsequently be traced by the containing coder. If this
    * method returns false, the trace events of the contained coder have already been
    * traced to the output stream.
    */
    boolean isBuffered() {
        return mBuffered;
    }

    GenericCoder mChildCoder = null;
    boolean      mBuffered = false;

    /**
     * The ID is this class object's hash code.
     */
    final static int cEventID = (BerTraceEndContaining.berTraceEndContainingClass != null
            ? BerTraceEndContaining.berTraceEndContainingClass
            : (BerTraceEndContaining.berTraceEndContainingClass = classForName("com.obvivia.coders.ber.BerTraceEndContaining")))
            .hashCode();
    static Class berTraceEndContainingClass; /* for dynamically loading class */
    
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
