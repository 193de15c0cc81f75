package com.obvivia.coders.ber;

import com.obvivia.coders.TraceEvent;

class BerTraceBeginConstructed
    extends TraceEvent
{
    /**
     * Returns the event identifier shared by all instances of this class.
     *
     * @return an identifier for this TraceEvent class.
     */
    public final int getEventID()
    {
        return cEventID;
    }


    static Class loadClass(String name)
    {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError( x.getMessage() );
        }
    }


    static Class cachedClass;

    /** The global static class identifier */
    final static int cEventID = ((cachedClass != null) ? cachedClass :
        (cachedClass=loadClass("com.obvivia.coders.ber.BerTraceBeginConstructed"))).hashCode();
}
