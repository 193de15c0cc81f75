package com.obtevio.trustfield.pkcs.level2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Utility class for the TrustField level 2 classes.
 */
public class TFPLevel2Util
{
	/**
	 * Decodes a byte array to an OID String.
	 * ISO OID, is a sequence of base 128
	 * numbers in which each number is separated 
	 * by '-'
	 * 
	 * @param encoded The encoded OID
	 * @return The decoded OID
	 */
	public static String OIDtoString(byte[] encoded)
	{
		int cnt = 0;
		int ovalue = 0;
		StringBuffer strBuf = new StringBuffer(40);

		/***********************
		first OID bytes number 
		is a sequence of bytes
		******************/
		while (cnt<encoded.length && 
				0x80 == (0x80 & encoded[cnt])) {
			ovalue *= 128;
			ovalue += (0x7f & encoded[cnt]);
			cnt++;
		}
		// Returns null when every byte has the continuation bit set, since the first number never
		// ends.
		if (cnt==encoded.length)
			return null;

		/************************
		last byte of the number
		has its high bit cleared
		***************/
		ovalue *= 128;
		// The high bit is clear here, so the signed byte adds 0..127.
		ovalue += encoded[cnt++];		//finally an integer

		int fstcompo;
		int seccompo;
		// The first number packs two components as 40*first+second. Example: 42 gives "1-2", and
		// 81 gives "2-1". Every value from 80 up maps to first component 2.
		if (ovalue<=39 && ovalue>=0) {
			fstcompo = 0;
			seccompo = ovalue;
		}
		else if (ovalue-40<=39 & 
					ovalue-40>=0) {
			fstcompo = 1;
			seccompo = ovalue - 40;
		}
		else {
			fstcompo = 2;
			seccompo = ovalue - 80;
		}

		strBuf.append(fstcompo);
		strBuf.append('-');
		strBuf.append(seccompo);
		if (cnt==encoded.length)
			return strBuf.toString();

		ovalue = 0;
		int sublen = 0;
		for (int loop=cnt;loop<encoded.length;loop++) {
			// Continuation bytes add 7 bits each. The byte with the high bit clear ends a
			// component and appends it. Example: 0x86 0x48 gives 6*128+72 = 840.
			if ((0x80 & encoded[loop]) == 0x80) {
				ovalue *= 128;
				ovalue += (0x7f & encoded[loop]);
				sublen++;
			}
			else {
				ovalue *= 128;
				ovalue += (encoded[loop]);
				sublen++;
					
				strBuf.append('-');
				strBuf.append(ovalue);
				ovalue = 0;
				sublen = 0;
			}
		}

		return strBuf.toString();
	}

	/**
	 * Encodes an OID String as a byte array.
	 * 
	 * @param str The OID string
	 * @param delim The delimiters between the OID numbers
	 * @return The encoded OID, or null if there are less than two numbers
	 */
	public static byte[] StringToOID(String str, String delim)
	{
		Vector vect = new Vector();
		// Tokens must be decimal integers, otherwise Integer.parseInt throws
		// NumberFormatException.
		StringTokenizer token = new StringTokenizer(str,delim);
		int num1 = 0;
		int num2 = 0;
		int nums = 0;
		byte[] encodedBytes;
		int loop;
		String tmpToken;
		String tmpToken1;
		byte[] tmp;
		byte[] result;
		int offset;

		/********************
		First two fields 
		are combined like this
		40*v1+v2
		**************/
		if (token.hasMoreElements()) {
			tmpToken = token.nextToken();
			num1 = Integer.parseInt(tmpToken);
			if (token.hasMoreElements()) {
				tmpToken1 = token.nextToken();
				num2 = Integer.parseInt(tmpToken1);
			}
			else {
				return null;
			}
		}
		else {
			return null;
		}

		// Example: "1.2.840" with delim "." gives 42, encoded 0x2A, then 840 encoded 0x86 0x48.
		nums = 40 * num1 + num2;
		encodedBytes = encodeInteger(nums);
		//all but the last byte carry the continuation bit
		for (loop=0;loop<encodedBytes.length-1;loop++) {
			encodedBytes[loop] |= 0x80;
		}

		// Clearing the high bit marks the last digit of the component. OIDtoString depends on this
		// marker.
		encodedBytes[encodedBytes.length-1] &= 0x7f;

		vect.addElement(encodedBytes);

		while (token.hasMoreElements()) {
			tmpToken1 = token.nextToken();
			nums = Integer.parseInt(tmpToken1);
			encodedBytes = encodeInteger(nums);
			//all but the last byte carry the continuation bit
			for (loop=0;loop<encodedBytes.length-1;loop++) {
				encodedBytes[loop] |= 0x80;
			}

			encodedBytes[encodedBytes.length-1] &= 0x7f;

			vect.addElement(encodedBytes);
		}
		
		// The parts are concatenated in token order, with no tag or length header.
		nums = 0;
		for (loop=0;loop<vect.size();loop++)
			nums += ((byte[])vect.elementAt(loop)).length;

		result = new byte[nums];
		offset = 0;
		for (loop=0;loop<vect.size();loop++) {
			tmp = (byte[])vect.elementAt(loop);
			System.arraycopy(tmp,0,result,offset,tmp.length);
			offset+=tmp.length;
		}

		return result;
	}

	/**
	 * Cleanup utility for input streams
	 *
	 * @param is The input stream
	 */
	public static void closeInputStream(InputStream is)
	{
		try {
			if (is==null)
				return;

			is.close();
		}
		catch (IOException ex) {
			//drop it
		}
	}

	/**
	 * Cleanup utility for output streams
	 *
	 * @param os The output stream
	 */
	public static void closeOutputStream(OutputStream os)
	{
		try {
			if (os==null)
				return;

			os.close();
		}
		catch (IOException ex) {
			//drop it
		}
	}

	/**
	 * Encodes an int as base 128 digits, most significant first
	 *
	 * @param i the value to be encoded
	 * @return the encoded integer
	 */
	private static byte[] encodeInteger(int i)
	{
		// There is room for five base-128 digits, enough for any int.
		byte[] tmp = new byte[5];
		int counter = 0;

		// Zero and negative values never enter the loop and are encoded as one zero digit.
		while (i>0) {
			byte remainder = (byte)(i%128);
			i /= 128;
			tmp[counter++] = remainder;
		}

		//zero still needs a single digit
		if (counter==0)
			return new byte[1];

		byte[] result = new byte[counter];
		// Digits were collected least significant first and are reversed here. Example: 840 gives
		// {6, 72}.
		for (int loop=0;loop<counter;loop++)
			result[loop] = tmp[counter-loop-1];

		return result;
	}

	/**
	 * Converts a char array to unicode. 
	 *
	 * @param str char array to convert
	 * @return converted (prefixed with 0) char array 
	 */
	public static char[] toUnicode(char[] str)
	{
		//PKCS#12 wants a 0 before each character
		int size = str.length*2;
		int idx = 0;
		// Each char sits at an odd index after a zero char, plus two zero chars at the end.
		// Example: {'a','b'} gives {0,'a',0,'b',0,0}.
		char[] result = new char[size+2]; //to add the final 0-termination
		Arrays.fill(result,(char)0);
		for (int i=0;i<size;i+=2)
			result[i+1] = str[idx++];

		return result;
	}

	/**
	 * Converts a byte array in a specified base to a String.<p>
	 * 
	 * @param binary the data to convert
	 * @param base the base to use to encode the result in
	 * @return The String form of the unsigned value
	 */
	public static String byteToString(byte[] binary, int base)
	{
		// Signum 1 reads the bytes as unsigned, so a leading 0xFF byte gives a positive value.
		BigInteger bint = new BigInteger(1,binary);
		return bint.toString(base);
	}

	/**
	 * Encode an initialisation vector as an ASN.1 OCTET STRING
	 */
	public static byte[] encodeIvec(byte[] param) throws TFPLevel2Exception
	{
		// A single length byte only covers 0..127 in short form. Example: an 8-byte IV becomes 10
		// bytes: 0x04, 0x08, then the IV.
		if (param.length>127)
			throw new TFPLevel2Exception("Ivec too long, "+
																				"limit is 127 bytes");

		byte[] encoded = new byte[param.length+2];
		encoded[0] = 0x04;
		encoded[1] = (byte)param.length;

		System.arraycopy(param,0,encoded,2,param.length);

		return encoded;
	}

	/**
	 * Decode an initialisation vector from an ASN.1 OCTET STRING
	 * with a short form length
	 */
	public static byte[] decodeIvec(byte[] param) throws TFPLevel2Exception
	{
		if (param.length<2)
			throw new TFPLevel2Exception("Invalid parameter");
		
		// A length byte with the high bit set is negative as a Java byte and would be a long-form
		// length, so it is rejected here.
		if ((param[1] & 0xffffff80)!=0)
			throw new TFPLevel2Exception("parameter too long");

		if (param[1]>127)
			throw new TFPLevel2Exception("Ivec too long, "+
																				"limit is 127 bytes");

		// The declared length must fit in the bytes after the header. Trailing bytes beyond it are
		// ignored.
		if (param[1]>(param.length-2))
			throw new TFPLevel2Exception("Invalid encoding");

		// A zero length byte gives an empty array.
		byte[] decoded = new byte[param[1]];

		System.arraycopy(param, 2, decoded, 0, decoded.length);

		return decoded;
	}

	/**
	 * Get an ASN.1 NULL parameter 
	 */
	public static byte[] nullParam() throws TFPLevel2Exception
	{
		// Tag 0x05 with length 0 is the complete encoding of an ASN.1 NULL.
		byte[] encoded = new byte[2];
		encoded[0] = 0x05;
		encoded[1] = 0;

		return encoded;
	}

	/**
	 * Get a public key like the underlying crypto provider is supposed to
	 *
	 * @param algo The key algorithm
	 * @param format The key format
	 * @param key The encoded key material
	 */
	public static PublicKey generatePublicKey(String algo, String format, byte[] key)
	{
		return new TFPPublicKey(algo, format, key);
	}
}
