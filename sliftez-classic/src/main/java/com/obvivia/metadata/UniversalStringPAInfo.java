package com.obvivia.metadata;

/**
 * Provides a PAInfo object to the metadata for the UniversalString type.
 */
public class UniversalStringPAInfo{

	// This class is not intended to be instantiated
	private UniversalStringPAInfo() {
	}
	
	/**
	 * WidePAInfo reads a maxChar of -1 as unsigned, 4294967295. With chars null, no effective
	 * alphabet is built.
	 */
	public final static PAInfo paInfo = new WidePAInfo(
			(short)32,           
			0,   
			-1, 
			0,
			null,
			null);  
	
	/**
	 * No permitted alphabet is given for this type.
	 */
	public final static PermittedAlphabet pa = null;
}
