/*
 * Read-only view of algorithm parameters: an algorithm name and OID string, an encoded byte form
 * (optionally for a named format), and conversion to a standard AlgorithmParameterSpec.
 */
package com.obtevio.trustfield.crypto.token;

import java.io.IOException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

public interface TFPAlgorithmParameters {
	public String getAlgorithm();
	public String getAlgorithmOID();
	public byte[] getEncoded() throws IOException;
	public byte[] getEncoded(String format) throws IOException;
	public AlgorithmParameterSpec getParameterSpec(@SuppressWarnings("rawtypes") Class paramSpec) throws InvalidParameterSpecException;
}
