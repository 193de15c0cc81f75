package com.obvivia.coders.per;

import com.obvivia.coders.TraceEvent;

/**
 * Trace event emitted after the contents of a sequence-of/set-of/bit-string/
 * octet-string.
 **/

class PerTraceContents extends TraceEvent {
    String mContents = null;
    /**
     * This is the identity hash of the Class object, valid for one run only.
     */
    static final int cEventID = classForName(
            "com.obvivia.coders.per.PerTraceContents").hashCode();

    // CONSTRUCTORS

    PerTraceContents(String string) {
        mContents = string;
    }

    PerTraceContents(long val) {
        // Numbers are stored as decimal text, so getContents() always returns a string.
        mContents = Long.toString(val);
    }

    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    String getContents() {
        return mContents;
    }

    /**
     * Get the ID of the event this instance describe.
     */

    public final int getEventID() {
        return cEventID;
    }
}
