package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class handles Mixed Real values.  It overrides the encode method
 * inherited from BerReal to throw an exception, since Mixed Real encoding
 * is not supported.
 */
public class BerMixedReal extends BerReal {
	/**
	 * The only instance of BerMixedReal.
	 */
	public static BerMixedReal c_primitive = new BerMixedReal();

	/**
	 * This method provides an override for the superclass's encode method and
	 * forces an exception indicating that mixed real encoding is DISABLED.
	 */
	public long encode(
			BerCoder coder,
			AbstractData data,
			TypeInfo info,
			OutputStream os)
			throws EncoderException, IOException {

		// This always throws before anything is written, so no partial output is produced.
		// Decoding is inherited unchanged from BerReal.
		throw new EncoderException(ExceptionDescriptor._inval_mixed_real, null);
	}
}
