package com.obtevio.trustfield.crypto.token.software;

/**
 * Software Token used to store meta information about algorithms
 *
 */
public class TFPSWCryptoInfo {
	
	String mAlgo = null;
	String mJceName = null;
	String mOID = null;
	
	/**
	 * Create a Cipher info with 
	 * @param algo:algorithm name
	 * @param jceName: Name within the java JCE
	 * @param oid: oid value
	 */
	public TFPSWCryptoInfo (String algo, String jceName, String oid) {
		mAlgo = algo;
		mOID = oid;
		mJceName =  jceName;
	}
	
	/**
	 * retriete the algortihm name
	 * @return algortihm name
	 */
	public String getAlgo () {
		return mAlgo;
	}

	/**
	 * Retrieve the name uses in the java JCE
	 * @return jce Name
	 */
	public String getJCEName () {
		return mJceName;
	}
	
	/**
	 * Retrieve the Algortihm OID
	 * @return oid
	 */
	public String getAlgoID () {
		return mOID;
	}
}
