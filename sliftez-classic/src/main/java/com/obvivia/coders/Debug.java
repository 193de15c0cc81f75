package com.obvivia.coders;

import com.obvivia.util.ASN1ObjidFormat;
import com.obvivia.util.BadOidValueException;

/**
 * Class having static methods for producing string representations of octets,
 * bits, characters, OIDs, and any buffer of bytes.
 * 
 */
public class Debug {
	/**
	 * Debug has only static members. The protected constructor stops code outside the package from
	 * creating instances but still allows subclasses.
	 */
	protected Debug() {
	}
	
	/**
	 * Returns a string containing the hex representation of a bit buffer.
	 * 
	 * @param data
	 *            The bit buffer.
	 * @param byteOffset
	 *            The byte offset into the buffer.
	 * @param bitOffset
	 *            The bit offset into the bit buffer.
	 * @param bitCount
	 *            The number of bits in the buffer.
	 * @param max
	 *            Used to limit the number of bits to output in the result string.
	 * @param insertLeadingByte
	 *            When true, an extra byte is added to the front of the result.
	 *            The result byte contains the number of padding bits that are
	 *            contained by the lowest order bits in the first byte of data as
	 *            given by bitCount.
	 * @return The string containing the hex representation.
	 */
	public static String debugBits(byte[] data, int byteOffset, int bitOffset,
			int bitCount, int max, boolean insertLeadingByte) {
		int byteCount, leadByteCount;
		boolean truncate = false;

		// max counts bytes. With bitCount 20 and max 2, the output is cut to 2 bytes (16 bits) and
		// "..." is appended.
		if (max > 0 && bitCount > max * 8) {
			byteCount = max;
			bitCount = max * 8;
			truncate = true;
		} else {
			// This rounds up to whole bytes: 9 bits gives 2 bytes, 8 bits gives 1, and 0 bits
			// gives 0.
			byteCount = (bitCount > 0) ? ((bitCount - 1) / 8) + 1 : 0;
		}
		// This is the number of whole bytes covered by bitOffset, e.g. bitOffset 13 gives 1.
		leadByteCount = ((bitOffset > 0) ? bitOffset / 8 : 0);

		// exclude encoding prefix (2 char)
		// The number of characters to hold this buffer.
		int sz = 2 + (2 * byteCount);
		if (truncate)
			sz += 3; // for "..."
		if (insertLeadingByte)
			sz += 2;

		StringBuffer sb = new StringBuffer(sz);
		sb.append('0').append('x');
		// Insert leading byte, if required.
		if (insertLeadingByte) {
			// Java's % can be negative, and the & 0x07 brings the result into 0..7. For bitOffset
			// 13, (8 - 13) % 8 is -5 and -5 & 7 is 3, so there are 3 padding bits. For bitOffset 8
			// the result is 0, and for bitOffset 3 it is 5.
			int padBits = ((8 - bitOffset) % 8) & 0x07;
			debugOctet(sb, padBits);
		}

		// Whole bytes come first, then the partial byte keeps only its top bits, then "00" fills
		// the rest. With bitOffset 12 and byteCount 3: 1 whole byte, 1 byte masked with 0xF0, then
		// one "00".
		if (leadByteCount < byteCount) {
			for (int i = 0; i < leadByteCount; i++) {
				debugOctet(sb, getOctet(data, byteOffset + i));
			}
			// Remaining bytes to encode.
			int n = byteCount - leadByteCount;
			// Is current byte partially filled, with only MSB bits valid?
			int msb = bitOffset % 8;
			if (msb > 0) {
				// For msb 3 the mask is 0xFF << 5. Mask bits above bit 7 do no harm, because
				// debugOctet prints only the low 8 bits.
				int mask = 0xFF << (8 - msb);
				int bits = getOctet(data, byteOffset + leadByteCount) & mask;
				debugOctet(sb, bits);
				// Decrement bytes left.
				n--;
			}
			// Pad remaining bytes
			for (int i = 0; i < n; i++) {
				sb.append('0').append('0');
			}
		} else { // Left aligned bits
			// This branch runs when the whole bytes of bitOffset cover every byte to print,
			// including byteCount 0. getOctet yields 0 for indexes past the end of data.
			for (int i = 0; i < byteCount; i++) {
				debugOctet(sb, getOctet(data, byteOffset + i));
			}
		}
		if (truncate) {
			sb.append('.').append('.').append('.');
		}

		return sb.toString();
	}

	// Write hex representation of character.
	static void debugChar(StringBuffer sb, int c) {
		// Writes 4 hex digits, high byte first, and only the low 16 bits are shown: 0x41 gives
		// "0041".
		debugOctet(sb, c >>> 8);
		debugOctet(sb, c);
	}

	/**
	 * Returns a string containing the character representation of a character
	 * array.
	 * 
	 * @param data
	 *            The character array.
	 * @param offset
	 *            The character offset into the array.
	 * @param charCount
	 *            The number of characters in the array.
	 * @param max
	 *            Used to limit the number of characters to output in the result
	 *            string.
	 * @return The string containing the character representation.
	 */
	public static String debugChars(String data, int offset, int charCount,
			int max) {
		boolean truncate = false;
		// The limit here is 2 * max characters, so max 5 keeps at most 10 characters.
		if (max > 0 && charCount > 2 * max) {
			charCount = 2 * max;
			truncate = true;
		}
		// The string buffer size needed to hold this buffer.
		int sz = 2 + charCount; // 2 for embedded \" chars
		if (truncate)
			sz += 3; // for "..."

		StringBuffer sb = new StringBuffer(sz);
		sb.append('"');
		for (int i = 0; i < charCount; i++) {
			// offset + charCount must not exceed data.length(), otherwise charAt throws
			// StringIndexOutOfBoundsException.
			sb.append(data.charAt(offset + i));
		}
		if (truncate) {
			sb.append('.').append('.').append('.');
		}
		sb.append('"');

		return sb.toString();
	}

	/**
	 * Returns a string containing the character representation of a character
	 * array.
	 * 
	 * @param data
	 *            The character array.
	 * @param offset
	 *            The character offset into the array.
	 * @param charCount
	 *            The number of characters in the array.
	 * @param max
	 *            Used to limit the number of characters to output in the result
	 *            string.
	 * @return The string containing the character representation.
	 */
	public static String debugChars(char[] data, int offset, int charCount,
			int max) {
		boolean truncate = false;
		if (max > 0 && charCount > 2 * max) {
			charCount = 2 * max;
			truncate = true;
		}
		// The string buffer size needed to hold this buffer.
		int sz = 2 + charCount; // 2 for embedded \" chars
		if (truncate)
			sz += 3; // for "..."

		StringBuffer sb = new StringBuffer(sz);
		sb.append('"');
		// The range must lie within data, otherwise append throws IndexOutOfBoundsException.
		sb.append(data, offset, charCount);
		if (truncate) {
			sb.append('.').append('.').append('.');
		}
		sb.append('"');

		return sb.toString();
	}

	// Write hex representation of int.
	static void debugInt(StringBuffer sb, int i) {
		// Writes 8 hex digits, high half first: 0x12345678 gives "12345678".
		debugChar(sb, i >>> 16);
		debugChar(sb, i);
	}

	/**
	 * Returns a string containing the hex representation of an ISO object
	 * identifier.
	 * 
	 * @param data
	 *            The octets representing the object identifier.
	 * @param isRelative
	 *            Indicates if the object identifier is a relative object
	 *            identifier.
	 * @param max
	 *            Used to limit the number of octets to output in the result
	 *            string.
	 * @return The string containing the object identifier.
	 */
	public static String debugObjid(byte[] data, boolean isRelative, int max) {
		// When the formatter rejects the value, the octets are shown in hex instead. A null array
		// reaching the fallback prints just "0x", because no octet is read.
		try {
			return ASN1ObjidFormat.formatOID(data, isRelative);
		} catch (BadOidValueException e) {
		}
		return debugOctets(data, 0, (data == null) ? 0 : data.length, max);
	}

	// Write hex representation of the low 8 bits of i.
	static void debugOctet(StringBuffer sb, int i) {
		// Masking makes sign-extended bytes print correctly, with lowercase digits: (byte) 0xAB
		// gives "ab".
		sb.append(Character.forDigit((i >> 4) & 0x000F, 16));
		sb.append(Character.forDigit(i & 0x000F, 16));
	}

	/**
	 * Returns a string containing the hex representation of a string of
	 * octets.
	 * 
	 * @param data
	 *            The octets buffer.
	 * @param offset
	 *            The character offset into the buffer.
	 * @param octetCount
	 *            The number of octets in the buffer.
	 * @param max
	 *            Used to limit the number of octets to output in the result
	 *            string.
	 * @return The string containing the octet representation.
	 */
	public static String debugOctets(String data, int offset, int octetCount,
			int max) {
		boolean truncate = false;
		if (max > 0 && octetCount > max) {
			octetCount = max;
			truncate = true;
		}
		// The string buffer size needed to hold this buffer.
		// exclude encoding prefix (2 char)
		int sz = 2 + 2 * octetCount;
		if (truncate)
			sz += 3; // for "..."

		StringBuffer sb = new StringBuffer(sz);
		sb.append('0').append('x');
		for (int i = 0; i < octetCount; i++) {
			// Only the low 8 bits of each char are printed, so char 0x1234 gives "34".
			debugOctet(sb, data.charAt(offset + i));
		}
		if (truncate) {
			sb.append('.').append('.').append('.');
		}

		return sb.toString();
	}

	/**
	 * Returns a string containing the hex representation of a byte array.
	 * 
	 * @param data
	 *            The octet array.
	 * @param offset
	 *            The byte offset into the array.
	 * @param octetCount
	 *            The number of octets in the array.
	 * @param max
	 *            Used to limit the number of octets to output in the result
	 *            string.
	 * @return The string containing the octet representation.
	 */
	public static String debugOctets(byte[] data, int offset, int octetCount,
			int max) {
		boolean truncate = false;
		if (max > 0 && octetCount > max) {
			octetCount = max;
			truncate = true;
		}
		// The string buffer size needed to hold this buffer.
		// exclude encoding prefix (2 char)
		int sz = 2 + 2 * octetCount;
		if (truncate)
			sz += 3; // for "..."

		StringBuffer sb = new StringBuffer(sz);
		sb.append('0').append('x');
		for (int i = 0; i < octetCount; i++) {
			debugOctet(sb, data[offset + i]);
		}
		if (truncate) {
			sb.append('.').append('.').append('.');
		}

		return sb.toString();
	}

	/**
	 * Returns a string containing the hex representation of a character array.
	 * 
	 * @param data
	 *            The character array.
	 * @param offset
	 *            The character offset into the array.
	 * @param octetCount
	 *            The number of octets to get from the array.
	 * @param max
	 *            Used to limit the number of octets to output in the result
	 *            string.
	 * @return The string containing the octet representation.
	 */
	public static String debugOctets(char[] data, int offset, int octetCount,
			int max) {
		boolean truncate = false;
		if (max > 0 && octetCount > max) {
			octetCount = max;
			truncate = true;
		}
		// The string buffer size needed to hold this buffer.
		// exclude encoding prefix (2 char)
		int sz = 2 + 2 * octetCount;
		if (truncate)
			sz += 3; // for "..."

		StringBuffer sb = new StringBuffer(sz);
		sb.append('0').append('x');
		for (int i = 0; i < octetCount; i++) {
			debugOctet(sb, data[offset + i]);
		}
		if (truncate) {
			sb.append('.').append('.').append('.');
		}

		return sb.toString();
	}

	/**
	 * Returns a string containing the hex representation of a character array.
	 * For each 2 bytes of data in the array, 4 characters are added to the
	 * result string.
	 * 
	 * @param data
	 *            The character string.
	 * @param offset
	 *            The character offset into the array.
	 * @param charCount
	 *            The number of characters from the array.
	 * @param max
	 *            Used to limit the number of characters to output in the result
	 *            string.
	 * @return The string containing the hex representation.
	 */
	public static String debugWideChars(String data, int offset,
			int charCount, int max) {
		boolean truncate = false;
		// max counts bytes, and this keeps ceil(max / 2) chars: max 5 keeps 3 and max 4 keeps 2.
		if (max > 0 && charCount > (max - 1) / 2 + 1) {
			charCount = (max - 1) / 2 + 1;
			truncate = true;
		}
		// The string buffer size needed to hold this buffer.
		// exclude encoding prefix (2 char)
		int sz = 2 + 4 * charCount;
		if (truncate)
			sz += 3; // for "..."

		StringBuffer sb = new StringBuffer(sz);
		sb.append('0').append('x');
		for (int i = 0; i < charCount; i++) {
			debugChar(sb, data.charAt(offset + i));
		}
		if (truncate) {
			sb.append('.').append('.').append('.');
		}

		return sb.toString();
	}

	/**
	 * Returns a string containing the hex representation of a character array.
	 * For each 2 bytes of data in the array, 4 characters are added to the
	 * result string.
	 * 
	 * @param data
	 *            The character array.
	 * @param offset
	 *            The character offset into the array.
	 * @param charCount
	 *            The number of characters from the array.
	 * @param max
	 *            Used to limit the number of characters to output in the result
	 *            string.
	 * @return The string containing the hex representation.
	 */
	public static String debugWideChars(char[] data, int offset, int charCount,
			int max) {
		boolean truncate = false;
		if (max > 0 && charCount > (max - 1) / 2 + 1) {
			charCount = (max - 1) / 2 + 1;
			truncate = true;
		}
		// The string buffer size needed to hold this buffer.
		// exclude encoding prefix (2 char)
		int sz = 2 + 4 * charCount;
		if (truncate)
			sz += 3; // for "..."

		StringBuffer sb = new StringBuffer(sz);
		sb.append('0').append('x');
		for (int i = 0; i < charCount; i++) {
			debugChar(sb, data[offset + i]);
		}
		if (truncate) {
			sb.append('.').append('.').append('.');
		}

		return sb.toString();
	}

	/**
	 * Returns a string containing the hex representation of an int array. For
	 * each element in the array, 8 characters are added to the result string.
	 * 
	 * @param data
	 *            The integer array.
	 * @param offset
	 *            The character offset into the array.
	 * @param intCount
	 *            The number of integers to get from the array.
	 * @param max
	 *            Used to limit the number of integers to output in the result
	 *            string.
	 * @return The string containing the hex representation.
	 */
	public static String debugWideChars(int[] data, int offset, int intCount,
			int max) {
		boolean truncate = false;
		// max counts bytes, and this keeps ceil(max / 4) ints: max 5 keeps 2 and max 8 keeps 2.
		if (max > 0 && intCount > (max - 1) / 4 + 1) {
			intCount = (max - 1) / 4 + 1;
			truncate = true;
		}
		// The string buffer size needed to hold this buffer.
		// exclude encoding prefix (2 char)
		int sz = 2 + 8 * intCount;
		if (truncate)
			sz += 3; // for "..."

		StringBuffer sb = new StringBuffer(sz);
		sb.append('0').append('x');
		for (int i = 0; i < intCount; i++) {
			debugInt(sb, data[offset + i]);
		}
		if (truncate) {
			sb.append('.').append('.').append('.');
		}

		return sb.toString();
	}

	// Get an octet from a byte buffer. Pad right with zeros.
	static byte getOctet(byte[] data, int index) {
		// An index outside the array yields 0 instead of throwing, which lets debugBits read past
		// the end of data. data itself must be non-null.
		byte b = 0;
		if (index >= 0 && index < data.length)
			b = data[index];
		return b;
	}
}
