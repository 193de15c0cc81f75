/*
 * Trace event carrying a container's element count, fragment number, extensibility, extension flag
 * and encoded flag. PerSequenceOf passes fragment 0 when unfragmented, 1 for the first fragment
 * and one more for each later fragment. It passes encoded as false only when tracing a size whose
 * lower and upper bounds are equal and below 65536, for example SIZE(4).
 */
package com.obvivia.coders.per;

import com.obvivia.coders.TraceEvent;

/**
 * Trace event emitted when starting to encode a sequence-of/set-of/bit-string/
 * octet-string.
 **/

class PerTraceContainer
        extends TraceEvent {
    int mCount = 0;
    int mFragment = 0;
    boolean mExtension = false;
    boolean mExtensible = false;
    boolean mEncoded = false;
    /**
     * classForName turns a ClassNotFoundException into a NoClassDefFoundError, so a failed lookup
     * here fails class initialisation.
     */
    static final int cEventID = classForName(
            "com.obvivia.coders.per.PerTraceContainer").hashCode();

    PerTraceContainer(int size, int fragmentNo, boolean extensible,
                      boolean extension, boolean encoded) {
        mCount = size;
        mFragment = fragmentNo;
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

    int getCount() {
        return mCount;
    }

    /**
     * Get the ID of the event this instance describe.
     */

    public final int getEventID() {
        return cEventID;
    }

    int getFragmentNo() {
        return mFragment;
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
