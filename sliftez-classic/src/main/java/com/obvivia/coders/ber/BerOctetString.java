package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.OctetString;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class provides encoding and decoding support for any octet string type.
 */
public class BerOctetString extends BerPrimitive {
	/**
	 * The only instance of BerOctetString.
	 */
	public static BerOctetString c_primitive = new BerOctetString();

	/**
	 * Protected constructor - creates the only instance of BerOctetString.
	 */
	protected BerOctetString() {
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

		OctetString octs = (OctetString)data;
		// Length handling and both the primitive and constructed forms are left to decodeBytes.
		octs.setValue(coder.decodeBytes(dis, false, true));
		return octs;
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
		OctetString octets = (OctetString)data;
		// getSize gives the count of octets to write, so byteArrayValue must hold at least that
		// many.
		int length = octets.getSize();

		if (! coder.usingDefiniteLength()) {
			totalLength += coder.encodeLength(length, os);
		}

		if (coder.tracingEnabled()) {
			BerDebug.debugOctets(octets.byteArrayValue(), 0, length, coder);
		}

		// An empty value writes only its length octets.
		if (length > 0) {
			totalLength += coder.writeBytes(octets.byteArrayValue(), length, os);
		}

		return totalLength;
	}
}
