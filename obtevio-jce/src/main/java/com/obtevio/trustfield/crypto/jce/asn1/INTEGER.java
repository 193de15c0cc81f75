/*
 * Wraps integer elements with tag 0x02. The int and BigInteger constructors encode first, and
 * every constructor ends in decode, which checks the tag and reads the value as a signed
 * two's-complement BigInteger.
 */
package com.obtevio.trustfield.crypto.jce.asn1;

import java.io.InputStream;
import java.math.BigInteger;

public class INTEGER extends ASN1Element {
	public static final byte TAG = (byte) 0x02;
	BigInteger integer = null;

    
    public INTEGER(int i) throws ASN1Exception{
		this.encoded = encode(i);
		decode(this.encoded);
    }
    public INTEGER(BigInteger i) throws ASN1Exception{
		this.encoded = encode(i);
		decode(this.encoded);
    }
    public INTEGER(byte[] encoded) throws ASN1Exception{
		decode(encoded);
	}
	public INTEGER(byte[] encoded,int offset) throws ASN1Exception{
		decode(encoded,offset);
	}
	public INTEGER(InputStream encodedInputStream) throws ASN1Exception{
		decode(encodedInputStream);
	}
	
	
	public BigInteger getBigInteger() throws ASN1Exception {
		return this.integer;
	}
	
	@Override
	public void decode(byte[] encoded) throws ASN1Exception {
		decode(encoded,0);
	}
	
	@Override
	public void decode(byte[] encoded,int offset) throws ASN1Exception {

		super.decode(encoded,offset);
		if(this.tag!=TAG){
			throw new ASN1Exception("tag!=0x02 invalid INTEGER");
		}
		integer = new BigInteger(value);
	}   

    public static byte[] encode(int i) throws ASN1Exception {
    	BigInteger iAsBig = new BigInteger(String.valueOf(i));
    	return INTEGER.encode(iAsBig);
    }
    
    public static byte[] encode(BigInteger i) throws ASN1Exception {
		// toByteArray gives the minimal two's-complement form. For example, 128 gives 00 80 and
		// encodes as 02 02 00 80, while -1 gives ff and encodes as 02 01 ff.
		byte[] iAsBA = i.toByteArray();
    	return encode(INTEGER.TAG,iAsBA.length,iAsBA); 
    }
    
    

}
