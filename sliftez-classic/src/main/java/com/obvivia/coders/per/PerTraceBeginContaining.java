package com.obvivia.coders.per;

import com.obvivia.asn1.GenericCoder;
import com.obvivia.coders.TraceEvent;

/**
 * <p>
 * Trace event emitted when starting to encode an embedded data value.
 * </p>
 **/

class PerTraceBeginContaining
        extends TraceEvent {
    GenericCoder mChildCoder = null;
    boolean mHexTraceStatus = false;
    /**
     * Class does not override hashCode, so this ID is fixed within one run but may differ across
     * runs.
     */
    static final int cEventID = classForName(
            "com.obvivia.coders.per.PerTraceBeginContaining").hashCode();

    // CONSTRUCTORS

    PerTraceBeginContaining(GenericCoder coder, boolean hex) {
        mChildCoder = coder;
        mHexTraceStatus = hex;
    }

    /**
     * Turns the checked ClassNotFoundException into an Error so it can be called from a static
     * field initializer.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    GenericCoder getChildCoder() {
        return mChildCoder;
    }

    /**
     * Get the ID of the event this instance describe.
     */

    public int getEventID() {
        // Not final, so PerTraceEndContaining can return its own ID.
        return cEventID;
    }

    boolean getHexTraceStatus() {
        return mHexTraceStatus;
    }
}
