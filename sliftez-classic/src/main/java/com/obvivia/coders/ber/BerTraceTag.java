package com.obvivia.coders.ber;

import com.obvivia.coders.TraceEvent;

/**
 *  This event encapsulates the tag of a field as well as the constructed status.
 */
class BerTraceTag extends TraceEvent {
    /**
     * tag is printed through BerCoder.formatTag. constructed selects the "constructed" or
     * "primitive" label printed after it.
     */
    BerTraceTag(short tag, boolean constructed) {
        mTag = tag;
        mConstructed = constructed;
    }

    /**
    *  Returns the event ID for this event.
    */
    final public int getEventID() {
        return cEventID;
    }

    /**
    *  Returns the traced tag as a short.
    */
    short getTag() {
        return mTag;
    }

    /**
    *  Returns true if the traced tag is a constructed type. Returns false
    * otherwise.
    */
    boolean isConstructed() {
        return mConstructed;
    }

    short mTag = 0;
    boolean mConstructed = false;

    /**
     * The ID is this class object's hash code, compared by value in BerTracer.trace.
     */
    final static int cEventID = (BerTraceTag.berTraceTagClass != null
            ? BerTraceTag.berTraceTagClass
            : (BerTraceTag.berTraceTagClass = classForName("com.obvivia.coders.ber.BerTraceTag"))).hashCode();
    static Class berTraceTagClass; /* for dynamically loading class */
    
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
