/*
 * Handles context-specific constructed elements, whose tag has the high nibble 0xa0. The low
 * nibble carries the number: encode sets it, and decode reads it back and rejects any other high
 * nibble.
 */
package com.obtevio.trustfield.crypto.jce.asn1;

import java.io.InputStream;

public class Explicit extends ASN1Element {
	protected byte[] bitStringValue = null;
	protected int bitStringValueBitLen = 0;
	public static final byte TAG = (byte) 0xa0;
	public int explicitNumber = -1;
	
    
    public Explicit(){}
    public Explicit(byte[] encoded) throws ASN1Exception{
		decode(encoded);
	}

	public Explicit(byte[] encoded,int offset) throws ASN1Exception{
		decode(encoded,offset);
	}
	
	public Explicit(InputStream encodedInputStream) throws ASN1Exception{
		decode(encodedInputStream);
	}
	
	@Override
	public void decode(byte[] encoded) throws ASN1Exception {
		decode(encoded,0);
	}
	
	public static byte[] encode(byte[] indata,byte explicitNumber) throws ASN1Exception {
        // Example: number 3 gives tag 0xa3, and wrapping 02 01 05 yields a3 03 02 01 05.
        byte newTag = (byte) (TAG | (explicitNumber));
		return encode(newTag, indata.length, indata); 
	}
	     
	@Override
	public void decode(byte[] encoded,int offset) throws ASN1Exception {

		super.decode(encoded,offset);
		if( ((byte)(this.tag & 0xf0)) != TAG){
			this.explicitNumber=-1;
			throw new ASN1Exception("tag=<0x"
				+ byteToString(new byte[]{this.tag}, 16)
				+ "> invalid IMPLICIT");
		}
		// The number ranges from 0 to 15; for example, tag 0xa1 gives 1.
		this.explicitNumber = (byte)(this.tag & 0x0f);
	}     
    
	public int getExplicitNumber() {
		return explicitNumber;
	}
	
}
