/*
 * Decodes and encodes the contents octets of ASN.1 object identifiers through one shared instance.
 * decode relies on the length and constructed flag that the coder has already read from the
 * header. It rejects indefinite, zero, constructed or over-int-sized contents, then reads the
 * octets with readContents and stores them on the data object. encode writes the length only when
 * coder.usingDefiniteLength() is false, then the stored octets. Tracing marks
 * RelativeObjectIdentifier values as relative.
 */
package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractObjectIdentifier;
import com.obvivia.asn1.RelativeObjectIdentifier;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class provides encoding/decoding support for an ASN.1
 * ObjectIdentifier type.
 */
public class BerObjectIdentifier extends BerPrimitive {
	/**
	 * The only instance of BerObjectIdentifier.
	 */
	public static BerObjectIdentifier c_primitive =
			new BerObjectIdentifier();

	/**
	 * Protected constructor, instantiates the only instance of
	 * BerObjectIdentifier.
	 */
	protected BerObjectIdentifier() {
	}

	/**
	 * This method provides the decoding mechanism for this type.
	 */
	public AbstractData decode(
			BerCoder coder,
			AbstractData data,
			TypeInfo info,
			DecoderInputStream dis)
			throws DecoderException, IOException {

		long length = coder.getLength();
		AbstractObjectIdentifier oid = (AbstractObjectIdentifier)data;
		byte[] oidvalue;

		// A negative length stands for the indefinite form, which this primitive type refuses.
		if (length < 0) {
			throw (new DecoderException(ExceptionDescriptor._indef_len_prim,
										null));
		}

		if (length == 0) {
			throw (new DecoderException(ExceptionDescriptor._inval_enc, null));
		}

		if (coder.isConstructed()) {
			throw (new DecoderException(
						ExceptionDescriptor._expec_prim_fnd_constr, null));
		}

		// This bound keeps the int cast below exact; a length of 2^31 would otherwise turn
		// negative.
		if (length > Integer.MAX_VALUE) {
			throw (new DecoderException(ExceptionDescriptor._inval_enc, null));
		}

		oidvalue = readContents(dis, (int)length);
		oid.setValue(oidvalue);

		if (coder.tracingEnabled()) {
			boolean relative =
					(oid instanceof RelativeObjectIdentifier) ? true : false;

			BerDebug.debugObjid(oid.byteArrayValue(), relative, coder);
		}

		return oid;
	}

	/**
	 * Reads the given number of content octets, growing the buffer only as
	 * octets actually arrive from the stream.
	 */
	private static byte[] readContents(DecoderInputStream dis, int length)
			throws DecoderException, IOException {

		// Capping the first allocation at 8192 means a large declared length only grows memory as
		// octets really arrive; length 20 gives a 20-byte chunk, length 100000 reads in 8192-byte
		// pieces.
		int chunkSize = Math.min(length, 8192);
		ByteArrayOutputStream buf = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int remaining = length;

		while (remaining > 0) {
			// read may return fewer octets than asked, so the loop repeats until remaining hits
			// zero; -1 means the stream ended early.
			int n = dis.read(chunk, 0, Math.min(remaining, chunk.length));
			if (n < 0) {
				throw new EOFException();
			}
			buf.write(chunk, 0, n);
			remaining -= n;
		}

		return buf.toByteArray();
	}

	/**
	 * This method provides the encoding mechanism for this type.
	 */
	public long encode(
			BerCoder coder,
			AbstractData data,
			TypeInfo info,
			OutputStream os)
			throws EncoderException, IOException {

		long totalLength = 0;
		AbstractObjectIdentifier oid = (AbstractObjectIdentifier)data;
		int length = oid.byteArrayValue().length;

		if (! coder.usingDefiniteLength()) {
			totalLength += coder.encodeLength(length, os);
		}


		if (coder.tracingEnabled()) {
			boolean relative =
					(oid instanceof RelativeObjectIdentifier) ? true : false;

			BerDebug.debugObjid(oid.byteArrayValue(), relative, coder);
		}

		// An empty value writes no content octets, so only the length counts.
		if (length > 0) {
			totalLength += coder.writeBytes(oid.byteArrayValue(), length, os);
		}

		return totalLength;
	}
}
