package com.obtevio.trustfield.asn1;

import java.io.InputStream;
import java.math.BigInteger;

/** 
	Toplevel class representing an ASN.1 INTEGER.
	Can be used to decode an encoded INTEGER or encode and intorder to create an ASN.1 encoding
*/
public class INTEGER extends ASN1Element {
	/**
	 * The tag byte of an Integer {0x02}.
	 */
	public static final byte TAG=0x02;
	BigInteger integer=null;
	

	/**
	 * Constructor.
	 * @param intval value to encode as an ASN.1 INTEGER.
	 */     
	public INTEGER(int intval) throws ASN1Exception {
		// The encoding is decoded again, so that integer, mValue and the offsets are all filled.
		mEncoded=encode(intval);
		decode(mEncoded);
	}	

	public INTEGER(BigInteger big) throws ASN1Exception {
		mEncoded=encode(big);
		decode(mEncoded);
	}

	public INTEGER(byte[] encoded) throws ASN1Exception {
		decode(encoded);
	}

	/**
	 * Constructor.
	 * @param encoded ASN.1 encoded INTEGER object.
	 * @param n offset of the tag byte within the array.
	 */     
	public INTEGER(byte[] encoded,int n) throws ASN1Exception {
		decode(encoded,n);
	}

	public INTEGER(InputStream encodedInputStream) throws ASN1Exception {
		decode(encodedInputStream);
	}

       /**
        * This is null until a decode succeeds.
        */
       public BigInteger getBigInteger() throws ASN1Exception {
	    return integer;
	}

       public BigInteger getUnsignedBigInteger() throws ASN1Exception {
	    // This reads the same bytes as unsigned. For example, FF gives 255 here but -1 from
	    // getBigInteger.
	    return new BigInteger(1,mValue);
	}

        @Override
        public void decode(byte[] encoded) throws ASN1Exception {
             decode(encoded,0);
        }

       /**
	* Decode the byte array into an <code> INTEGER </code>.
	* @param encoded byte[] that contains the ASN.1 encoded INTEGER
	* @throws ASN1Exception if there is a problem with the byte[] encoding.
	*/
       @Override
       public void decode(byte[] encoded, int n) throws ASN1Exception {
		super.decode(encoded,n);
		// The tag is checked after the generic decode, so the offsets are already set when this
		// throws.
		if ( tag != INTEGER.TAG )
			throw new ASN1Exception("tag!=0x02 invalid INTEGER");
		// The value bytes are read as signed two's complement.
		integer=new BigInteger(mValue);
	}

	/**
	 * ASN.1 encodes an <code> int </code> value.
	 * @param the value to encode.
	 * @return Byte array that contains the ASN.1 encoded INTEGER value.
	 * @exception ASN1Exception if there is a problem with the ASN.1 encoding.
	 */
        public static byte[] encode(int longval) throws ASN1Exception {
	    BigInteger iAsBig=new BigInteger(String.valueOf(longval));
	    return encode(iAsBig);
	}

       /**
	* ASN.1 encodes a <code> BigInteger </code> value.
	* @param the BigInteger value to encode.
	* @return Byte array that contains the ASN.1 encoded INTEGER value.
	* @exception ASN1Exception if there is a problem with the ASN.1 encoding.
	*/
        public static byte[] encode(BigInteger i) throws ASN1Exception {
	    // toByteArray gives minimal two's complement. For example, 128 becomes 00 80 and is
	    // encoded as 02 02 00 80.
	    byte[] iAsBA=i.toByteArray();
	    return encode(TAG,iAsBA.length,iAsBA);
	}
}
