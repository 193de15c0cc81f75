package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.CharStorage;
import com.obvivia.asn1.HugeBMPString;
import com.obvivia.asn1.HugeRestrictedString;
import com.obvivia.asn1.StorageException;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * BerHugeRestrictedString character string (16-bit characters) codec.
 * 
 */
public class BerHugeString16 extends BerPrimitive {
	/**
	 * Codec for BMP strings held in a CharStorage, two octets per character.
	 */
	public static BerHugeString16 c_primitive = new BerHugeString16();

	/**
	 * Internal constructor
	 */
	protected BerHugeString16() {
	}

	//
	// The Decode method decodes a 16-bit character string (BMP).
	//
	public AbstractData decode(BerCoder coder, AbstractData data, TypeInfo typeInfo, 
			DecoderInputStream dstrm) throws DecoderException,
			IOException {
		HugeRestrictedString oct = (HugeBMPString) data;
		CharStorage storeLocation = null;
		Writer writer = null;
		long octetsRead = 0;
		try {
			// The 1 argument pairs with the CharStorage cast, unlike the 0 used for byte storage.
			storeLocation = (CharStorage)coder.allocate(data, 1);
			writer = storeLocation.getWriter(false);
			// The wrapper lets the byte-oriented decoder feed the character writer.
			coder.decodeHugeBytes(dstrm, false, true, new HugeChar16WriterStream(writer));
		} catch(StorageException s) {
			/* StorageExceptions are not DecoderExceptions. */
			throw DecoderException.wrapException(s);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
		oct.setValue(storeLocation);
		return oct;
	}

	//
	// The Encode method encodes a 16-bit character string (BMP).
	//
	public long encode(BerCoder coder, AbstractData data, TypeInfo typeInfo, OutputStream outputStream) throws EncoderException, IOException {
		long bytesEncoded = 0;
		HugeRestrictedString oct = (HugeBMPString) data;
		CharStorage value = oct.charStorageValue();
		int octetsToEncode = oct.getSize();
		// A negative size marks the indefinite form; isConstructed must agree.
		if(octetsToEncode < 0) {
			//Handle indefinite length
			return coder.encodeIndefiniteOctets(new BMPToByteStorage(value), outputStream);
		}
		if (!coder.usingDefiniteLength()) {
			// The size counts characters, so the length in octets is doubled: 5 characters give
			// 10.
			bytesEncoded += coder.encodeLength(octetsToEncode << 1, outputStream);
		}

		if (octetsToEncode > 0) {
			// BMPToByteStorage presents the characters as bytes, so the byte count must be doubled
			// as well.
			bytesEncoded += coder.writeHugeBytes(new BMPToByteStorage(value), 0, octetsToEncode << 1, outputStream);
		}

		if (coder.tracingEnabled()) {
			BerDebug.debugHugeWideChars(value, 0, octetsToEncode, coder);
		}

		return bytesEncoded;
	}

	/**
	 * Determines whether the type is an aggregate type.
	 * 
	 * @param data The type to be queried.
	 * @return true if the type is an aggregate.
	 */
	boolean isConstructed(AbstractData data) {
		HugeBMPString oct = (HugeBMPString)data;
		// Must stay in step with encode, which treats a negative size as the indefinite form.
		if(oct.getSize() < 0) {
			return true;
		}
		return false;
	}
}
