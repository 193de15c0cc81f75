package com.obtevio.trustfield.pkcs.level2.pkcs7;

import com.obtevio.trustfield.crypto.token.TFPCryptoToken;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenSignature;

import java.security.cert.Certificate;

/**
 * Data structure for concatenating a certificate and a crypto token
 */
public class TFPCertificateAndCryptoToken {
	Certificate mCert = null;
	/**
	 * The signature token is stored as given; getCryptoToken returns it as the wider
	 * TFPCryptoToken type.
	 */
	TFPCryptoTokenSignature mCryptoToken = null;
	/**
	 * The fields are package-private, so other classes in this package can read or replace them
	 * directly.
	 */
	Object mAuxData = null;
	
	/**
	 * This constructor leaves the auxiliary data null.
	 */
	public TFPCertificateAndCryptoToken(Certificate cert, TFPCryptoTokenSignature signToken) {
		mCert = cert;
		mCryptoToken = signToken;
	}

	/**
	 * @param auxData - Any data to be stored with the TFPCertificateAndCryptoToken
	 */
	public TFPCertificateAndCryptoToken(Certificate cert, TFPCryptoTokenSignature signToken, Object auxData) {
		mCert = cert;
		mCryptoToken = signToken;
		mAuxData  = auxData;
	}

	/**
	 * Get the certificate from TFPCertificateAndCryptoToken
	 * @return certificate
	 */
	public Certificate getCertificate() {
		return mCert;
	}
	/**
	 * Get the crypto token from TFPCertificateAndCryptoToken
	 * @return crypto token
	 */
	public TFPCryptoToken getCryptoToken() {
		return mCryptoToken;
	}

	/**
	 * Get the auxiliary data from TFPCertificateAndCryptoToken
	 * @return auxiliary data
	 */
	public Object getAuxData() {
		return mAuxData;
	}

}
