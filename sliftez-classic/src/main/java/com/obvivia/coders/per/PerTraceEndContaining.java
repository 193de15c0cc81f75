package com.obvivia.coders.per;

import com.obvivia.asn1.GenericCoder;

/**
 * Trace event emitted after ending to encode an embedded data value.
 **/

class PerTraceEndContaining extends PerTraceBeginContaining {
    /**
     * This hides the parent's cEventID, giving end events their own ID while they reuse the begin
     * event's fields.
     */
    static final int cEventID = classForName(
            "com.obvivia.coders.per.PerTraceEndContaining").hashCode();

    // CONSTRUCTORS

    PerTraceEndContaining(GenericCoder coder, boolean hex) {
        super(coder, hex);
    }

    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Get the ID of the event this instance describe.
     */

    public final int getEventID() {
        return cEventID;
    }
}
