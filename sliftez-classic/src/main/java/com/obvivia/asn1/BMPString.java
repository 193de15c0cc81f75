package com.obvivia.asn1;

import com.obvivia.metadata.BMPStringPAInfo;
import com.obvivia.metadata.KMCStringInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

/**
 * A BMPString is a direct mapping onto a <code>String</code>.
 */
public class BMPString
    extends AbstractString16
{

    /** The metadata of the BMPString type. */
    private static final KMCStringInfo c_typeinfo =
        new KMCStringInfo(
            new Tags( new short[] { 30 , }), new QName("com.obvivia.asn1", "BMPString"), new QName("builtin", "BMPString"),
            0, null, null, BMPStringPAInfo.paInfo
        );

	/**
	 *   Constructor that is used internally.
	 */
	public BMPString() {
		// The value is an empty string until set.
		super();
	}

    /**
     * Initializes the object to the value of the argument.
     * @param value  The value to set.
     */
    public BMPString(String value) {
        super();
        // Stores the String reference as given; a null argument is kept as null.
        super.setValue(value);
    }

    /**
     * Initializes the object to the values in the array.
     * @param value An array containing the 16-bit characters.
     */
    public BMPString(char[] value) {
        super();
        // The array is copied into a new String, so later changes to it do not show here.
        super.setValue(value);
    }

    /**
     * Gets the TypeInfo of the built-in ASN.1 data type.
     * @return TypeInfo associated with the <code>AbstractString16 </code>of
     * built-in ASN.1 data type.
     */
    public final TypeInfo getBuiltinTypeInfo() {
        // Tag 30 is the ASN.1 UNIVERSAL tag for BMPString. This method is final and always returns
        // the built-in metadata, while getTypeInfo can be overridden by subclasses.
        return c_typeinfo;
    }

    /**
     * Gets the static TypeInfo of the class.
     * The TypeInfo contains class metadata.  This data is immutable, and is the same for every instance.
     * @return The static TypeInfo of the object.
     */
    public static TypeInfo getStaticTypeInfo() {
        // The same object serves every instance.
        return c_typeinfo;
    }

    /**
     * Get the TypeInfo of the class.  The TypeInfo contains class metadata.
     * @return The static TypeInfo of the object.
     */
    public TypeInfo getTypeInfo() {
        return c_typeinfo;
    }

    /**
     * Calls <code>getPrimitive(this)</code> on the visitor.
     * @param v The visitor.
     * @return The result of the visitation.
     */
    public final Object selectPrimitive(AbstractDataVisitor v) {
        return v.getPrimitive(this);
    }
}
