/*
 * Decodes and encodes bit string elements with tag 0x03. After the base decode and the tag check,
 * the first value byte gives the count of unused bits, which sets how many bits are kept. Those
 * bits are unpacked MSB first into a boolean array, and they are also kept as raw bytes when no
 * bits are unused.
 */
package com.obtevio.trustfield.crypto.jce.asn1;

import java.io.InputStream;

public class BitString extends ASN1Element {
	protected byte[] bitStringValue = null;
	protected int bitStringValueBitLen = 0;
	public static final byte TAG = (byte) 0x03;
	protected boolean[] mValue = null;
	
    public BitString(){}
    public BitString(byte[] encoded) throws ASN1Exception{
		decode(encoded);
	}
	public BitString(byte[] encoded,int offset) throws ASN1Exception{
		decode(encoded,offset);
	}
	
	public BitString(InputStream encodedInputStream) throws ASN1Exception{
		decode(encodedInputStream);
	}
	
	@Override
	public void decode(byte[] encoded) throws ASN1Exception {
		decode(encoded,0);
	}
	
	@Override
	public void decode(byte[] encoded,int offset) throws ASN1Exception {

		super.decode(encoded,offset);
		if(this.tag!=TAG){
			throw new ASN1Exception("tag!=0x03 invalid BITSTRING");
		}
		getBitStringFromValue();

	}     
    
	/**
	 * Example: {FF} with 4 unused bits encodes as 03 02 04 FF.
	 */
	public static byte[] encode(byte[] indata,int bitsUnused) throws ASN1Exception {
		byte[] tmp = new byte[indata.length+1];
		if(bitsUnused>7 || bitsUnused<0){
			throw new ASN1Exception("bits unused should be from 0 to 7");
		}
		tmp[0] = (byte) bitsUnused;

		System.arraycopy(indata, 0, tmp, 1, indata.length);
		return encode(BitString.TAG,tmp.length,tmp); 
	}

	protected void getBitStringFromValue() throws ASN1Exception {
		int count = 0;
		if(value.length == 0){
			throw new ASN1Exception("Bad length, unable to decode");
		}
		// Example: value 06 6E 5D C0 gives 3*8 - 6 = 18 bits. An unused count larger than the data
		// bytes can hold makes this negative, and it is rejected below.
		int numbits = ((value.length-1)*8)-value[0];
		if(numbits < 0){
			throw new ASN1Exception("Bad length, unable to decode");
		}
		if(value[0]==0){
			bitStringValue = new byte[value.length-1];
			System.arraycopy(value, 1, bitStringValue, 0, bitStringValue.length);
		}

		// save the bits, MSB first, as booleans
		bitStringValueBitLen = numbits;
		mValue = new boolean[numbits];
		for(int i=1;i<value.length;i++){
			for(int j=0;j<8;j++){
				if((value[i] & (0x01 << (7-j))) != 0){
					mValue[((i-1)*8)+j] = true;
				} else {
					mValue[((i-1)*8)+j] = false;
				}
				count++;
				if(count==numbits){
					return;
				}
			}
			
		}
		
	}
	
	/**
	 * Returns null unless the bit count is a multiple of 8, as with the 18-bit example above.
	 */
	public byte[] getBitStringValue() {
		if(bitStringValueBitLen%8 != 0){
			return null;
		}
		return bitStringValue;
	}
	
	public boolean[] getBitStringBooleanArray() {
		return mValue;
	}
	
}
