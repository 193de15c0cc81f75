package com.obvivia.asn1;

import com.obvivia.util.ByteTool;

/**
 * This is an abstract base class from which you should derive other 
 * binary classes like BIT STRING and OCTET STRING.
 */
public abstract class AbstractBinary extends AbstractData
{
   protected byte[] mValue;

    /**
     * Get the value of ASN.1 Binary as byte[].
     *
     * @return The byte[] value.
     */
    public final byte[] byteArrayValue(){
        // This returns the stored array itself, so changes to it show in this value.
        return(mValue);
    }

    /**
     * Perform a "deep" copy, where the mValue is also cloned.
     *
     * @return A clone of the AbstractBinary.
     */
    public Object clone() {
        final AbstractBinary b = (AbstractBinary) super.clone();
        if (mValue != null) {
            // Replaces the reference shared by super.clone() with the ByteTool.copy result. A null
            // value stays null.
            b.mValue = (byte[])ByteTool.copy(mValue);
        }
        return (Object)b;
    }

    /**
     * Compare two byte[] right and left with and handling the case where either right or left is null.
     *
     * @return true if the objects are the same, or the byte arrays compare equal.
     */
    protected static final boolean compareByteArrays(final AbstractData source, final byte[] right, final Object destination, final byte[] left) {
        // For a null or identical destination, the result is identity alone: false for null, true
        // for the same object.
        if (destination == null || source == destination) {
            return (source == destination);
        }
        // The same array, or both null, is equal. Exactly one null is not.
        if (right == left) {
            return true;
        }
        if (right == null || left == null) {
            return false;
        }
        return ByteTool.compare(right, left);
    }

    /**
     * Free any internal allocations.
     */

    public void delete(){
        mValue = null;
    }

    /**
     * Compare the calling binary value with another.
     *
     * @param right The input binary value to compare against.
     *
     * @return Returns true if the two values compare
     * equal, otherwise false.
     */
    protected final boolean doEqualTo(final AbstractBinary right) {
        if (right == null) {
            return false;
        }
        return compareByteArrays(this, this.mValue, right, right.mValue);
    }

    /**
     * Explicitly set the value of ASN.1 type as byte[].
     *
     * @param b the byte[] value.
     */
    public void setValue(final byte[] b){
        // Stores the reference given, null included.
        mValue= b;
    }

    /**
     * Default constructor.
     */
    protected AbstractBinary() {
        super();
        // The default value is an empty array, not null.
        mValue = new byte[0];
    }

    /**
     * AbstractBinary constructor from byte[].
     * Takes a user-specified byte array that contains the data to be encoded/decoded.
     * The data is directly stored in the class with no transformation performed.  
     * The data must contain any necessary pad bytes.
     *
     * @param data User-specified array of byte to contain the data to be encoded/decoded.
     */
     protected AbstractBinary(final byte[] data) {
	     super();
         mValue = data;
	}
}
