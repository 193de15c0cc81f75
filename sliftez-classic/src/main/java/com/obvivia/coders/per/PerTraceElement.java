package com.obvivia.coders.per;

import com.obvivia.coders.TraceEvent;

/**
 * Trace event emitted when encoding/decoding an element of a SEQUENCE OF or
 * SET OF.
 **/

class PerTraceElement extends TraceEvent {
    int mIndex = 0;
    String mTypeName = null;
    String mBuiltinName = null;
    /**
     * This is the identity hash of the Class object, so it is stable within a run but not across
     * runs.
     */
    static final int cEventID = classForName(
            "com.obvivia.coders.per.PerTraceElement").hashCode();

    // CONSTRUCTORS

    PerTraceElement(int index, String typename, String builtinName) {
        // The index is stored one-based for display, so index 0 is traced as "element 1".
        mIndex = index + 1;
        mTypeName = typename;
        mBuiltinName = builtinName;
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

    /**
     * Get the description of the item being traced.
     *
     * @return The one-based element number followed by the type names.
     */
    String getItemName() {
        String itemName = null;
        if (mTypeName != null) {
            // When no type name is present, the builtin name follows the element number directly.
            itemName =
                    "element " + mIndex + ' ' + mTypeName + ' '
                            + mBuiltinName;
        } else {
            itemName =
                    "element " + mIndex + ' ' + mBuiltinName;
        }
        return itemName;
    }
}
