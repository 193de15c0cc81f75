/*
 * Wraps a decoded AlgorithmIdentifier ASN.1 object so that callers get its OID as a string and its
 * parameters as bytes. The wrapped object comes from the constructor or from setASN1Object. Both
 * getters throw if the object is null or the part they read is absent.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs7.impl.oss;

import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.OpenType;
import com.obtevio.osspkcs.pkcs_7.AlgorithmIdentifier;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Util;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPAlgorithmIdentifier;

/**
 * A wrapper for AlgorithmIdentifier ASN.1 type 
 */
public class TFPAlgorithmIdentifierImpl implements TFPAlgorithmIdentifier, TFPASN1CodecImpl {
	
	/**
	 * Null until it is set; getASN1Object returns it as it is, even when it is null.
	 */
	AlgorithmIdentifier mAlgorithmIdentifier = null;
	
	public TFPAlgorithmIdentifierImpl( AlgorithmIdentifier algo) {
		mAlgorithmIdentifier = algo;
	}

	public String getAlgorithmOIDString() throws TFPLevel2Exception {
		if ( mAlgorithmIdentifier == null ) {
			throw new TFPLevel2Exception("Algorithm Identifier is not initialised");
		}
	    ObjectIdentifier oid = mAlgorithmIdentifier.getAlgorithm();
		if ( oid == null ) {
			throw new TFPLevel2Exception("Algorithm ObjectIdentifier is not present");
		}
		// TFPLevel2Util turns the OID's byte form into text.
		return TFPLevel2Util.OIDtoString(oid.byteArrayValue());
	}

	public byte[] getParam() throws TFPLevel2Exception {
		if ( mAlgorithmIdentifier == null ) {
			throw new TFPLevel2Exception("Algorithm Identifier is not initialised");
		}
		OpenType openType = mAlgorithmIdentifier.getParameters();
		if ( openType == null ) {
			throw new TFPLevel2Exception("Unable to read Algorithm Identifier parameter");		
		}
		return openType.getEncodedValue();
	}

	/**
	 * Always throws, because this wrapper offers no codec.
	 */
	public Object getCodec() throws TFPLevel2Exception {
		throw new TFPLevel2Exception("No codec available");
	}
	
	public Object getASN1Object() throws TFPLevel2Exception {
		return mAlgorithmIdentifier;
	}
	public void setASN1Object(final Object abstractObj) throws TFPLevel2Exception {
		// Also rejects null, since instanceof is false for null, and leaves the previous object in
		// place.
		if ( abstractObj instanceof AlgorithmIdentifier == false) {
			throw new TFPLevel2Exception("Invalid AlgorithmIdentifier type");	
		}
		mAlgorithmIdentifier = (AlgorithmIdentifier)abstractObj;
	}
}
