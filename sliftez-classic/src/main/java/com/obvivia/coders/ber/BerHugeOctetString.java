/*
 * Moves huge octet string values between a BER stream and external byte storage instead of an
 * in-memory array. Decoding asks the coder to allocate storage, streams the content octets into
 * its writer, and only then attaches the storage to the value. Encoding reads the size back: a
 * negative size is handed to the coder's indefinite-octets routine, and otherwise an optional
 * length and the raw bytes are written. isConstructed reports the same negative-size case.
 */
package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.HugeBinaryString;
import com.obvivia.asn1.HugeOctetString;
import com.obvivia.asn1.StorageException;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;

import java.io.IOException;
import java.io.OutputStream;

public class BerHugeOctetString extends BerPrimitive {
	/**
	 * One shared instance serves every value, since the class holds no per-value state.
	 */
	public static BerHugeOctetString c_primitive = new BerHugeOctetString();

	/**
	 * Internal constructor
	 */
	protected BerHugeOctetString() {
	}

	/**
	 * Decodes a huge octet string into allocated byte storage.
	 */
	public AbstractData decode(BerCoder coder, AbstractData data,
			TypeInfo typeInfo, DecoderInputStream dstrm)
			throws DecoderException, IOException {
		HugeBinaryString oct = (HugeOctetString) data;

		ByteStorage storeLocation = null;
		OutputStream outStream = null;

		long octetsRead = 0;
		try {
			storeLocation = (ByteStorage)coder.allocate(data, 0);
			outStream = storeLocation.getWriter(false);
			coder.decodeHugeBytes(dstrm, false, true, outStream);
		} catch(StorageException s) {
			throw DecoderException.wrapException(s);
		} finally {
			if (outStream != null) {
				// Closing in finally releases the writer even when decoding throws, before the
				// storage is attached.
				outStream.close();
			}
		}
		oct.setValue(storeLocation);
		return oct;
	}

	/**
	 * Encodes a huge octet string from its byte storage.
	 */
	public long encode(BerCoder coder, AbstractData data,
			TypeInfo typeInfo, OutputStream outputStream)
			throws EncoderException, IOException {
		long bytesEncoded = 0;
		HugeOctetString oct = (HugeOctetString) data;
		ByteStorage storeLocation = oct.byteStorageValue();
		int octetsToEncode = oct.getSize();
		if(octetsToEncode < 0) {
			// The whole encoding is delegated here, so no separate length or tracing is written
			// for this case.
			return coder.encodeIndefiniteOctets(storeLocation, outputStream);
		} 
		
		if (!coder.usingDefiniteLength()) {
			bytesEncoded += coder.encodeLength(octetsToEncode, outputStream);
		}

		if (coder.tracingEnabled()) {
			BerDebug.debugHugeOctets(storeLocation, 0, octetsToEncode, coder);
		}

		// A zero size writes no content, so the result counts only any length octets.
		if (octetsToEncode > 0) {
			bytesEncoded += coder.writeHugeBytes(storeLocation, 0, octetsToEncode,
					outputStream);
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
		HugeOctetString oct = (HugeOctetString)data;
		// Mirrors encode's negative-size branch, so the constructed form is reported exactly when
		// indefinite octets are produced.
		if(oct.getSize() < 0) {
			return true;
		}
		return false;
	}
}
