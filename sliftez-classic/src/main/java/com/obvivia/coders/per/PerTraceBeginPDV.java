package com.obvivia.coders.per;

import com.obvivia.coders.TraceEvent;

/**
 * Trace event emitted when starting to encode an embedded data value
 * (EMBEDDED PDV, EXTERNAL, CHARACTER STRING or a SET or SEQUENCE with a PDV
 * component).
 **/

class PerTraceBeginPDV extends TraceEvent {
    String mTypeName = null;
    String mBuiltinName = null;
    /**
     * This is the identity hash of the Class object, so the ID holds for one run only and must not
     * be stored.
     */
    static final int cEventID = classForName(
            "com.obvivia.coders.per.PerTraceBeginPDV").hashCode();

    // CONSTRUCTORS

    PerTraceBeginPDV(String typename, String builtinName) {
        mTypeName = typename;
        mBuiltinName = builtinName;
    }

    /**
     * Wraps the checked exception so the static initializer above can call it.
     */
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
     * @return The type name (if any) followed by the builtin type name.
     */
    String getItemName() {
        String itemName = null;
        if (mTypeName != null) {
            // The type name is optional. Without it, the item is described by the builtin name
            // alone.
            itemName = mTypeName + ' ' + mBuiltinName;
        } else {
            itemName = mBuiltinName;
        }
        return itemName;
    }
}
