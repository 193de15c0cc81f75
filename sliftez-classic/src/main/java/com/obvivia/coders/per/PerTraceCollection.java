package com.obvivia.coders.per;

import com.obvivia.coders.TraceEvent;

/**
 * Trace event emitted when starting to encode a sequence/set/choice type.
 **/

class PerTraceCollection extends TraceEvent {
    boolean mHasExtensions = false;
    boolean mExtensible = false;
    /**
     * This is the identity hash of the Class object, valid for one run only.
     */
    static final int cEventID = classForName(
            "com.obvivia.coders.per.PerTraceCollection").hashCode();

    // CONSTRUCTORS

    PerTraceCollection(boolean extensible, boolean extension) {
        mExtensible = extensible;
        // The extension argument is exposed through hasExtensions(), not isExtension().
        mHasExtensions = extension;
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

    boolean hasExtensions() {
        return mHasExtensions;
    }

    boolean isExtensible() {
        return mExtensible;
    }
}
