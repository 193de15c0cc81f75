/*
 * Trace event announcing a field as it begins. PerTracer raises the indent, starts a new line,
 * prints the name built by getItemName and pushes that name as the current item until a matching
 * end event pops it.
 */
package com.obvivia.coders.per;

import com.obvivia.coders.TraceEvent;

class PerTraceField extends TraceEvent
{
    PerTraceField(String fieldName, String typeName, String builtinName)
    {
        mFieldName = fieldName;
        mTypeName = typeName;
        mBuiltinName = builtinName;
    }

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public final int getEventID()
    {
        return cEventID;
    }

    /**
     * Joins the parts with single spaces and leaves out the type when it is null: "id", null,
     * "INTEGER" gives "id INTEGER", while type "Code" gives "id Code INTEGER". String.valueOf
     * turns a null field name into "null".
     */
    String getItemName()
    {
        if (mTypeName == null)
            return new StringBuffer(String.valueOf(mFieldName)).append(' ').append(mBuiltinName).toString();
        else
            return new StringBuffer(String.valueOf(mFieldName)).append(' ').append(mTypeName).append(' ').append(mBuiltinName).toString();
    }

    String mFieldName = null;
    String mTypeName = null;
    String mBuiltinName = null;
    // Event identifier derived from the hash code of this class object
    static final int cEventID = ((PerTraceField.cachedClass != null)
                                    ? PerTraceField.cachedClass
                                    : (PerTraceField.cachedClass = loadClass("com.obvivia.coders.per.PerTraceField")))
                                    .hashCode();
    static Class cachedClass;
}
