package com.obvivia.coders.ber;

import com.obvivia.coders.TraceEvent;

/**
 *  This event signals the start processing of a field within a type
 * consisting of multiple fields. The name of the field is encapsulated along
 * with the event.
 */
class BerTraceField
    extends TraceEvent {
    /**
     * The field name is printed followed by a space. The next tag event then adds ": " on the same
     * line before the tag.
     */
    BerTraceField(String fieldName) {
        mFieldName = fieldName;
    }

    /**
    *  Returns the event ID for this event.
    */
    final public int getEventID() {
        return cEventID;
    }

    /**
    *  Returns the field name.
    */
    String getFieldName() {
        return mFieldName;
    }

    String mFieldName = null;

    /**
     * The ID is this class object's hash code.
     */
    final static int cEventID = (BerTraceField.berTraceFieldClass != null
            ? BerTraceField.berTraceFieldClass
            : (BerTraceField.berTraceFieldClass = classForName("com.obvivia.coders.ber.BerTraceField")))
            .hashCode();
    static Class berTraceFieldClass; /* for dynamically loading class */
    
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
