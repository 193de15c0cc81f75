package com.obtevio.trustfield.crypto.jce.asn1;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * ObjectID DER encoder/decoder. ENCODING RULES:
 *
 * First two numbers are stored in the same number. So if the number is
 * 1.2.53.65.102.23 then the OID is stored as byte[] { 1*40+2,53,65,102,23 } =>
 * byte[] { 42,53,65,102,23 } So standard is to store all numbers by using the
 * MSB as a continuation binary 7 bit.
 *
 */
public class ObjectID extends ASN1Element {
	/** DER tag for this DER element = 0x06 */
	protected static byte TAG = 0x06;

	/**
	 * Constructor which only sets the tag, apart from the initialization
	 * required for super class, ASN1Element.
	 */
	public ObjectID() {
		super();
		tag = TAG;
	}

	/**
	 * Constructor which initializes the tag and value.
	 *
	 * @param encoded full encoded DER OBJECT IDENTIFIER.
	 */
	public ObjectID(byte[] encoded) throws ASN1Exception {
		super(encoded);
		tag = TAG;
	}

	/**
	 * Constructor which converts split string OID number into DER encoding.
	 */
	public ObjectID(String oid, String delim) throws ASN1Exception {
		// Only encode value. ASN1Element encode() will handle encoding of
		// tag and byteLen.
		value = StringToOID(oid, delim);
		tag = TAG;
	}

	/**
	 * Converts value to string representation of ObjectID.
	 *
	 * @param encoded - value portion of DER ObjectID element to be converted.
	 */
	public static String OIDtoString(byte[] encoded) {
		// Converts the content bytes only, with no tag or length. Components are joined with '-',
		// e.g. {0x2A, 0x86, 0x48} gives "1-2-840".
		int cnt = 0;
		int ovalue = 0;
		StringBuffer strBuf = new StringBuffer(40);

		// Collects the leading bytes of the first subidentifier that carry the continuation bit.
		// If every byte has that bit set, null is returned.
		for (; cnt < encoded.length; cnt++) {
			if ((0x80 & encoded[cnt]) == 0) {
				break;
			}
			ovalue *= 0x80; // shift next byte by 7 binary bits or * 128 dec.
			ovalue += (encoded[cnt] & 0x7f);
		}
		if (cnt == encoded.length) {
			return null; // couldn't find valid OID, should print error.
		}
		ovalue *= 0x80;
		// The final byte has its top bit clear, so adding the signed byte adds 0..127.
		ovalue += encoded[cnt++];

		//Properly determine the first two components.
		int fstcompo, seccompo;
		// The first subidentifier is 40*X+Y. 0..39 means X=0, 40..79 means X=1, and anything
		// larger means X=2 with Y=value-80, e.g. 180 gives 2-100.
		if ((ovalue <= 39) && (ovalue >= 0)) {
			fstcompo = 0;
			seccompo = ovalue;
		} else if ((ovalue - 40 <= 39) & (ovalue - 40 >= 0)) {
			fstcompo = 1;
			seccompo = ovalue - 40;
		} else {
			fstcompo = 2;
			seccompo = ovalue - 80;
		}
		strBuf.append(fstcompo);
		strBuf.append('-');
		strBuf.append(seccompo);
		// An OID with only two components ends here.
		if (cnt == encoded.length) {
			return strBuf.toString();
		}
		ovalue = 0;
		int sublen = 0;
		// Each later component is base-128, most significant digit first, and a byte with the top
		// bit clear ends it, e.g. 0x86 0x48 gives 6*128+72 = 840.
		for (int loop = cnt; loop < encoded.length; loop++) {
			//MSB means more binary bytes in this number.
			if ((0x80 & encoded[loop])!=0) {
				ovalue *= 0x80;
				ovalue += (encoded[loop] & 0x7f);
				sublen++;
			} else {
				ovalue *= 0x80;
				ovalue += encoded[loop];
				sublen++;
				strBuf.append('-');
				strBuf.append(ovalue);
				sublen = 0;
				ovalue = 0;
			}
		}
		return strBuf.toString();
	}

	/**
	 * Encode the integer into base-128 digits, most significant first.
	 */
	private static byte[] encodeInteger(int i) {
		// A zero component still needs one digit.
		if (i == 0) {
			return new byte[] { 0 };
		}
		// Digits are collected least significant first, e.g. 840 leaves {72, 6}, which is reversed
		// below to {6, 72}. Five slots fit any non-negative int.
		byte[] tmp = new byte[5];
		int counter = 0;

		while (i > 0) {
			byte remainder = (byte) (i % 0x80);
			i /= 0x80;
			tmp[counter++] = remainder;
		}
		// Switch to byte[] of proper length.
		byte result[] = new byte[counter];
		//Now reverse bytes (since the MSB is now in the last byte).

		for (int loop = 0; loop < counter; loop++) {
			result[loop] = tmp[counter - loop - 1];
		}
		return result;
	}

	/**
	 * Translates OBJECTIDENTIFIER String of numbers into DER encoding.
	 *
	 * @param str string to be translated, delimited by delim character.
	 * @param delim delimiter (number separator) in string to be translated.
	 */
	public static byte[] StringToOID(String str, String delim) {

		Vector vect = new Vector();
		StringTokenizer token = new StringTokenizer(str, delim);

		int nums;
		int num1 = 0, num2 = 0;
		int loop;
		byte[] encodedBytes;
		byte[] result;

		// Fewer than two components returns null. A non-numeric component throws
		// NumberFormatException from Integer.parseInt.
		if (token.hasMoreElements()) {
			String tmpToken = token.nextToken();
			num1 = Integer.parseInt(tmpToken);
		} else {
			return null;
		}
		if (token.hasMoreElements()) {
			String tmpToken = token.nextToken();
			num2 = Integer.parseInt(tmpToken);
		} else {
			return null;
		}
		// The first two components share one subidentifier, e.g. "1.2" gives 40*1+2 = 42 (0x2A).
		nums = 40 * num1 + num2;
		encodedBytes = encodeInteger(nums);
		// Sets the continuation bit on every digit but the last and clears it on the last, e.g.
		// {6, 72} becomes {0x86, 0x48}.
		for (loop = 0; loop < encodedBytes.length - 1; loop++) {
			encodedBytes[loop] |= 0x80;
		}
		encodedBytes[encodedBytes.length-1] &= 0x7f;
		vect.addElement(encodedBytes);
		while (token.hasMoreElements()) {
			String tmpToken = token.nextToken();
			nums = Integer.parseInt(tmpToken);
			encodedBytes = encodeInteger(nums);
			for (loop = 0; loop < encodedBytes.length - 1; loop++) {
				encodedBytes[loop] |= 0x80;
			}
			encodedBytes[encodedBytes.length-1] &= 0x7f;
			vect.addElement(encodedBytes);
		}
		nums = 0;
		// The pieces are totalled so the result can be allocated once.
		for (loop = 0; loop < vect.size(); loop++) {
			nums += ((byte[]) vect.elementAt(loop)).length;
		}
		//nums now holds overall length of objectID bytes.

		result = new byte[nums];
		int offset = 0;

		for (loop = 0; loop < vect.size(); loop++) {
			byte[] tmp = (byte[]) vect.elementAt(loop);
			System.arraycopy(tmp, 0, result, offset, tmp.length);
			offset += tmp.length;
		}
		return result;
	}

	/**
	 * Creates DER encoded element from OBJECTIDENTIFIER.
	 *
	 * @param strOID DER encoded element value in string format.
	 * @param delim deliminter in OID string.
	 */
	public static byte[] encode(String strOID, String delim) throws ASN1Exception {
		byte[] encoded = StringToOID(strOID, delim);
		// Adds the 0x06 tag and the length around the content bytes.
		return encode(TAG, encoded.length, encoded);
	}

	/**
	 * Decodes byte[] into ObjectID object.
	 *
	 * @param encoded encoded element to be decoded by application
	 * @param offset offset into encoded[] where this element start to be decoded
	 */
	public void decode(byte[] encoded, int offset) throws ASN1Exception {
		super.decode(encoded, offset);
		if (tag != TAG) {
			throw new ASN1Exception("tag!=0x06 invalid OBJECTIDENTIFIER");
		}
	}

	/**
	 * Gets the byte value of this DER OBJECTIDENTIFIER (the translated String of numbers, delimited by "-").
	 */

	public byte[] getValue() {
		// Unlike the raw content, this returns the bytes of the dashed string, e.g. "1-2-840".
		byte[] decoded = super.getValue();
		String str = OIDtoString(decoded);
		return str.getBytes();
	}
}
