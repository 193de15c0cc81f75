package com.obvivia.coders.per;

import com.obvivia.coders.TraceEvent;

/**
 * Trace event emitted when starting to encode a sequence/set/choice type
 * during the encoding of a list of unencoded fields.
 **/

class PerTraceComponents extends TraceEvent {
    int mFieldCount = 0;
    /**
     * This is the identity hash of the Class object, valid for one run only.
     */
    static final int cEventID = classForName(
            "com.obvivia.coders.per.PerTraceComponents").hashCode();

    // CONSTRUCTORS

    PerTraceComponents(int components) {
        // This is the number of fields in the list of unencoded fields being processed.
        mFieldCount = components;
    }

    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Get the ID of the event this instance describes.
     *
     * @return The identifier of the event.
     */
    public final int getEventID() {
        return cEventID;
    }

    /**
     * Get the number of fields encoded or decoded for this collection.
     *
     * @return The number of fields.
     */
    int getFieldCount() {
        return mFieldCount;
    }
}
