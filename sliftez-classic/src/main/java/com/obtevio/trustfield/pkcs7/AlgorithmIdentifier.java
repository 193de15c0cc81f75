package com.obtevio.trustfield.pkcs7;

/**
 * Read-only view of an algorithm identifier and its encoded parameters.
 */
public interface AlgorithmIdentifier {
	
	/** Returns the algorithm identifier of this object */
	public byte[] getAlgorithmID();
	
	/** Returns the value of the algorithm identifier as a string */
	public String getAlgorithmOIDString();
	
	/** Returns the parameter encoded for this object */
	public byte[] getParam();
	
}
