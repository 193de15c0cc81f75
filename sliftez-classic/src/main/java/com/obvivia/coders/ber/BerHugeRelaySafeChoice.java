package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.Choice;
import com.obvivia.asn1.HugeRelaySafeChoice;
import com.obvivia.asn1.StorageException;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.ChoiceInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Huge relay-safe choice codec.
 * 
 */
public class BerHugeRelaySafeChoice extends BerChoice {
	/**
	 * Choice codec that keeps an unknown alternative as raw bytes, so it can be re-emitted
	 * unchanged.
	 */
	public static BerHugeRelaySafeChoice c_primitive = new BerHugeRelaySafeChoice();

	/**
	 * Internal constructor
	 */
	protected BerHugeRelaySafeChoice() {
	}

	/**
	 * Encodes given data to the output stream as a choice with extensions.
	 *
	 * @param coder  the BER (Basic Encoding Rules) coder
	 *
	 * @param data       The data to be encoded.
	 * @param typeInfo   The metadata type information for this data element.
	 * @param outputStream The output stream to which the encoded bytes are written.
	 *
	 * @return The number of bytes that were emitted.
	 *
	 * @exception EncoderException Thrown internally when an error occurs.
	 */
	public long encode(BerCoder coder, AbstractData data, TypeInfo typeInfo,
			OutputStream outputStream) throws EncoderException,
			IOException {
		try {
			long bytesEncoded = 0; 
			HugeRelaySafeChoice choice = (HugeRelaySafeChoice)data;
			ChoiceInfo info = (ChoiceInfo) typeInfo;
			Fields fields = info.getFields();
			int numberOfFields = fields.count();
			// A chosen flag beyond the declared field count marks an unknown extension held in
			// byte storage.
			if(choice.getChosenFlag() > numberOfFields) {
				/* It is an open choice, do the relay safe encoding. */ 
				ByteStorage openChoice = choice.getUnknownExtension();
				long numberOfBytes = openChoice.getSize();
				if(coder.tracingEnabled()) {
					coder.traceHugeUnknownExtension((int) numberOfBytes);
				}
				String currentCoderName = coder.toString();
				String extensionRelayID = choice.getRelayID();
				// The relay ID is set at decode time from coder.toString(); a mismatch with this
				// coder raises a relay error instead of re-emitting bytes decoded elsewhere.
				if(!currentCoderName.equals(extensionRelayID)) {
					throw new EncoderException(ExceptionDescriptor._relay_error, null, "the extension was decoded by the " + extensionRelayID + " but is relayed by the " + currentCoderName);
				}
				// The stored bytes already include the tag and length, so they are written
				// verbatim.
				bytesEncoded = coder.writeHugeBytes(openChoice, 0, numberOfBytes, outputStream);
			} else {
				/* The open choice is not open, do a normal encode. */
				bytesEncoded = super.encode(coder, data, typeInfo, outputStream);
			}
			return bytesEncoded;
		} catch(MetadataException t){
			throw EncoderException.wrapException(t);
		}
	}

	/**
	 * Retrieves the tag of the unknown extension for this choice.
	 *
	 * @param coder        The coder to use for unknown extension lookups.
	 * @param data the chosen type or an unknown choice
	 * @return the tag of the unknown choice extension, or 0 if it cannot be read.
	 */
	public short getUnknownExtensionTag(BerCoder coder, AbstractData data) {
		// Reads only the first tag of the stored extension; any failure yields 0.
		InputStream inStream = null;
		HugeRelaySafeChoice choice = (HugeRelaySafeChoice)data;
		short dTag;
		try {
			inStream = choice.getUnknownExtension().getReader();
			DecoderInputStream dstrm = new DecoderInputStream(inStream);
			coder.decodeTag(dstrm);
			dTag = coder.getTag();
		} catch(Exception ignore){
			dTag = 0;
		} finally{
			try {
				if (inStream != null) {
					inStream.close();
				}
			} catch(Exception ignore) {
				// Do nothing
			}
		}
		return dTag;
	}

	/**
	 *
	 * @param coder        The BER coder object.
	 * @param dstrm        The decoder stream containing the bytes to decode.
	 * @param opentypeDSTRM The stream holding the bytes already read for the unknown extension.
	 * @param collection   The record that conceptually contains the open type.
	 */
	protected void skipContents(BerCoder coder, DecoderInputStream dstrm,
			OpenTypeDecoderStream opentypeDSTRM, Choice collection)
	throws DecoderException, IOException {
		
		ByteStorage storeLocation = null;
		OutputStream outStream = null;
		
		try {
			storeLocation = (ByteStorage)coder.allocate(collection, 0);
			outStream = storeLocation.getWriter(false);
			HugeOpenTypeDecoderStream octetsDSTRM = new HugeOpenTypeDecoderStream(dstrm, outStream);
			// The bytes already read for the extension go in first, so the storage holds the
			// complete encoding.
			outStream.write(opentypeDSTRM.getSavedBytes());
			coder.skipContents(octetsDSTRM);
		} catch(StorageException s) {
			/* StorageExceptions are not DecoderExceptions. */
			throw DecoderException.wrapException(s);
		} finally{
			if(outStream != null) {
				outStream.close();
			}
		}
		((HugeRelaySafeChoice)collection).addUnknownExtension(storeLocation, coder.toString());
	}

}
