package com.obtevio.trustfield.pkcs.level2.pkcs7.impl.oss;

import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;

/**
 * The interface for ASN.1 Java object. It is implemented by an implementation.
 *
 */
public interface TFPASN1CodecImpl {
	
	/**
	 * Get Codec for an implementation
	 * @return codec
	 * @throws TFPLevel2Exception
	 */
	public Object getCodec() throws TFPLevel2Exception ;
	
	/**
	 * Get ASN.1 implemented object
	 * @return the ASN.1
	 * @throws TFPLevel2Exception
	 */
	public Object getASN1Object() throws TFPLevel2Exception ;

	/**
	 * Set the ASn.1 implemented object
	 * @param abstractObj - the ASN.1 implemented object
	 * @throws TFPLevel2Exception
	 */
	public void setASN1Object(final Object abstractObj) throws TFPLevel2Exception ;
}
