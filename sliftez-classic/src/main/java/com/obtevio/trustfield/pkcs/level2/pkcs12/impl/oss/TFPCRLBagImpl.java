/*
 * Decodes a PKCS#12 CRL bag with the ASN.1 Coder given at construction and exposes its type and
 * the CRL bytes it carries. decode() must run first because it fills mCRLBag, and both getters
 * throw while that field is null. getEncodedX509CRL() reuses the same coder to unwrap the bag's
 * value.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs12.impl.oss;

import com.obvivia.asn1.Coder;
import com.obvivia.asn1.DecodeFailedException;
import com.obvivia.asn1.DecodeNotSupportedException;
import com.obvivia.asn1.OctetString;
import com.obtevio.osspkcs.pkcs_12.CRLBag;
import com.obtevio.osspkcs.pkcs_12.PKCS_12;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Util;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPCRLBag;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class TFPCRLBagImpl implements TFPCRLBag {


	Coder mCoder  = null;
	/**
	 * Null until decode() succeeds; a failed decode keeps any earlier bag, since the assignment
	 * runs only after the coder returns.
	 */
	CRLBag               mCRLBag = null;


	public TFPCRLBagImpl(Coder coder)
	{
		mCoder               = coder;
	}

		

	/** decode()
	* decode bag
	* @param - Bag Stream with encoded bag
	* @return void
	* @exception TFPLevel2Exception
	*/
	public void decode(InputStream bagStream) throws TFPLevel2Exception
	{
		if ( mCoder == null )
		{
			throw new TFPLevel2Exception("decoder not initialised");
		}
		if ( bagStream == null )
		{
			throw new TFPLevel2Exception("InputStream null error");
		}
		// The stream is not closed here. Both library decode exceptions become TFPLevel2Exception,
		// so callers catch one type.
		try {
			mCRLBag = (CRLBag)mCoder.decode(bagStream,new CRLBag());
		} catch (DecodeNotSupportedException ex) {
			throw  new TFPLevel2Exception("decode(): Decode not supported, "+ex.getMessage());
		} catch (DecodeFailedException ex) {
			throw  new TFPLevel2Exception("decode(): Decode failed, "+ex.getMessage());
		}
		return;
	}



	/** getCRLBagID()
	* returns type of this CRLBag
	* @return String with ID of this CRLBag
	* @exception TFPLevel2Exception
	*/
	public String getCRLBagID() throws TFPLevel2Exception
	{
		if ( mCRLBag == null )
		{
			throw new TFPLevel2Exception("getCRLBagID(): call decode() first");
		}
		// Only the X.509 CRL identifier is recognised; any other id throws rather than returning
		// null.
		if ( mCRLBag.getCrlId().equals(PKCS_12.x509CRL.getId()) )
		{
			return("X.509");
		} else {
			throw new TFPLevel2Exception("Unknown CRLBag type");
		}

	} // getCRLBagID()



	/** getEncodedX509CRL()
	* returns encoded X.509 CRL in this bag
	* @return encoded X.509 CRL
	* @exception TFPLevel2Exception
	*/
	public byte[] getEncodedX509CRL() throws TFPLevel2Exception
	{

		if ( mCRLBag == null )
		{
			throw new TFPLevel2Exception("getEncodedX509CRL(): call decode() first");
		}
		if ( ! mCRLBag.getCrlId().equals(PKCS_12.x509CRL.getId()) )
		{
			throw new TFPLevel2Exception("not a X.509 CRL");
		}

		// The bag's value is an encoded OCTET STRING; decoding it strips that wrapper and returns
		// the inner CRL encoding.
		byte[] os = mCRLBag.getCrlValue().getEncodedValue();
		byte[] encodedX509CRL = null;
		ByteArrayInputStream is = null;
		try {
			is = new ByteArrayInputStream(os);
			OctetString oct = (OctetString)mCoder.decode(is,new OctetString());
			encodedX509CRL = oct.byteArrayValue();
		} catch (DecodeFailedException ex) {
			throw  new TFPLevel2Exception("getEncodedX509CRL(): Decode failed: "+ex.getMessage());
		} catch (DecodeNotSupportedException ex) {
			throw  new TFPLevel2Exception("getEncodedX509CRL(): Decode not supported: "+ex.getMessage());
		} finally {
			// Runs on success and on failure, so the temporary stream is released either way.
			TFPLevel2Util.closeInputStream(is);
		}
		return(encodedX509CRL);

	}

		

}
