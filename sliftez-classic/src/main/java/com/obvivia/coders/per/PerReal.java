/*
 * Decodes PER REAL contents: a length determinant, then either zero octets for 0.0 or a format
 * octet followed by a binary or decimal body. Fragmented lengths are rejected. A single content
 * octet can carry only plus or minus infinity. Binary bodies go through decodeBinaryReal, which
 * builds an integer mantissa and a power-of-two exponent and applies them with ldexp. Decimal
 * bodies go through decodeDecimalReal, which checks the text against the NR form named by the
 * format octet.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractReal;
import com.obvivia.coders.DecoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;
import com.obvivia.util.NRxReal;

import java.io.IOException;

abstract class PerReal extends PerCoderPrimitive {
	/**
	 * The two infinity codes are valid only as the sole content octet; if more octets follow, they
	 * are rejected as invalid.
	 */
	protected static final int cREAL_MINUS_INFINITY = 65;
	protected static final int cREAL_NEG = 192;
	protected static final int cREAL_PLUS_INFINITY = 64;
	protected static final int cREAL_POS = 128;
	/**
	 * 2^54 and its inverse, used by ldexp to lift a subnormal into the normal range and to scale a
	 * result back down.
	 */
	protected static final double cTWO54 = 1.8014398509481984E16d;
	protected static final double cTWOM54 = 5.551115123125783E-17d;

	PerReal() {
	}

	AbstractData decode(PerCoder coder, InputBitStream stream, AbstractData data, TypeInfo info)
			throws DecoderException {
		try {
			AbstractReal real = (AbstractReal) data;
			int length = coder.decodeLengthDeterminant(stream);
			if (coder.moreFragments()) {
				throw new DecoderException(ExceptionDescriptor._inval_enc, null, "unexpected fragmentation");
			}
			if (coder.tracingEnabled()) {
				coder.trace(new PerTracePrimitive(length * 8, 0, false, false, true));
			}
			// Zero length is the only encoding of 0.0 accepted here; decodeDecimalReal throws for
			// a decimal string that parses as zero.
			if (length > 0) {
				coder.align(stream);
				int format = stream.read();
				length--;
				if (length > 0) {
					// Bit 128 of the format octet selects binary. Otherwise only 1, 2 and 3 select
					// the decimal forms NR1, NR2 and NR3, and every other value is undefined.
					if ((format & 128) != 0) {
						real.setValue(decodeBinaryReal(coder, stream, length, format));
					} else if (format > 3 || format <= 0) {
						if (format == cREAL_PLUS_INFINITY || format == cREAL_MINUS_INFINITY) {
							throw new DecoderException(ExceptionDescriptor._inval_enc, null);
						}
						throw new DecoderException(ExceptionDescriptor._undef_enc, null);
					} else {
						String valueStr = decodeDecimalReal(coder, stream, length, format);
						real.setValue(valueStr);
						if (coder.tracingEnabled()) {
							coder.trace(new PerTraceContents(valueStr));
						}
					}
				} else if (format == cREAL_PLUS_INFINITY) {
					real.setValue(Double.POSITIVE_INFINITY);
					if (coder.tracingEnabled()) {
						coder.trace(new PerTraceContents("PLUS-INFINITY"));
					}
				} else if (format == cREAL_MINUS_INFINITY) {
					real.setValue(Double.NEGATIVE_INFINITY);
					if (coder.tracingEnabled()) {
						coder.trace(new PerTraceContents("MINUS-INFINITY"));
					}
				} else if ((format & 128) != 0) {
					throw new DecoderException(ExceptionDescriptor._inval_enc, null);
				} else if (format > 3 || format <= 0) {
					throw new DecoderException(ExceptionDescriptor._undef_enc, null);
				} else {
					throw new DecoderException(ExceptionDescriptor._no_dec_dig, null);
				}
			} else {
				real.setValue(0.0d);
				if (coder.tracingEnabled()) {
					coder.trace(new PerTraceContents("0.0"));
				}
			}
			return data;
		} catch (Exception e) {
			throw DecoderException.wrapException(e);
		}
	}

	protected double decodeBinaryReal(PerCoder coder, InputBitStream stream, int length, int format)
			throws DecoderException, IOException {
		double d = 0.0d;
		// Bits 0x30 pick the base code, 0x0C the scale factor, 0x03 the exponent length and 0x40
		// the sign. For example, format 0x80 with body FF 03 gives base code 0, exponent -1 and
		// mantissa 3, so the result is 1.5.
		int base = (format & 48) >> 4;
		int fmt = format & 3;
		int expLength = fmt;
		int exp = 0;
		// Codes 0 to 2 mean an exponent of 1 to 3 octets. Code 3 means the next octet gives the
		// exponent length, and that octet counts against the content length.
		if (fmt < 3) {
			expLength++;
		} else {
			expLength = stream.read();
			length--;
		}
		if (expLength > length) {
			throw new DecoderException(ExceptionDescriptor._inval_enc, null);
		} else if (expLength != 0) {
			fmt = stream.read();
			// The first exponent octet is sign-extended, so 0xFF reads as -1.
			int expo = (fmt & 128) != 0 ? fmt - 256 : fmt;
			length -= expLength;
			// Folding in the second octet always enters the loop body, where a result in -128..127
			// sets exp and throws. For example, octets 00 05 give 5 and throw, while 01 00 give
			// 256 and any further octets are read below.
			if (expLength > 1) {
				// an exponent that fits in fewer octets must not be sent in more
				for (expo = (expo << 8) + stream.read(); expLength - 1 > 0 && expo >= -128 && expo < 128;
						expo = (expo << 8) + stream.read()) {
					exp = 1;
					if (--expLength == 1) {
						break;
					}
				}
				if (exp != 0) {
					throw new DecoderException(ExceptionDescriptor._exp_long_nec, null);
				}
				for (int j = 2; j < expLength; j++) {
					expo = (expo << 8) + stream.read();
				}
			}
			switch (base) {
				case 1:
				case 2:
					// Base codes 1 and 2 fall through with multipliers 3 and 4, turning a base-8
					// or base-16 exponent into a power of two. Code 0 keeps the exponent
					// unchanged, and an exponent longer than 4 octets throws for every base.
					base += 2;
				case 0:
					if (expLength <= 4) {
						if (base != 0) {
							// Multiplying and then dividing back detects int overflow of the
							// scaled exponent.
							if ((expo * base) / base != expo) {
								throw new DecoderException(ExceptionDescriptor._exp_too_long, null);
							}
							expo *= base;
						} else {
							break;
						}
					} else {
						throw new DecoderException(ExceptionDescriptor._exp_too_long, null);
					}
					break;
				case 3:
					throw new DecoderException(ExceptionDescriptor._undef_enc, null);
			}
			// The scale factor bits add 0 to 3 to the binary exponent.
			int exp2 = expo + ((format & 12) >> 2);
			while (length > 0) {
				// The remaining octets form an unsigned big-endian mantissa held in a double; bits
				// beyond 53 significant ones are rounded away.
				d = (d * 256.0d) + ((double) stream.read());
				length--;
			}
			if (coder.tracingEnabled()) {
				StringBuffer text = new StringBuffer(String.valueOf((format & 64) != 0 ? "-" : ""))
						.append((long) d).append(" * 2^");
				text.append(exp2);
				coder.trace(new PerTraceContents(text.toString()));
			}
			d = ldexp(d, exp2);
			// The sign is applied after scaling, so ldexp only sees non-negative values.
			if ((format & 64) != 0) {
				return -d;
			}
			return d;
		} else {
			throw new DecoderException(ExceptionDescriptor._inval_enc, null);
		}
	}

	protected String decodeDecimalReal(PerCoder coder, InputBitStream stream, int length, int format)
			throws DecoderException, IOException {
		StringBuffer buf = new StringBuffer(length);
		for (int i = 0; i < length; i++) {
			buf.append((char) stream.read());
		}
		String valueStr = buf.toString();
		NRxReal nrx = new NRxReal(valueStr);
		// The checks run in order: no digits first, then a zero value, then an NR form that does
		// not match the format octet.
		if (!nrx.hasDigits()) {
			throw new DecoderException(ExceptionDescriptor._no_dec_dig, null);
		} else if (nrx.isZero()) {
			throw new DecoderException(ExceptionDescriptor._real_long_zero, null);
		} else {
			int nrxFormat = nrx.getFormat();
			// NR3 text without exponent digits fails with _no_exp_dig. Any other text must match
			// the NR form that the format octet named.
			if (nrxFormat != 3 || nrx.hasExpDigits()) {
				if (format != nrxFormat) {
					switch (format) {
						case 1:
							throw new DecoderException(ExceptionDescriptor._inval_nr1, null,
									new StringBuffer("\"").append(valueStr).append("\"").toString());
						case 2:
							throw new DecoderException(ExceptionDescriptor._inval_nr2, null,
									new StringBuffer("\"").append(valueStr).append("\"").toString());
						case 3:
							throw new DecoderException(ExceptionDescriptor._inval_nr3, null,
									new StringBuffer("\"").append(valueStr).append("\"").toString());
					}
				}
				if (nrx.hasDecimalMark()) {
					int pos = nrx.getDecimalMarkPosition();
					// A comma decimal mark is rewritten as a period, so the returned string always
					// uses '.'.
					if (buf.charAt(pos) == ',') {
						buf.setCharAt(pos, '.');
					}
				}
				return buf.toString();
			}
			throw new DecoderException(ExceptionDescriptor._no_exp_dig, null);
		}
	}

	protected double ldexp(double value, int newExp) throws DecoderException {
		// Zero and the infinities are returned unchanged. For other values, newExp is added
		// directly to the 11-bit biased exponent field k.
		if (!Double.isInfinite(value) && value != 0.0d) {
			long bits = Double.doubleToLongBits(value);
			// For example, 3.0 has k = 1024; with newExp = -1, k2 becomes 1023 and the result is
			// 1.5.
			long k = (bits & 0x7ff0000000000000L) >> 52;
			long lMant = bits & 0xfffffffffffffL;
			if (k == 0L) {
				if (lMant == 0L) {
					return value;
				}
				// subnormal: scale up to get a normalized exponent
				bits = Double.doubleToLongBits(value * cTWO54);
				// After scaling by 2^54 the value is normal. Subtracting 54 from k keeps the true
				// exponent, while bits now hold the scaled mantissa.
				k = ((bits & 0x7ff0000000000000L) >> 52) - 54L;
			}
			if (k == 2047L) {
				throw new DecoderException(ExceptionDescriptor._real_too_large, null);
			}
			long k2 = k + newExp;
			// 2046 is the largest biased exponent of a finite double, and any k2 of 1 or more is
			// handled by replacing the field directly.
			if (k2 > 2046L) {
				throw new DecoderException(ExceptionDescriptor._real_too_large, null);
			}
			if (k2 > 0L) {
				return Double.longBitsToDouble(bits & 0x800fffffffffffffL | k2 << 52);
			}
			// For k2 from -53 to 0, the value is built 54 steps higher and multiplied by 2^-54,
			// giving a subnormal; lower k2 values throw.
			if (k2 <= -54L) {
				throw new DecoderException(ExceptionDescriptor._real_too_large, null);
			}
			return Double.longBitsToDouble(bits & 0x800fffffffffffffL | k2 + 54L << 52) * cTWOM54;
		}
		return value;
	}
}
