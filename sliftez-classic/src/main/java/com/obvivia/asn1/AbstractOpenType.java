package com.obvivia.asn1;

import java.io.InputStream;

/**
 * The abstract base class from which the runtime classes for the predefined type
 * EXTERNAL, the type INSTANCE OF, and open types derive.  Methods and fields are also
 * inherited by compiler-generated classes.
 */
public abstract class AbstractOpenType extends AbstractData
{
    /** The mutable data type that is the decoded value. */
    protected    AbstractData  mDecodedValue = null;

    /**
     * Alternate Constructor used internally.
     */
    protected AbstractOpenType() {
        super();
    }

    /**
     * Protected constructor for subclasses.
     * @param decodedValue The decoded value.
     */
    protected AbstractOpenType(AbstractData decodedValue) {
        super();
        // The value is kept by reference; delete on this object will also delete it.
        mDecodedValue = decodedValue;
    }
    
    /**
     * Deletes the open type that this object contains.
     */
    public void delete() {
        if (mDecodedValue != null ) {
            // The decoded value is deleted as well, so any other holder of the same object sees it
            // deleted.
            mDecodedValue.delete();
        }
        mDecodedValue = null;
    }
    
    /**
     * Gets the value that this type represents, if it has been decoded. If this
     * type is in its encoded format, returns null.
     * @return the decoded data.
     */
    public final AbstractData getDecodedValue() {
        // Null both while only the encoded form is held and after delete.
        return mDecodedValue;
    }

    /**
     * When unknown open types are decoded, encoded values are stored, and
     * their decoded values are null. This method provides access to encoded data so that
     * the caller can save the data.
     * 
     * @return The encoded data in <code>InputStream</code> format for the open type.
     */
    public abstract InputStream getEncodedValueAsStream();

    /**
     * Sets the decoded value for this object.
     * @param decodedValue An ASN.1 value.
     */
    public final void setDecodedValue(AbstractData decodedValue) {
        // Kept by reference; delete on this object cascades into this value.
        mDecodedValue = decodedValue;
    }
}
