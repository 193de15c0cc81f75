/*
 * Decodes a PKCS#12 certificate bag with the ASN.1 Coder given at construction and returns the
 * certificate it carries in a form that depends on its type. decode() must be called first: it
 * stores the parsed bag in mCertBag, and every getter throws a TFPLevel2Exception while that field
 * is still null. getCertBagID() maps the bag's identifier to "X.509" or "SDSI". Each type has its
 * own getter, which checks the identifier before it decodes the bag's value a second time with the
 * same coder.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs12.impl.oss;

import com.obvivia.asn1.Coder;
import com.obvivia.asn1.DecodeFailedException;
import com.obvivia.asn1.DecodeNotSupportedException;
import com.obvivia.asn1.IA5String;
import com.obvivia.asn1.OctetString;
import com.obtevio.osspkcs.pkcs_12.CertBag;
import com.obtevio.osspkcs.pkcs_12.PKCS_12;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Util;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPCertBag;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class TFPCertBagImpl implements TFPCertBag {


	Coder mCoder  = null;
	/**
	 * Null until decode() succeeds; a later decode replaces it, but a failed one leaves the
	 * previous bag in place.
	 */
	CertBag               mCertBag = null;


	public TFPCertBagImpl(Coder coder)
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
		// The caller's stream is read but not closed here. Both library exceptions are rewrapped
		// with their message, so only TFPLevel2Exception escapes.
		try {
			mCertBag = (CertBag)mCoder.decode(bagStream,new CertBag());
		} catch (DecodeNotSupportedException ex) {
			throw  new TFPLevel2Exception("decode(): Decode not supported, "+ex.getMessage());
		} catch (DecodeFailedException ex) {
			throw  new TFPLevel2Exception("decode(): Decode failed, "+ex.getMessage());
		}
		return;
	}



	/** getCertBagID()
	* returns type of this CertBag
	* @return String with ID of this CertBag
	* @exception TFPLevel2Exception
	*/
	public String getCertBagID() throws TFPLevel2Exception
	{
		if ( mCertBag == null )
		{
			throw new TFPLevel2Exception("getCertBagID(): call decode() first");
		}
		// Two identifiers are recognised; any other throws, so a returned string always names a
		// type that has its own getter.
		if ( mCertBag.getCertId().equals(PKCS_12.x509Certificate.getId()) )
		{
			return("X.509");
		} else if ( mCertBag.getCertId().equals(PKCS_12.sdsiCertificate.getId()) ) {
			return("SDSI");
		} else {
			throw new TFPLevel2Exception("Unknown CertBag type");
		}

	} // getCertBagID()


	/** getEncodedX509Cert()
	* returns encoded X509 Certificate in this bag
	* @return encoded X509 Cert
	* @exception TFPLevel2Exception
	*/
	public byte[] getEncodedX509Cert() throws TFPLevel2Exception
	{

		if ( mCertBag == null )
		{
			throw new TFPLevel2Exception("getEncodedX509Cert(): call decode() first");
		}
		// Calling this on an SDSI bag throws instead of decoding the value with the wrong type.
		if ( ! mCertBag.getCertId().equals(PKCS_12.x509Certificate.getId()) )
		{
			throw new TFPLevel2Exception("not a X.509 Certificate");
		}

		// The value holds an encoded OCTET STRING; decoding it with the coder yields the raw X.509
		// certificate bytes inside.
		byte[] os = mCertBag.getCertValue().getEncodedValue();
		byte[] encodedX509Cert = null;
		ByteArrayInputStream is   = null;
		try {
			is = new ByteArrayInputStream(os);
			OctetString oct = (OctetString)mCoder.decode(is,new OctetString());
			encodedX509Cert = oct.byteArrayValue();
		} catch (DecodeFailedException ex) {
			throw  new TFPLevel2Exception("getEncodedX509Cert(): Decode failed: "+ex.getMessage());
		} catch (DecodeNotSupportedException ex) {
			throw  new TFPLevel2Exception("getEncodedX509Cert(): Decode not supported: "+ex.getMessage());
		} finally {
			TFPLevel2Util.closeInputStream(is);
		}
		return(encodedX509Cert);

	} // getEncodedX509Cert()



	/** getEncodedSDSICert()
	* returns encoded SDSI Certificate in this bag
	* @return encoded SDSI Cert as IA5String
	* @exception TFPLevel2Exception
	*/
	public char[] getEncodedSDSICert() throws TFPLevel2Exception
	{
		if ( mCertBag == null )
		{
			throw new TFPLevel2Exception("getEncodedSDSICert(): call decode() first");
		}
		if ( ! mCertBag.getCertId().equals(PKCS_12.sdsiCertificate.getId()) )
		{
			throw new TFPLevel2Exception("not a SDSI Certificate");
		}

		// For SDSI the value is an encoded IA5String, so the result comes back as characters
		// rather than bytes.
		byte[] os = mCertBag.getCertValue().getEncodedValue();
		char[] encodedSDSICert = null;
		ByteArrayInputStream is   = null;
		try {
			is = new ByteArrayInputStream(os);
			IA5String string = (IA5String)mCoder.decode(is,new IA5String());
			encodedSDSICert = string.charArrayValue();
		} catch (DecodeFailedException ex) {
			throw  new TFPLevel2Exception("getEncodedSDSICert(): Decode failed: "+ex.getMessage());
		} catch (DecodeNotSupportedException ex) {
			throw  new TFPLevel2Exception("getEncodedSDSICert(): Decode not supported: "+ex.getMessage());
		} finally {
			// Closes the temporary stream whether the decode succeeds or throws.
			TFPLevel2Util.closeInputStream(is);
		}
		return(encodedSDSICert);

	} // getEncodedSDSICert()

}
