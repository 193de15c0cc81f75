/*
 * Names the password-based encryption algorithms and the MAC algorithm as string constants.
 * Declares decoding a PFX from a stream with a password, MAC presence and checking, and indexed
 * access to the safe contents.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs12;

import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;

import java.io.InputStream;

public interface TFPPFX 
{
	public final static String pbeWithSHAAnd3_KeyTripleDES_CBC = "pbeWithSHAAnd3_KeyTripleDES_CBC";
	public final static String pbeWithSHAAnd2_KeyTripleDES_CBC = "pbeWithSHAAnd2_KeyTripleDES_CBC";
	public final static String pbeWithSHAAnd40BitRC2_CBC = "pbeWithSHAAnd40BitRC2_CBC";
	public final static String pbeWithSHAAnd128BitRC2_CBC = "pbeWithSHAAnd128BitRC2_CBC";
	public final static String pbeWithSHAAnd128BitRC4 = "pbeWithSHAAnd128BitRC4";
	public final static String pbeWithSHAAnd40BitRC4 = "pbeWithSHAAnd40BitRC4";

	public final static String macHmacSHA1 = "HmacSHA1";
	/**
	 * Byte length of an HMAC-SHA1 value, matching the 20-byte SHA-1 output.
	 */
	public final static int macHmacSHA1Length = 20;
	
	public void decode(InputStream encodedPFX, char[] password) throws TFPLevel2Exception;
	public int getVersion() throws TFPLevel2Exception;
	public boolean hasMac() throws TFPLevel2Exception;
	/**
	 * Takes the password as a String, while decode takes it as a char array.
	 */
	public boolean verifyMac(String password) throws TFPLevel2Exception;
	public int getNumberOfSafeContents() throws TFPLevel2Exception;
	public TFPSafeContents getSafeContents(int pos) throws TFPLevel2Exception;
}
