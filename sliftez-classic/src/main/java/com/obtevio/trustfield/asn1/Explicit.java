package com.obtevio.trustfield.asn1;

import java.io.InputStream;

/**
    Surrogate class for an explicitly tagged ASN.1 object (context tags 0xa0-0xaf), not for global use. <br>
*/
public class Explicit extends ASN1Element {
	protected byte[] bitStringValue=null;
	protected int bitStringValueBitLen=0;
	public static final byte TAG=(byte)0xa0;
	public int explicitNumber=-1;
	/**
	 * Constructor.
	 */
	public Explicit() {
	}
	
	/**
	 * constructor
	 * @param encoded byte[] that represents  this ASN1Element as TLV. 
	 * @throws ASN1Exception if there is a problem with the byte[] TLV
	 */
	public Explicit(byte[] encoded) throws ASN1Exception {
		decode(encoded);
	}
        
	/**
	 * constructor
	 * @param encoded byte[] that represents this ASN1Element as TLV. 
	 * @throws ASN1Exception if there is a problem with the byte[] TLV
	 */
	public Explicit(byte[] encoded,int n) throws ASN1Exception {
		decode(encoded,n);
	}
	/**
	 * constructor
	 * @param encodedInputStream stream that holds this ASN1Element as TLV. 
	 * @throws ASN1Exception if there is a problem with the byte[] TLV
	 */
	public Explicit(InputStream encodedInputStream) throws ASN1Exception {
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
	    // Only the upper nibble is compared, so any tag from 0xa0 to 0xaf is accepted.
	    if (((byte)(tag&0xf0)) != Explicit.TAG) {
		explicitNumber=-1;
		throw new ASN1Exception("tag=<0x"+byteToString(new byte[] {tag},16)+"> invalid IMPLICIT");
	    } 
	    // The low nibble is the tag number, from 0 to 15.
	    explicitNumber=(byte)(tag&0xf);
	}
	/**
	  * Wraps the input data in an explicit tag with the given number and returns the TLV byte[].
	  * @param indata The already encoded inner data.
	  * @param explicitNumber the tag number, combined with 0xa0.
	  * @return byte[] ASN.1 encoding of the explicitly tagged data. 
	  * @exception ASN1Exception if there is an internal problem generating a TLV    
	  */  
	public static byte[] encode(byte[] indata,byte explicitNumber)  throws ASN1Exception{
	    // The number is ORed in unmasked, so only 0 to 15 keeps the tag within 0xa0 to 0xaf. For
	    // example, 2 gives 0xa2.
	    byte newTag=(byte)(0xa0 | explicitNumber);
	    return ASN1Element.encode(newTag,indata.length,indata);
	}

	public int getExplicitNumber() {
	    return explicitNumber;
	}
}
