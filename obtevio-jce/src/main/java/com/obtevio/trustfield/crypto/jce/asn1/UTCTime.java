package com.obtevio.trustfield.crypto.jce.asn1;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * UTCTime DER encoder/decoder.
 *
 */
public class UTCTime extends ASN1Element {

	public static final byte TAG = (byte) 0x17;
	protected Date time = null;

	/**
	 * Constructor which doesn't initialize tag or byteLen, only does
	 * initialization required for super class, ASN1Element.
	 */
	protected UTCTime() {
		super();
	}

	/**
	 * Constructor which initializes the tag and value.
	 *
	 * @param encoded full encoded DER UTCTime.
	 */
	public UTCTime(byte encoded[]) throws ASN1Exception {
		decode(encoded);
	}

	/**
	 * Constructor which initializes value and time.
	 *
	 * @param date - Java Date object to be encoded into UTCTime.
	 */
	public UTCTime(Date date) throws ASN1Exception {
		// value holds the text form ending in Z, and encode() wraps it with the tag.
		time = date;
		String str = dateToUTC(date);
		value = str.getBytes();
	}

	/**
	 * Constructor which initializes the tag and value.
	 *
	 * @param encoded encoded DER block.
	 * @param offset offset into block to start decoding.
	 */
	public UTCTime(byte encoded[], int offset) throws ASN1Exception {
		decode(encoded, offset);
	}

	/**
	 * Constructor which initializes the tag and value.
	 *
	 * @param encoded inputstream containing DER encoded UTCTime.
	 */
	public UTCTime(InputStream encodedInputStream) throws ASN1Exception {
		decode(encodedInputStream);
	}

	/**
	 * Decodes byte[] into UTCTIME object.
	 *
	 * @param encoded encoded element to be decoded by application
	 */
	public void decode(byte encoded[]) throws ASN1Exception {
		decode(encoded, 0);
	}

	/**
	 * Decodes byte[] into UTCTime object.
	 *
	 * @param encoded encoded element to be decoded by application
	 * @param offset offset into encoded[] where this element start to be
	 * decoded
	 */
	public void decode(byte encoded[], int offset) throws ASN1Exception {
		super.decode(encoded, offset);
		if (tag != TAG) {
			throw new ASN1Exception("tag!=0x17 invalid UTCTime");
		}
		// The time is parsed from the content text after the tag check, so a malformed time fails
		// the decode with ASN1Exception.
		time = utcToDate(new String(getValue()));
	}

	/**
	 * Returns the decoded time.
	 *
	 * @return Date representing encoded time.
	 */
	public Date getTime() {
		return time;
	}

	/**
	 * Returns encoded UTCTime for Java Date object.
	 *
	 * @param time - UTCTime, in Java Date format, to be encoded.
	 */
	public static byte[] encode(Date time) throws ASN1Exception {
		String utcTime = dateToUTC(time);
		return encode(TAG, utcTime.length(), utcTime.getBytes());
	}

	public void encode() throws ASN1Exception {
		// Built from value, not time, so both must describe the same instant.
		encoded = encode(TAG, value.length, value);
	}

	/**
	 * Translates Java data object into String connoting UTCTime. The String
	 * is formatted as yyMMddHHmmss in GMT, followed by the letter Z, for
	 * example:
	 *
	 * <pre>
	 * 000101010101Z
	 * </pre>
	 *
	 * @param time - Java Date object to be translated to UTCTime string.
	 * @return String containing UTCTime encoded Java Date.
	 */
	protected static String dateToUTC(Date time) {
		// A new SimpleDateFormat is made per call because instances are not thread-safe.
		// The quoted Z pattern writes the literal letter Z after the GMT time.
		DateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss'Z'");
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		return dateFormat.format(time);
	}

	/**
	 * Translates UTCTime string into Java Date object.<br>
	 * Accepts yyMMddHHmmss followed either by an RFC 822 zone offset or by
	 * a literal 'Z' (GMT).
	 *
	 * @param <b>utcTime</b> - UTCTime to be translated, in String format.
	 * @return Java Date object.
	 */
	protected static Date utcToDate(String utcTime) throws ASN1Exception {
		try {
			// Two-digit years are placed in 1950 through 2049; -631152000000L is
			// 1950-01-01T00:00:00Z in milliseconds since the epoch.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmssZ");
			dateFormat.set2DigitYearStart(new Date(-631152000000L));
			String returnString = null;
			try {
				// Tries a numeric offset such as +0000 first.
				return dateFormat.parse(utcTime);
			} catch (Exception e) {
				// Falls back to a trailing literal 'Z'. The zone is set to GMT so that the time is
				// not read in the default zone.
				dateFormat = new SimpleDateFormat("yyMMddHHmmss'Z'");
				dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
				dateFormat.set2DigitYearStart(new Date(-631152000000L));
				return dateFormat.parse(utcTime);
			}
		} catch (Exception e) {
			// Only the message of the last parse failure is kept.
			throw new ASN1Exception(e.getMessage());
		}
	}

	/**
	 * Returns string description of UTCTime object.
	 *
	 * @return String description of UTCTime object.
	 */
	public String toString() {
		return time.toString();
	}
}
