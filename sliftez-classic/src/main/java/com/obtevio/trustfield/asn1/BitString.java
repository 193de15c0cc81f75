package com.obtevio.trustfield.asn1;

import java.io.InputStream;

/**
    Surrogate classes for a Bit String object, not for global use. <br>
    Typical use is as below:<br>
 <PRE> 

String str = m_SignerIdentifier; //(Signer identifier string 
byte[] strBA = str.getBytes();
byte[] TO_GEN_FIRST_PART_OF_BIT_STRING = BitString.encode(strBA,(byte)0x00);
 </PRE>
*/
public class BitString extends ASN1Element {
	/**
	 * This is set only when no bits are unused; otherwise it keeps its earlier value.
	 */
	protected byte[] bitStringValue=null;
	protected int bitStringValueBitLen=0;
	public static final byte TAG=0x03;
	protected boolean[] mBoolValue=null;
	
	/**
	 * Constructor.
	 */
	public BitString() {
	}
	
	/**
	 * constructor
	 * @param encoded byte[] that represents  this ASN1Element as TLV. 
	 * @throws ASN1Exception if there is a problem with the byte[] TLV
	 */
	public BitString(byte[] encoded) throws ASN1Exception {
		decode(encoded);
	}
        
	/**
	 * constructor
	 * @param encoded byte[] that represents this ASN1Element as TLV. 
	 * @throws ASN1Exception if there is a problem with the byte[] TLV
	 */
	public BitString(byte[] encoded,int n) throws ASN1Exception {
		decode(encoded,n);
	}
	/**
	 * constructor
	 * @param encodedInputStream stream that holds this ASN1Element as TLV. 
	 * @throws ASN1Exception if there is a problem with the byte[] TLV
	 */
	public BitString(InputStream encodedInputStream) throws ASN1Exception {
		decode(encodedInputStream);
	}
		
	/**
      * Takes a byte[] as TLV and converts it to ASN1Element  
	  * @param encoded byte[] as TLV
	  * @exception ASN1Exception if there is a problem with the byte[] TLV
	  */
        @Override
        public void decode(byte[] encoded) throws ASN1Exception {
             decode(encoded,0);
        }

        @Override
        public void decode(byte[] encoded, int n) throws ASN1Exception {
	    super.decode(encoded,n);
	    // The tag is checked after the generic decode, so on failure the fields already hold the
	    // element that was read.
	    if (tag!=BitString.TAG) {
		throw new ASN1Exception("tag!=0x03 invalid BITSTRING: " + tag);
	    }
	    getBitStringFromValue();
	}

	/**
	  * Takes a byte[] and the number of bits unused in the last octet and returns a TLV byte[] as an BIT STRING
	  * @param indata The input data. This routine works on a copy of the input.
	  * @param bitsUnused i.e. number of 0's the value will be padded with to make a byte boundary.
	  * @return byte[] ASN.1 BIT STRING encoding of the input data with the appropriate padding. 
	  * @exception ASN1Exception if bitsUnused is not from 0 to 7 or there is an internal problem generating a TLV    
	  */  
	public static byte[] encode(byte[] indata,int bitsUnused)  throws ASN1Exception{
	    // The first content byte is the count of unused bits. For example, encode({0xF0},4) gives
	    // 03 02 04 F0.
	    byte[] tmp = new byte[indata.length+1];
	    if (bitsUnused > 7 || bitsUnused < 0) {
		throw new ASN1Exception("bits unused should be from 0 to 7");
	    }
	    tmp[0] = (byte)bitsUnused;
	    System.arraycopy(indata,0,tmp,1,indata.length);
	    return ASN1Element.encode(BitString.TAG,tmp.length,tmp);
	}

	/**
	  * Extracts the bits of the decoded ASN.1 BIT STRING value into the byte and boolean forms.
	  */  
	protected void getBitStringFromValue() throws ASN1Exception{
		int count=0;
		// Unused bits must be 0 to 7, and a BIT STRING with no data bytes must declare 0.
		if (mValue==null || mValue.length==0 || mValue[0] < 0 || mValue[0] > 7
				|| (mValue.length==1 && mValue[0]!=0))
			throw new ASN1Exception("invalid BITSTRING unused bits");
		// For example, the value 04 AB F0 holds (3-1)*8-4 = 12 bits.
		int numbits=(mValue.length-1)*8-mValue[0];
		if (mValue[0] == 0) {
			// i.e. it is divisible by 8
			bitStringValue=new byte[mValue.length-1];
			System.arraycopy(mValue,1,bitStringValue,0,bitStringValue.length);
		}
		bitStringValueBitLen=numbits;	
		mBoolValue=new boolean[numbits];
		for (int i=1;i<mValue.length;i++){
			for (int j=0;j<8;j++){
				// Bits are taken most significant first. The loop stops at numbits, so padding
				// bits never enter the array.
				if ( (mValue[i]&(1<<(7-j))) !=0) mBoolValue[(i-1)*8+j]=true;
				else mBoolValue[(i-1)*8+j]=false;
				count++;
				if (count==numbits) return;
			}
	    }
	}

	/*
	 * Returns the the value bits as a byte[] with padd bits removed.
	 * Only retuns the bits if the number of bits whas an multple of 8 
	 * @return byte[] which contains the non-padded bits in the BIT STRING
	 */ 
	public byte[] getBitStringValue() {
		// This returns null unless the bit count is a whole number of bytes.
		if ((bitStringValueBitLen%8)!=0) return null;
		return bitStringValue;
	}
	
	public boolean[] getBitStringBooleanArray() {
		return mBoolValue;
	}
}
