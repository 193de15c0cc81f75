package com.obvivia.coders.ber;

import com.obvivia.coders.TraceEvent;

/**
 *  This event signals the beginning of the encoding or decoding of a type.
 * It gives information about the encoding rules used.
 */
class BerTraceBeginType extends TraceEvent {
    BerTraceBeginType(String typeName, String builtinName, int numTags, boolean tagless) {
        mTypeName = typeName;
        mBuiltinName = builtinName;
        mNumTags = numTags;
        mTagless = tagless;
    }

    /**
    *  Returns the event ID for this event.
    */
    final public int getEventID() {
        return cEventID;
    }


    /**
     * With no type name this returns the builtin name alone; otherwise both names joined by a
     * space, e.g. "Rec" and "SEQUENCE" give "Rec SEQUENCE".
     */
    String getItemName() {
        if (mTypeName == null) {

            return mBuiltinName;
        }
        else {

            return (new StringBuffer(String.valueOf(mTypeName))).append(' ').append(mBuiltinName).toString();
        }
    }

    int getNumTags() {
        return mNumTags;
    }


    boolean isTagless() {
        return mTagless;
    }

    String  mTypeName = null;
    String  mBuiltinName = null;
    int     mNumTags = 0;
    boolean mTagless = false;

    static Class berTraceBeginTypeClass; /* for dynamically loading class */
    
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
    /**
     * The dispatch ID is this class object's hash code, which BerTracer.trace compares by value
     * against each event class's ID.
     */
    final static int cEventID = (berTraceBeginTypeClass != null
            ? berTraceBeginTypeClass
            : (berTraceBeginTypeClass = classForName("com.obvivia.coders.ber.BerTraceBeginType"))).hashCode();
}
