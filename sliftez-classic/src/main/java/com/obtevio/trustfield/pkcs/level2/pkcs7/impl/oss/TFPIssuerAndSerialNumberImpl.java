/*
 * Wraps a library IssuerAndSerialNumber together with a coder supplied by the caller, and exposes
 * its serial number, its issuer as a string, and its encodings. The coder converts between the
 * library Name and the encoded name bytes used by the JDK's X500Principal, in both directions.
 * getName encodes the Name and parses the bytes with X500Principal. The static
 * CertificateIssuerAndSerialNumber decodes a certificate's encoded issuer into a Name and pairs it
 * with the certificate's serial number. The encoding methods check only the coder, and the getters
 * check only the structure.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs7.impl.oss;

import com.obvivia.asn1.Coder;
import com.obvivia.asn1.DecodeFailedException;
import com.obvivia.asn1.DecodeNotSupportedException;
import com.obvivia.asn1.EncodeFailedException;
import com.obvivia.asn1.EncodeNotSupportedException;
import com.obtevio.osspkcs.authenticationframework.CertificateSerialNumber;
import com.obtevio.osspkcs.informationframework.Name;
import com.obtevio.osspkcs.pkcs_7.IssuerAndSerialNumber;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Util;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPIssuerAndSerialNumber;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

/**
 * <b>TFPIssuerAndSerialNumber class</b>
 *
 * @see  IssuerAndSerialNumber
 *
 */

public class TFPIssuerAndSerialNumberImpl implements TFPIssuerAndSerialNumber, TFPASN1CodecImpl
{
	IssuerAndSerialNumber mIssuerAndSerialNumber = null;
	Coder mCoder = null;

	/**
	 * Neither argument is checked here; null values surface later in the individual methods.
	 */
	public TFPIssuerAndSerialNumberImpl(Coder coder, IssuerAndSerialNumber isn)
	{
		mIssuerAndSerialNumber = isn;
		mCoder = coder;
	}

	/**
	 * The serial number comes from the wrapped structure as a BigInteger.
	 */
	public BigInteger getSerialNumber() throws TFPLevel2Exception
	{
		if(mIssuerAndSerialNumber == null) {
			throw new TFPLevel2Exception("IssuerAndSerialNumber is not initialised");
		}
		// Value from oss
		return mIssuerAndSerialNumber.getSerialNumber().bigIntegerValue();
	}

	public String getName() throws TFPLevel2Exception
	{
		if(mIssuerAndSerialNumber == null) {
			throw new TFPLevel2Exception("IssuerAndSerialNumber is not initialised");
		}

		Name name = mIssuerAndSerialNumber.getIssuer();
		ByteArrayOutputStream byteStream = null;

		try {
			byteStream = new ByteArrayOutputStream();
			// getName checks the structure but not the coder before encoding.
			mCoder.encode(name, byteStream);
		}
		catch(EncodeNotSupportedException ex) {
			throw new TFPLevel2Exception("Encode not found: "+ex.getMessage());
		}
		catch(EncodeFailedException ex) {
			throw new TFPLevel2Exception("Encode failed: "+ex.getMessage());
		}
		finally {
			TFPLevel2Util.closeOutputStream(byteStream);
		}

		// Closing a ByteArrayOutputStream has no effect, so its bytes are still available after
		// the finally block; X500Principal parses them and getName returns the JDK's default
		// string form.
		X500Principal x500Principal = new X500Principal(byteStream.toByteArray());

		// Value from jdk
		return x500Principal.getName();
	}

	/**
	 * This checks the coder but not the structure.
	 */
	public byte[] getEncoded() throws TFPLevel2Exception
	{
		if(mCoder == null) {
			throw new TFPLevel2Exception("Unable to get ASN.1 encoded IssuerAndSerialNumber");
		}

		ByteArrayOutputStream bout = null;
		try {
			bout = new ByteArrayOutputStream();
			mCoder.encode(mIssuerAndSerialNumber, bout);
			return bout.toByteArray();
		}
		catch(EncodeNotSupportedException ex) {
			throw new TFPLevel2Exception("Encoding not supported: "+ex.getMessage());
		}
		catch(EncodeFailedException ex) {
			throw new TFPLevel2Exception("Encode failure: "+ex.getMessage());
		}
	}

	public static IssuerAndSerialNumber CertificateIssuerAndSerialNumber(Coder coder, X509Certificate cert) throws TFPLevel2Exception
	{
		// The certificate's issuer principal supplies the encoded name that the given coder
		// decodes into a library Name.
		byte[] encoded = cert.getIssuerX500Principal().getEncoded();
		ByteArrayInputStream issuerInStream = null;
		Name name = null;

		try {
			issuerInStream = new ByteArrayInputStream(encoded);
			// The caller's coder must be able to decode the encoding produced by the JDK
			// principal, or a TFPLevel2Exception is thrown.
			name = (Name)coder.decode(issuerInStream, new Name());
		}
		catch(DecodeNotSupportedException ex) {
			throw new TFPLevel2Exception("Decode not supported exception: "+ex.getMessage());
		}
		catch(DecodeFailedException ex) {
			throw new TFPLevel2Exception("Decode failed exception: "+ex.getMessage());
		}
		finally {
			TFPLevel2Util.closeInputStream(issuerInStream);
		}

		// The certificate's serial number is carried over as it is, next to the decoded issuer.
		IssuerAndSerialNumber isnCert = new IssuerAndSerialNumber(name, new CertificateSerialNumber(cert.getSerialNumber()));

		return isnCert;
	}

	public Object getCodec() throws TFPLevel2Exception
	{
		return mCoder;
	}

	public Object getASN1Object() throws TFPLevel2Exception
	{
		return mIssuerAndSerialNumber;
	}

	public void setASN1Object(Object abstractObj) throws TFPLevel2Exception
	{
		// instanceof is false for null, so a null argument is rejected here too.
		if(!(abstractObj instanceof IssuerAndSerialNumber)) {
			throw new TFPLevel2Exception("Invalid IssuerAndSerialNumber type");
		}
		mIssuerAndSerialNumber = (IssuerAndSerialNumber)abstractObj;
	}

	/**
	 * Works like the first half of getName but returns the encoded issuer bytes; the exception
	 * messages leave out the coder's detail.
	 */
	public byte[] getEncodedIssuer() throws TFPLevel2Exception
	{
		if(mCoder == null) {
			throw new TFPLevel2Exception("Unable to get ASN.1 encoded IssuerAndSerialNumber");
		}

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
			mCoder.encode(mIssuerAndSerialNumber.getIssuer(), outStream);
			return outStream.toByteArray();
		}
		catch(EncodeFailedException ex) {
			throw new TFPLevel2Exception("Encoding failed");
		}
		catch(EncodeNotSupportedException ex) {
			throw new TFPLevel2Exception("Encoding not supported");
		}
	}
}
