package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.CharStorage;
import com.obvivia.asn1.HugeRestrictedString;
import com.obvivia.asn1.HugeString;
import com.obvivia.asn1.StorageException;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * Coder for 8-bit HugeRestrictedStrings.  In the standard, such strings are
 * constructed string data types.  Yet in the CER and DER a huge string can
 * be encoded using only one length octet.  Therefore, this type supports
 * both indefinite-length and definite-length string encoding.
 */
public class BerHugeString8 extends BerPrimitive {
	/**
	 * The only instance of BerHugeString8.
	 */
	public static BerHugeString8 c_primitive = new BerHugeString8();

	/**
	 * Constructor.  This constructor does nothing, since there is only
	 * one BerHugeString8 instance.
	 */
	protected BerHugeString8() {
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

		// The cast requires a HugeString; any other data fails here with a ClassCastException.
		HugeRestrictedString hugeData = (HugeString)data;
		CharStorage storage = null;
		Writer writer = null;
		HugeCharWriterStream st = null;
		long startPos = 0;

		try {
			storage = (CharStorage)coder.allocate(data, 1);

			writer = storage.getWriter(false);
			
			st = new HugeCharWriterStream(writer);
			
            // Content octets are streamed through st into the storage writer instead of being
            // collected into one array first.
            coder.decodeHugeBytes(dis, false, true, st);
		}
		catch (StorageException xcpt1) {
			throw DecoderException.wrapException(xcpt1);
		}
		finally {
            if(writer != null) {
                writer.close();
            }	
		}

		// The value is set only after the writer has been closed and no exception was thrown, so a
		// failed decode never attaches partial storage.
		hugeData.setValue(storage);
		return (hugeData);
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

		long size = 0;
		HugeRestrictedString hugeData = (HugeString)data;
		CharStorage chars = hugeData.charStorageValue();
		int length = hugeData.getSize();
		
		// A negative size selects the constructed form; isConstructed uses the same test, so the
		// two must stay in step.
		if(length < 0) {	// constructed (indefinite length) encoding
	        return (coder.encodeIndefiniteOctets(new StringToByteStorage(chars), os));
		}

		// The length is written here only when usingDefiniteLength() returns false.
		if (! coder.usingDefiniteLength()) {
			size += coder.encodeLength(length, os);
		}

		// An empty string writes no content octets.
		if (length > 0) {
			size += coder.writeHugeBytes(new StringToByteStorage(chars), 0, length, os);
		}

		if (coder.tracingEnabled()) {
			BerDebug.debugHugeString(chars, coder);
		}

		return (size);
	}


	boolean isConstructed(AbstractData data) {
		// This must agree with the length < 0 test in encode.
		if (((HugeString)data).getSize() < 0) return(true);
		return (false);
	}
}
