package com.obvivia.metadata;

import com.obvivia.asn1.AbstractData;

public class InfoObjectFieldInfo extends FieldInfo
{    
    protected AbstractData mDefaultValue;
    
    /**
     * Flag bit marking a field defined as UNIQUE.
     */
    public static final int cUNIQUE = 0x0040;    // field is defined UNIQUE
    
    public InfoObjectFieldInfo (TypeInfoRef typeInfoRef, String name, int flags, int fieldIndex, AbstractData defaultValue)
    {
        super (typeInfoRef, name, flags, fieldIndex);
        mDefaultValue = defaultValue;
    }
    
    /**
     * Tests if the specified field is defined as <a href=#cUNIQUE>UNIQUE</a>.
     * @return true if this field is UNIQUE, false otherwise
     */
    public boolean isUnique () { return ((mFlags & cUNIQUE) != 0); }
}
