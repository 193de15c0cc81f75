package com.obtevio.trustfield.pkcs.level2.asn1;

import java.util.StringTokenizer;
import java.util.Vector;

/**  
 * Encode and decode ASN.1 OBJECT IDENTIFIER. This class supports translating
 * an OID from a byte array to a string, and from a string representation
 * such as "0.9.2342.19200300.100.1.1" to a byte array.
 * 
 * @see #StringToOID(String, String)
 * @see #OIDtoString(byte[])
 */
public class ObjectID extends ASN1Element {
	// ------------------------------------------------------------------------
	// c o n s t r u c t o r s
	// ------------------------------------------------------------------------
	/** create an ObjectID element */
	public ObjectID() {
		tag = TAG;
	}

	/**
	 * create an ObjectID element from ASN.1 encoding.
	 * 
	 * @param encoded
	 *            ASN.1 encoding
	 * @exception ASN1Exception
	 *                exception on decoding
	 */
	public ObjectID(byte[] encoded) throws ASN1Exception {
		super(encoded);
		tag = TAG;
	}

	/**
	 * create an ObjectID element from an object identifier string.
	 * 
	 * @param oid
	 *            object identifier string
	 * @param delim
	 *            used to separate sub-identifiers. Usually "."
	 * 
	 * @exception ASN1Exception
	 *                exception on encoding
	 */
	public ObjectID(String oid, String delim) throws ASN1Exception {
		try {
			// NumberFormatException from a non-numeric component is reported as ASN1Exception.
			mValue = StringToOID(oid, delim);
		}
		catch (Exception ex) {
			throw new ASN1Exception("Invalid object ID: " + ex.getMessage());
		}

		// StringToOID returns null for fewer than two components.
		if (mValue == null) {
			throw new ASN1Exception("Invalid ObjectID");
		}
		
		mEncoded = encode(TAG, mValue.length, mValue);
		tag = TAG;
	}

	// ------------------------------------------------------------------------
	// m e t h o d (...)
	// ------------------------------------------------------------------------
	/**
	 * Provides the string representation of an encoded object identifier,
	 * with the components separated by '-'
	 * 
	 * 
	 * @param encoded
	 *            DER encoded OID
	 * @return the string representation
	 * @see #StringToOID(String, String)
	 */
	public static String OIDtoString(byte[] encoded) {
		// The first subidentifier packs the first two arcs as 40*X + Y. The output separates
		// components with '-', not '.'.
		int cnt = 0, ovalue = 0;
		int fstcompo, seccompo;
		StringBuffer strBuf = new StringBuffer(40);

		for (; cnt < encoded.length; cnt++) {
			// Base-128 digits. Bit 7 set means more digits follow.
			if ((encoded[cnt] & 0x80) != 0) {
				ovalue *= 128;
				ovalue = ovalue + (encoded[cnt] & 0x7F);
			}
			else {
				break;
			}
		}

		// No byte ended the first subidentifier, so the content is incomplete.
		if (cnt == encoded.length) {
			return null;
		}

		ovalue *= 128;
		ovalue += encoded[cnt++];

		// Below 40 gives arc 0, 40 to 79 gives arc 1, and the rest gives arc 2. Example: 42 gives
		// "1-2" and 85 gives "2-5".
		if (ovalue <= 39 && ovalue >= 0) {
			fstcompo = 0;
			seccompo = ovalue;
		}
		else if ((ovalue - 40 <= 39) & (ovalue - 40 >= 0)) {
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

		// The content held only the first subidentifier.
		if (cnt == encoded.length) {
			return strBuf.toString();
		}

		ovalue = 0;
		int sublen = 0;

		// Remaining subidentifiers, one '-' component each. Example: 0x86 0x48 gives 6*128 + 72 =
		// 840.
		for (int loop = cnt; loop < encoded.length; loop++) {
			if ((encoded[loop] & 0x80) != 0) {
				ovalue *= 128;
				ovalue = ovalue + (encoded[loop] & 0x7F);
				sublen++;
			}
			else {
				ovalue *= 128;
				ovalue += encoded[loop];
				sublen++;
				strBuf.append('-');
				strBuf.append(ovalue);
				ovalue = sublen = 0;
			}
		}

		return strBuf.toString();
	}

	/**
	 * Splits a non-negative integer into base-128 digits, most significant first.
	 * 
	 * @param i
	 *            single value integer to encode
	 */
	private static byte[] encodeInteger(final int i) {
		final byte[] tmp = new byte[5];
		int counter = 0, value = i;
		byte remainder;

		// Zero needs its own branch because the loop below would produce no digits.
		if (i == 0) {
			byte[] result = new byte[1];
			result[0] = 0;
			return result;
		}

		// Digits come out least significant first. Example: 840 gives 72, then 6.
		for (; value > 0; counter++) {
			remainder = (byte) (value % 128);
			value /= 128;
			tmp[counter] = (byte) remainder;

		}

		final byte[] result = new byte[counter];
		// Reverses into most-significant-first order, so 840 becomes {6, 72}.
		for (int loop = 0; loop < counter; loop++) {
			result[loop] = tmp[counter - loop - 1];
		}

		return result;
	}

	/**
	 * Provides a byte array representation of an object identifier string
	 * (DER encoding of the object identifier content)
	 * 
	 * @return object identifier representation, or null if the string has
	 *         fewer than two components
	 * @see #OIDtoString(byte[])
	 */
	public static byte[] StringToOID(final String str, final String delim) {
		final Vector vect = new Vector();

		final StringTokenizer token = new StringTokenizer(str, delim);
		int num1 = 0, num2 = 0;

		if (token.hasMoreElements()) {
			String tmpToken = token.nextToken();

			num1 = Integer.parseInt(tmpToken);

			if (token.hasMoreElements()) {
				tmpToken = token.nextToken();
				num2 = Integer.parseInt(tmpToken);

				// The first two arcs share one subidentifier. Example: "1.2" gives 42.
				int nums = 40 * num1 + num2;
				byte[] encodedBytes = encodeInteger(nums);

				int loop;
				// Sets the continuation bit on every byte but the last. Example: 840 becomes 0x86
				// 0x48.
				for (loop = 0; loop < encodedBytes.length - 1; loop++) {
					encodedBytes[loop] |= (byte) (0x80);
				}

				encodedBytes[encodedBytes.length - 1] &= (byte) (0x7f);

				vect.addElement(encodedBytes);

				while (token.hasMoreElements()) {
					tmpToken = token.nextToken();
					nums = Integer.parseInt(tmpToken);
					encodedBytes = encodeInteger(nums);

					for (loop = 0; loop < encodedBytes.length - 1; loop++) {
						encodedBytes[loop] |= (byte) (0x80);
					}

					encodedBytes[encodedBytes.length - 1] &= (byte) (0x7f);

					vect.addElement(encodedBytes);
				}

				// Two passes: sum the lengths, then copy the pieces into one array.
				nums = 0;
				for (loop = 0; loop < vect.size(); loop++) {
					nums = nums + ((byte[]) vect.elementAt(loop)).length;
				}

				byte[] result = new byte[nums];
				int offset = 0;

				for (loop = 0; loop < vect.size(); loop++) {
					byte[] tmp = (byte[]) vect.elementAt(loop);
					System.arraycopy(tmp, 0, result, offset, tmp.length);
					offset = offset + tmp.length;
				}
				return result;
			}

			return null;
		}

		return null;
	}

	/**
	 * Static function that returns the DER encoding for a string
	 * object identifier representation, for example "0.9.2342.19200300.100.1.1"
	 * 
	 * @param strOID
	 *            string object identifier
	 * @param delim
	 *            delimiter character, usually "."
	 * @return byte array encoding of object identifier
	 */
	public static byte[] encode(final String strOID, final String delim) throws ASN1Exception {
		final byte[] encoded = StringToOID(strOID, delim);
		if (encoded == null) {
			throw new ASN1Exception("Invalid ObjectID");
		}
		return encode(TAG, encoded.length, encoded);
	}

	/**
	 * decode ASN.1 encoding to individual fields. For a Objectid the tag is <0x06>
	 * 
	 * @param encoded
	 *            ASN.1 encoding
	 * @param offset
	 *            start offset in encoded
	 * @exception ASN1Exception
	 *                exception on decoding
	 */
	public void decode(byte[] encoded, int offset) throws ASN1Exception {
		super.decode(encoded, offset);

		// Check tag
		if (tag != TAG) {
			throw new ASN1Exception("tag!=0x06 invalid OBJECTIDENTIFIER");
		}
	}

	/**
	 * returns an object identifier (OID) in string form, with the
	 * components separated by '-'
	 */
	public byte[] getValue() throws ASN1Exception {
		byte[] decoded = super.getValue();
		// Returns the '-' form as bytes in the platform default charset, not the raw content.
		// Example: content 2A 86 48 gives "1-2-840".
		String str = OIDtoString(decoded);
		return str.getBytes();
	}

	// ------------------------------------------------------------------------
	// d a t a
	// ------------------------------------------------------------------------
	public static final byte TAG = 0x06;

}
