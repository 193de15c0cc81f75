package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.INTEGER;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class provides type-specific implementation for the ASN.1 INTEGER
 * type.
 */
class BerINTEGER extends BerPrimitive {
	/**
	 * The only instance of BerINTEGER.
	 */
	static BerINTEGER c_primitive = new BerINTEGER();

	/**
	 * Creates a new BerINTEGER.
	 */
	protected BerINTEGER() {
	}

	/**
	 * This method implements the superclass abstract decode method for this
	 * type.
	 */
	public AbstractData decode(
			BerCoder coder,
			AbstractData data,
			TypeInfo info,
			DecoderInputStream dis)
			throws DecoderException, IOException {

		long value = coder.decodeInt(dis);
		INTEGER integer = (INTEGER)data;
		integer.setValue(value);

		if ((coder).tracingEnabled()) {
			coder.trace(new BerTraceContents(value));
		}

		return integer;
	}

	/**
	 * This method implements the superclass abstract encode method for this
	 * type.
	 */
	public long encode(
			BerCoder coder,
			AbstractData data,
			TypeInfo info,
			OutputStream os)
			throws EncoderException, IOException {

		long totalLength = 0;
		long val = ((INTEGER)data).longValue();
		int limit;
		long mask;

		if (val < 0) {
			// A negative value is complemented so that it needs the same number of octets as its
			// non-negative counterpart. For example, -1 becomes 0 and -129 becomes 128.
			val = ~val;
		}

		// Count the octets needed for the two's complement value
		mask = val >> 7;
		// Shifting by 7 first leaves room for the sign bit. 127 needs 1 octet, 128 needs 2 (its
		// top bit would otherwise read as negative), and -129 needs 2.
		for (limit = 1; mask != 0; limit++) {
			mask = mask >> 8;
		}

		if (! coder.usingDefiniteLength()) {
			totalLength += coder.encodeLength(limit, os);
		}

		if (coder.tracingEnabled()) {
			coder.trace(new BerTraceContents(((INTEGER)data).longValue()));
		}

		// The original signed value is written, not the complemented val.
		totalLength += coder.writeInt(os, (byte)limit, ((INTEGER)data).longValue());

		return totalLength;
	}
}
