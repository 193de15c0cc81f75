package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class provides encoding and decoding support for the ASN.1 NULL type.
 */
public class BerNull extends BerPrimitive {
	/**
	 * The only instance of BerNull.
	 */
	public static BerNull c_primitive = new BerNull();

	/**
	 * Protected constructor - creates the only instance of BerNull.
	 */
	protected BerNull() {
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

		long length = coder.getLength();

		// A negative length means indefinite length, which a primitive NULL may not use.
		if (length < 0) {
			throw (new DecoderException(ExceptionDescriptor._indef_len_prim,
										null));
		}

		// NULL content must be empty.
		if (length > 0) {
			throw new DecoderException(ExceptionDescriptor._inval_enc, null);
		}

		// The order of these checks decides which error is reported when several apply.
		if (coder.isConstructed()) {
			throw new DecoderException(
							ExceptionDescriptor._expec_prim_fnd_constr, null);
		}

		if (coder.tracingEnabled()) {
			coder.trace(new BerTraceContents("NULL"));
		}

		return data;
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

		if (! coder.usingDefiniteLength()) {
			// Only a zero length is written; NULL has no content octets.
			totalLength += coder.encodeLength(0, os);
		}

		if (coder.tracingEnabled()) {
			coder.trace(new BerTraceContents("NULL"));
		}

		return totalLength;
	}
}
