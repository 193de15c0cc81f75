/*
 * Handles context-specific primitive elements, whose tag has the high nibble 0x80. The low nibble
 * carries the number, which encode sets and decode reads back.
 */
package com.obtevio.trustfield.crypto.jce.asn1;

import java.io.InputStream;

public class Implicit extends ASN1Element {
	protected byte[] bitStringValue = null;
	protected int bitStringValueBitLen = 0;
	public static final byte TAG = (byte) 0x80;
	public int implicitNumber = -1;
	
    
    public Implicit(){}
    public Implicit(byte[] encoded) throws ASN1Exception{
		decode(encoded);
	}
	
	public Implicit(byte[] encoded,int offset) throws ASN1Exception{
		decode(encoded,offset);
	}
	
	public Implicit(InputStream encodedInputStream) throws ASN1Exception{
		decode(encodedInputStream);
	}
	
	@Override
	public void decode(byte[] encoded) throws ASN1Exception {
		decode(encoded,0);
	}	
	
	public static byte[] encode(byte[] indata,byte implicitNumber) throws ASN1Exception {
		// Example: number 2 gives tag 0x82, and wrapping 05 yields 82 01 05.
		byte newTag = (byte) (TAG | (implicitNumber));
		return encode(newTag, indata.length, indata); 
	}    
	
	@Override
	public void decode(byte[] encoded,int offset) throws ASN1Exception {

		super.decode(encoded,offset);
		// An Explicit tag such as 0xa0 fails here, since 0xa0 & 0xf0 is 0xa0 rather than 0x80.
		// Accepted numbers range from 0 to 15.
		if( ((byte)(this.tag & 0xf0)) != TAG){
			this.implicitNumber=-1;
			throw new ASN1Exception("tag=<0x"
					+ byteToString(new byte[]{this.tag}, 16)
					+ "> invalid IMPLICIT");
		}
		this.implicitNumber = (byte)(this.tag & 0x0f);
		
	}     
    
	public int getImplicitNumber() {
		return implicitNumber;
	}
	
}
