package com.obtevio.trustfield.crypto.token.software;

import com.obtevio.trustfield.crypto.token.TFPAlgorithmParameters;

import java.io.IOException;
import java.security.AlgorithmParameters;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

/**
 * Software Implementation of the Algorithm Parameters
 *
 */
public class TFPSWAlgorithmParameters implements TFPAlgorithmParameters {
	//the underlying AlgorithmParameters implementation
	AlgorithmParameters mAlgorithmParameters = null;
	
	/**
	 * Create a Algorithm Paramter object that stored a specific AlgoParam
	 * @param algoParams
	 */
	public TFPSWAlgorithmParameters (AlgorithmParameters algoParams) {
		mAlgorithmParameters = algoParams;
	}
	
	/**
	 * Retrieve the name of teh algorithm
	 */
	public String getAlgorithm () {
		return mAlgorithmParameters.getAlgorithm ();
	}
	
	/**
	 * Return the AlgoID
	 */
	public String getAlgorithmOID () {
		return null;
	}
	
	/**
	 * Get the encoded parameters
	 */
	public byte[] getEncoded () throws IOException {
		if (mAlgorithmParameters == null)
			throw new IOException ("No Algorithm Parameters");
		return mAlgorithmParameters.getEncoded();
	}
	
	/**
	 * Get the Encoded paramters with the format
	 */
	public byte[] getEncoded (String format) throws IOException {
		return mAlgorithmParameters.getEncoded(format);
	}
	
	/**
	 * Get the Algorithm parameters in a AlgorithmParamterSpec
	 */
	public AlgorithmParameterSpec getParameterSpec(Class paramSpec) throws InvalidParameterSpecException {
		return mAlgorithmParameters.getParameterSpec(paramSpec);
	}
}
