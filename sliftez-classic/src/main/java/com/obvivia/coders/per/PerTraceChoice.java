/*
 * Trace event for one choice alternative. It records the alternative's index, whether the type is
 * extensible, whether the alternative lies in the extension, and an encoded flag, all set once in
 * the constructor and read back through package-private getters.
 */
package com.obvivia.coders.per;

import com.obvivia.coders.TraceEvent;

/**
 * Trace event emitted when encoding/decoding a choice alternative.
 **/

class PerTraceChoice extends TraceEvent {
    int mIndex = 0;
    boolean mExtension = false;
    boolean mExtensible = false;
    boolean mEncoded = false;
    /**
     * Class.hashCode() is the identity hash, so the ID separates event classes within one JVM run
     * but is not stable between runs.
     */
    static final int cEventID = classForName(
            "com.obvivia.coders.per.PerTraceChoice").hashCode();

    // CONSTRUCTORS

    PerTraceChoice(int index, boolean extensible, boolean extension,
                   boolean encoded) {
        mIndex = index;
        mExtensible = extensible;
        mExtension = extension;
        mEncoded = encoded;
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

    int getIndex() {
        return mIndex;
    }

    boolean isEncoded() {
        return mEncoded;
    }

    boolean isExtensible() {
        return mExtensible;
    }

    boolean isExtension() {
        return mExtension;
    }
}
