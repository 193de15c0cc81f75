package com.obvivia.asn1;

import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

/**
 * The class containing the ASN.1 Boolean data type.
 */
public class BOOLEAN extends AbstractData {
    /**
     * Public constant TRUE.
     */
    public static final BOOLEAN TRUE = new BOOLEAN(true);
    /**
     * Public constant FALSE.
     */
    public static final BOOLEAN FALSE = new BOOLEAN(false);

    /** The metadata of the BOOLEAN type. */
    private static final TypeInfo c_typeinfo =
        new TypeInfo(
            new Tags( new short[] { 1 , }), new QName( "com.obvivia.asn1", "BOOLEAN"), new QName( "builtin", "BOOLEAN"), 0, null);
    /** The Boolean value.*/
    protected boolean mValue;

    /**
     * This constructor is used internally.
     */
    public BOOLEAN() {
        // The value is false until set.
        super();
    }

    /**
     * Constructs this class and sets its value.
     *
     * @param value The value to set, which can have a <code>true</code> or <code>false</code> value.
     * @see #setValue(boolean value)
     */
    public BOOLEAN(boolean value) {
        super();
        // Must not read c_typeinfo: TRUE and FALSE are built before that field is initialized.
        mValue = value;
    }

    /**
     * Compares this value to another BOOLEAN.
     *
     * @param value The ASN.1 BOOLEAN to compare.
     * @return True if both BOOLEANs are equal.
     */
    public final boolean abstractEqualTo(AbstractData value) {
        // A non-BOOLEAN argument throws ClassCastException; null reaches equalTo and gives false.
        return equalTo((BOOLEAN) value);
    }

    /**
     * Gets the value.
     * @return <code>true</code> or <code>false</code> value.
     */
    public final boolean booleanValue() {
        return mValue;
    }

    /**
     * Determines if this high level ASN.1 value is equal to
     * another.
     * @param value an ASN.1 BOOLEAN value.
     * @return True if the objects are identical values.
     */
    public final boolean equalTo(BOOLEAN value) {
        if (value == null) {
            return false;
        }
        return mValue == value.mValue;
    }

    /**
     * Gets the TypeInfo of the built-in asn1 data type.
     * @return TypeInfo associated with the BOOLEAN of builtin ASN.1 data type.
     */
    public final TypeInfo getBuiltinTypeInfo() {
        // Tag 1 is the ASN.1 UNIVERSAL tag for BOOLEAN.
        return c_typeinfo;
    }

    /**
     * Get the static TypeInfo of the class.  The TypeInfo contains class metadata.
     * @return The static TypeInfo of the object.
     */
    public static TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }

    /**
     * Gets the TypeInfo of the class. The TypeInfo contains class metadata.
     * @return The TypeInfo of the object.
     */
    public TypeInfo getTypeInfo() {
        return c_typeinfo;
    }

    /**
     * This is a basic hash code implementation.
     * @return The hash code.
     */
    public int hashCode() {
        // Matches equalTo: equal values always give the same hash.
        return mValue ? 1 : 0;
    }

    /**
     * Calls <code> getPrimitive(this)</code> on the visitor parameter.
     * @param v The visitor.
     * @return The result of the visitation.
     */
    public final Object selectPrimitive(AbstractDataVisitor v) {
        return v.getPrimitive(this);
    }

    /**
     * Sets the boolean value.
     * @param value boolean value to set.
     */
    public final void setValue(boolean value) {
        // TRUE and FALSE are shared instances, so calling this on them changes the constant for
        // every user.
        mValue = value;
    }



}
