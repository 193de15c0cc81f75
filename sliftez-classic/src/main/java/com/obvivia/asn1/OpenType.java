package com.obvivia.asn1;

import com.obvivia.util.ByteTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;


/**
 * This open type holds the encoded and/or decoded
 * representation of ASN.1 data.
 */
public class OpenType extends AbstractOpenType {

    // Contains the encoded data
    protected byte[] mEncodedValue;
    
    private static final com.obvivia.metadata.TypeInfo c_typeinfo =
        new com.obvivia.metadata.TypeInfo
        (
          null, 
          new com.obvivia.metadata.QName("com.obvivia.asn1", "OpenType"), 
          new com.obvivia.metadata.QName("builtin", "TYPE-IDENTIFIER.&Type"), 
          0, 
          null
        );

    /**
     * The default constructor.  The encoded value is set
     * to an empty byte array.
     * 
     */
    public OpenType() {
        // An empty array rather than null, so getEncodedValue and getEncodedValueAsStream return
        // non-null for a new object.
        mEncodedValue = new byte[0];
    }

    
    /**
     * Constructs an open type with decoded data.
     * 
     * @param value 
     *              an ASN.1 data object
     */
    public OpenType(AbstractData value) {
        // Only the decoded value is set here. mEncodedValue stays null, so equalTo compares such
        // objects by value.
        super(value);
    }

    
    /**
     * Constructs an open type with encoded data.
     * 
     * @param value 
     *              ASN.1 data bytes
     */
    public OpenType(byte[] value) {
        // The array is stored by reference, so later changes to it show in this open type.
        mEncodedValue = value;
    }

    
    /**
     * Constructs an open type containing an encoding of value.
     * The encoding is done by the coder provided.
     * 
     * @param value 
     *              ASN.1 data object to encode
     * 
     * @param coder
     *              the coder for the encoding
     *
     * @throws EncodeNotSupportedException
     *              If encoding is not supported
     * @throws EncodeFailedException
     *              If encoding failed.
     */
    public OpenType(AbstractData value, Coder coder) throws EncodeNotSupportedException, EncodeFailedException {
        ByteArrayOutputStream stream = null;

        stream = new ByteArrayOutputStream();
        // Only the encoding is stored. A failed encode throws before anything is set.
        coder.encode(value, stream);

        // copy the encoding in open type.
        setEncodedValue(stream.toByteArray());
        stream = null;
    }

    
    /**
     * Compares another OpenType object.  Compares to see if the two
     * objects represent the same value or the two objects are the same object.
     *
     * @param  other
     *              the other ASN data object
     *
     * @return
     *              Returns TRUE if the two objects represent the same value or referencing
     *              the same object, else return FALSE.
     */
    public final boolean equalTo(OpenType other) {
        // The same reference gives true, and a null argument gives false.
        if(this == other || other == null)
            return this == other;

        // if both open types hold encoded data,
        // compare the encoded data.
        if(mEncodedValue != null && other.mEncodedValue != null)
            return ByteTool.compare(mEncodedValue, other.mEncodedValue);

        // Otherwise both must hold decoded data,
        // which is then compared by value.
        if ((mDecodedValue == null) || (other.mDecodedValue == null))
            return false;
        
        // A ClassCastException from comparing decoded values of different types counts as not
        // equal.
        try {
            return mDecodedValue.abstractEqualTo(other.mDecodedValue);
        }
        catch(ClassCastException e) {
            return false;
        }
    }
    
    
    /**
     * Compares an open type with this OpenType object.  Compares to see if the two
     * objects represent the same value or the two objects are the same open object.
     * If the specified object is not an instance of an open type then a RuntimeException
     * will be thrown.
     *
     * @param  obj
     *              the other ASN data object (must be an OpenType.
     *
     * @return
     *              Returns TRUE if the two objects represent the same value or referencing
     *              the same object, else return FALSE.
     */
    public final boolean abstractEqualTo(AbstractData obj) {
        return equalTo((OpenType)obj);
    }

    
    /**
     * Clones an OpenType object.  The encoded value
     * and the decoded value are copied into the new
     * object.
     */
    public Object clone() {
        // Both representations are copied, so the clone shares neither the byte array nor the
        // decoded object with the original.
        OpenType copy = (OpenType) super.clone();
        
        if (mEncodedValue != null)
            copy.mEncodedValue = ByteTool.copy(this.mEncodedValue);
        
        if (mDecodedValue != null)
            copy.mDecodedValue = (AbstractData) mDecodedValue.clone();


        return copy;
    }

    
    /**
     * Delete method which releases all components of the
     * open type. The references to the encoded or
     * decoded value will be set to null.
     * 
     * Note: If a reference is shared by another OpenType,
     * this reference may not be freed yet.  It will be
     * freed when the garbage collector determines there
     * are no other references to the object.
     * 
     * @see     #clone
     */
    public void delete() {
        super.delete();
        
        // The encoded bytes are dropped after the superclass delete has run.
        mEncodedValue = null;
    } 

    
    /* (non-Javadoc)
     * @see com.obvivia.asn1.ASN1Type#getBuiltinTypeInfo()
     */
    public final com.obvivia.metadata.TypeInfo getBuiltinTypeInfo() {
        return c_typeinfo;
    }


    /**
     * Returns the binary contents of an open type if the encoded data exists.
     * 
     * @return  The binary components. 
     *          Returns null if the the encoded data is null.
     * @see     #setEncodedValue
     */
    public final byte[] getEncodedValue() {
        return mEncodedValue;
    }

    
    /**
     * Returns the encoded contents of an open type as an InputStream.
     * Returns null if the encoded value does not exist.
     * 
     * @return
     *          InputStream containing encoded data
     */
    public final InputStream getEncodedValueAsStream() {
        if (mEncodedValue != null) {
            // The stream reads the held array directly, so changes made to the array before
            // reading are visible.
            return new ByteArrayInputStream(mEncodedValue);
        }
        
        return null;
    }
    

    /**
     * For internal use only.
     * 
     * @return
     *          TypeInfo object
     */
    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }
    
    
    /* (non-Javadoc)
     * @see com.obvivia.asn1.ASN1Type#getTypeInfo()
     */
    public com.obvivia.metadata.TypeInfo getTypeInfo() {
        return c_typeinfo;
    }


    /* (non-Javadoc)
     * @see com.obvivia.asn1.ASN1Type#selectPrimitive(com.obvivia.asn1.AbstractDataVisitor)
     */
    public Object selectPrimitive(AbstractDataVisitor visitor) {
        return visitor.getPrimitive(this);
    }


    /**
     * Sets the encoded value of an open type.  The array
     * is stored by reference.
     * 
     * @param       value   The encoded values.
     * 
     * @see         #getEncodedValue
     */
    public final void setEncodedValue(byte[] value) {
        // Passing null leaves only the decoded value for equalTo to compare.
        mEncodedValue = value;
    }
    
}
