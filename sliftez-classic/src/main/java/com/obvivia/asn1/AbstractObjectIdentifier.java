package com.obvivia.asn1;

import com.obvivia.util.ASN1ObjidFormat;
import com.obvivia.util.BadOidFormatException;
import com.obvivia.util.ByteTool;

/**
 * The abstract base type for ASN.1 built-in types OBJECT IDENTIFIER and
 * RELATIVE OID.
 * 
 */
public abstract class AbstractObjectIdentifier extends AbstractData {

    /** The OID value in BER format. */
    protected byte[] mValue;

    /**
     * Creates an empty OID.
     */
    public AbstractObjectIdentifier() {
        super();
        // An empty array rather than null, so byteArrayValue returns a zero-length value until one
        // is set.
        mValue = new byte[0];
    }

    /**
     * Creates an OID from its ASCII format.
     * @param oidFormat the ASCII format of the OID.
     * @param isRelativeOid a flag indicating that a RELATIVE-OID is used
     * @throws BadObjectIdentifierException if the string corresponding
     *         to the OID cannot be parsed.
     */
    public AbstractObjectIdentifier(String oidFormat, boolean isRelativeOid)
        throws BadObjectIdentifierException
    {
        super();
        try {
            mValue = ASN1ObjidFormat.toByteArray(oidFormat, isRelativeOid);
        } catch (BadOidFormatException e) {
            // Only the message is carried over; the BadOidFormatException itself is dropped.
            throw new BadObjectIdentifierException(e.getMessage());
        }
    }

    /**
     * Creates an OID from its encoded form.
     * @param byteFormat an OID encoded in "Object Identifier" Basic
     *         Encoding Rules encoding rules. This method does
     *         not verify or check the format.
     */
    public AbstractObjectIdentifier(byte[] byteFormat) {
        super();
        setValue(byteFormat);
    }

    /**
     * Gets the value from the object in "Object Identifier" Basic Encoding Rules
     * format.
     */
    public final byte[] byteArrayValue() {
        // Returns the internal array, not a copy, so changes made through it change this OID.
        return mValue;
    }

    /**
     * Returns a copy of the OBJECT IDENTIFIER/RELATIVE-OID, including a copy
     * of the encoded value.
     * 
     * @return a copy of this OBJECT IDENTIFIER/RELATIVE-OID.
     */
    public Object clone() {
        AbstractObjectIdentifier clonedValue = (AbstractObjectIdentifier) super.clone();

        if (mValue != null) {
            // Copied so that the clone and this object do not share one array. A deleted (null)
            // value stays null in the clone.
            clonedValue.mValue = ByteTool.copy(mValue);
        }

        return clonedValue;
    }

    /**
     * Frees up the memory held by the object. It does not free up memory held by embedded objects.
     * It is an error to use this value after it is deleted.
     */
    public void delete() {
        // After this, byteArrayValue returns null.
        mValue = null;
    }

    /**
     * Sets an OID using the standard Basic Encoding Rules encoding.
     * @param oidValue The value to set for this object.
     */
    public final void setValue(byte[] oidValue) {
        // The array is kept by reference, so later changes by the caller show in this OID.
        mValue = oidValue;
    }
}
