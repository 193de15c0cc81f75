package com.obvivia.asn1;

import com.obvivia.metadata.ContainingOctetStringInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

/**
 * The ContainingOctetString class contains methods for manipulating ASN.1 OCTET STRING 
 * values that hold other ASN.1 values.  OCTET STRINGs are collections of 
 * octets and may be of arbitrary length.  OCTET STRINGs of length n are addressed 
 * from 0 to n-1, with octet 0 considered to be the first, most significant, octet.  
 * 
 */

public class ContainingOctetString extends OctetString
{
	private static final ContainingOctetStringInfo c_typeinfo = new ContainingOctetStringInfo(
			new Tags(new short [] { 4 }),
			new QName("com.obvivia.asn1", "ContainingOctetString"), 
			new QName("builtin", "OCTET STRING"),
			0, null, null, null, null);

    /**
     * setDecodedValue clears the byte form, so an instance normally holds either bytes or a
     * decoded value, not both.
     */
    protected AbstractData mDecodedValue = null;

    /**
     * ContainingOctetString default constructor
     */
	   
    public ContainingOctetString()
    {
    }
    
    /**
     * ContainingOctetString constructor defines the ContainingOctetString instance with
     * an initial decoded value.
     * 
     * @param decodedValue AbstractData instance representing the underlying ASN.1 value.
     */
    public ContainingOctetString(AbstractData decodedValue)
    {
        setDecodedValue(decodedValue);
    }

	/**
	 * ContainingOctetString constructor -- creates a ContainingOctetString from a byte array.
	 *
	 * @param bytes hex byte array to contain OCTET STRING
	 */
    public ContainingOctetString(byte[] bytes)
    {
        super(bytes);
    }

    /**
     * Tests for equality between two ContainingOctetString objects.
     *
     * @param obj ContainingOctetString object to test for equivalence to this ContainingOctetString object.
     *
     * @return  true if the other object is identical to this object, otherwise false.
     */
    public final boolean abstractEqualTo(AbstractData obj)
    {
        return equalTo((ContainingOctetString)obj);
    }

   	public Object clone()
   	{
   		// Deep copy: the decoded value is cloned along with the superclass state.
   		ContainingOctetString newobj = (ContainingOctetString)super.clone();
		   		
   		if (mDecodedValue != null)
   			newobj.mDecodedValue = (AbstractData)mDecodedValue.clone();
   		return newobj;
   	}
   
   	/**
    * Tests for equality between two ContainingOctetString objects.
    *
    * @param obj ContainingOctetString object to test for equivalence to this ContainingOctetString object.
    *
    * @return  true if the other object is identical to this object, otherwise false.
    */
   	public final boolean equalTo(ContainingOctetString obj)
   	{
        // When both sides have bytes, the superclass byte comparison decides and decoded values
        // are ignored. Bytes on one side only means unequal, even if they encode the same value.
        if (mValue != null && obj.mValue != null)
            return (super.doEqualTo(obj));
   	    
        if (mValue == null && obj.mValue == null)
        {
            if (mDecodedValue != null && obj.mDecodedValue != null)
                return (mDecodedValue.abstractEqualTo(obj.mDecodedValue));
            // Two instances with neither bytes nor a decoded value compare as unequal.
            return false;
        }
        return (false);

   	}
    
	/**
     * Gets a reference to the contained value type of this ContainingOctetString 
	 *
 	 * @return a AbstractData object representing the underlying decoded value
	 */
    public final AbstractData getDecodedValue()
    {
        return (mDecodedValue);
    }
    
    public static TypeInfo getStaticTypeInfo()
    {
        return c_typeinfo;
    }

    /**
     * Gets a reference to the type information for the ContainingOctetString type
     *
     * @return a TypeInfo object containing the type information.
     */

	public TypeInfo getTypeInfo()
    {
        return c_typeinfo;
    }

    public final Object selectPrimitive(AbstractDataVisitor adv)
    {
        return adv.getPrimitive(this);
    }

    public final void setDecodedValue(AbstractData decodedValue)
    {
        // Drops the byte form so the decoded value is the only content.
        mValue = null;
        mDecodedValue = decodedValue;
    }
}
