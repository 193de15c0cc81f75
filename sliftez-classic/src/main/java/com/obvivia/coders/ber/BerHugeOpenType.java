package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.HugeOpenType;
import com.obvivia.asn1.StorageException;
import com.obvivia.coders.Coder;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.OpenTypeInfo;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Huge OpenType codec.
 * 
 */
class BerHugeOpenType extends BerPrimitive {
	/**
	 * Shared stateless instance; per-call state lives in the coder and streams.
	 */
	static BerHugeOpenType c_primitive = new BerHugeOpenType();

	/**
	 * Internal constructor
	 */
	protected BerHugeOpenType(){
	}

	/**
	 *
	 * @param coder the BER (Basic Encoding Rules) coder
	 * @param data the open type to be decoded
	 * @param typeInfo the metadata of the open type
	 * @param dstrm the input stream containing the bytes to be decoded
	 * @return the decoded open type
	 * @throws DecoderException if decoding fails
	 * @throws IOException if a stream exception occurs
	 */
	public AbstractData decode(BerCoder coder, AbstractData data,
			TypeInfo typeInfo, DecoderInputStream dstrm)
			throws DecoderException, IOException {
		HugeOpenType openTypeSpec = (HugeOpenType) data;

		ByteStorage storeLocation = null;
		OutputStream outStream = null;

		/* If automatic open type decoding is enabled, decode the
		 * OpenType value as the type resolved from the Table Constraint
		 * referenced by the OpenType.
		 */
		if (coder.getOption(Coder.cAUTOMATIC_ENCDEC) && typeInfo instanceof OpenTypeInfo) {
			try {
				TypeInfo resolvedTypeInfo = coder.getResolver().resolve(openTypeSpec,
						(OpenTypeInfo)typeInfo);
				if (resolvedTypeInfo != null) {
					// An OpenTypeDecoderStream means the caller already consumed the tag, so the
					// value is decoded tagless and the tag is checked here instead.
					boolean tagless = dstrm instanceof OpenTypeDecoderStream;
					Tags tagSpec = resolvedTypeInfo.getTags();
					// The check is only possible when the resolved type declares at least one tag.
					if(tagless && tagSpec != null && tagSpec.count() > 0 && coder.getTag() != tagSpec.getTag(0)) {
						throw new DecoderException(ExceptionDescriptor._tag_mismatch, null, BerCoder.formatTag(coder.getTag()));
					}
					//else cannot validate tag
					AbstractData dataValue = resolvedTypeInfo.createInstance();
					if (coder.tracingEnabled()) {
						coder.trace(new BerTraceField(""));
					}
					AbstractData decodedObject = coder.decodeValue(dataValue,
							resolvedTypeInfo, dstrm, null, -1, tagless);
					openTypeSpec.setDecodedValue(decodedObject);
					// The encoded value is cleared so that getDataTag and encode take the
					// decoded-value path, which they do only when no stored bytes exist.
					openTypeSpec.setEncodedValue(null);
					return openTypeSpec;
				}
			} catch (Exception t) {
				throw DecoderException.wrapException(t);
			}
		}
		try {
			storeLocation = (ByteStorage)coder.allocate(data, 0);
			outStream = storeLocation.getWriter(false);
			// This stream is replaced in both branches below.
			HugeOpenTypeDecoderStream octetsDSTRM = new HugeOpenTypeDecoderStream(dstrm, outStream);
			
			if(dstrm instanceof OpenTypeDecoderStream) {
				/* OpenType sequence. */
				octetsDSTRM = new HugeOpenTypeDecoderStream(((OpenTypeDecoderStream)dstrm).getStream(), outStream);
				// The tag and length already read by the caller are written first, so the storage
				// holds the complete encoding.
				outStream.write(((OpenTypeDecoderStream)dstrm).getSavedBytes());
			} else {
				/* A single QualifiedOpenType sequence. */
				octetsDSTRM = new HugeOpenTypeDecoderStream(dstrm, outStream);
				// Here the tag and length pass through the copying stream, so they land in storage
				// too.
				coder.decodeTag(octetsDSTRM);
				coder.decodeLength(octetsDSTRM);
			}
			// A tag value of 0 is rejected as a missing tag.
			if(coder.getTag() == 0) {
				throw new DecoderException(ExceptionDescriptor._expect_tag, null);
			}
			
			// Copies the remaining contents into storage as they are skipped.
			coder.skipContents(octetsDSTRM);
		} catch(StorageException s) {
			/* StorageExceptions are not DecoderExceptions. */
			throw DecoderException.wrapException(s);
		} finally {
			if (outStream != null) {
				outStream.close();
			}
		}
		/* This trace is emitted after the decoding has completed. */
		if (coder.tracingEnabled()) {
			coder.trace(new BerTraceContents("<ValueInFile>"));
		}
		openTypeSpec.setEncodedValue(storeLocation);
		return openTypeSpec;
	}

	/**
	 * Determines whether the type is an aggregate type.
	 * 
	 * @param data The type to be queried.
	 * @return true if the type is an aggregate.
	 */
	public boolean isConstructed(AbstractData data) {
		// Always constructed, whatever the contents.
		return true;
	}

	

	/**
	 * This method returns the tag of the open type. The logic of this
	 * method follows these rules:
	 * <ol>
	 * <li>If the field information of the type declares a tag, return it.
	 * <li>If the decoded field information contains a type, return the dataTag
	 * of the decoded type.
	 * <li> If a byte array containing the encoded data is present, return
	 * the first tag in the byte array.
	 * </ol>
	 * 
	 * @param coder the BER (Basic Encoding Rules) coder
	 * @param data the open type to be encoded
	 * @param typeInfo the metadata of the open type
	 * @return the tag of the open type
	 * @throws MetadataException
	 */
	public short getDataTag(BerCoder coder, AbstractData data,
			TypeInfo typeInfo) throws MetadataException {
		// A declared tag takes precedence over anything stored in the value.
		Tags tagSpec = typeInfo.getTags();
		if(tagSpec != null && tagSpec.count() != 0) {
			return tagSpec.getTag(0);
		}
		HugeOpenType openTypeSpec = (HugeOpenType) data;

		ByteStorage storeLocation = openTypeSpec.getEncodedValue();
		AbstractData decodedType = openTypeSpec.getDecodedValue();
		
		// The decoded value is used only when there are no stored bytes.
		if(storeLocation == null && decodedType != null) {
		    return coder.getDataTag(decodedType, decodedType.getTypeInfo());
		}
		long bufferUsed = (storeLocation == null ? 0 : storeLocation.getSize());
		// Absent or empty storage yields 0.
		if(bufferUsed == 0) {
			return 0;
		}
		InputStream inStream = null;
		short dTag;
		try{
			inStream = storeLocation.getReader();
			DecoderInputStream dstrm = new DecoderInputStream(inStream);
			coder.decodeTag(dstrm);
			dTag = coder.getTag();
		} catch (Exception e) {
			dTag = 0;
		} finally {
			try{
				if (inStream != null)
					inStream.close();
			} catch(Exception ee) {
				// Do nothing;
			}
		}
		return dTag;
	}

	/**
	 * Open types are encoded without a tag of their own.
	 */
	boolean isTagless() {
		return true;
	}

	/**
	 *
	 * @return true if the open type is encoded regardless of the automatic
	 *         encoding option
	 */
	public boolean ignoreAutoEncDecOption() {
		return false;
	}

	/**
	 * Default implementation for opentype encoder
	 */
	public long encode(BerCoder coder, AbstractData data, TypeInfo typeInfo,
			OutputStream ostrm) throws EncoderException, IOException {
		long bytesEncoded = 0;
		HugeOpenType openTypeSpec = (HugeOpenType) data;
		
		ByteStorage storeLocation = openTypeSpec.getEncodedValue();
		AbstractData decodedType = openTypeSpec.getDecodedValue();
		// Stored bytes always take precedence; the decoded value is encoded only when nothing is
		// stored.
		if (storeLocation == null && decodedType != null) {
			/* If automatic open type encoding is enabled, encode
			 * the decoded OpenType value using its own type
			 * information.
			 */
			if (coder.getOption(Coder.cAUTOMATIC_ENCDEC)
					|| ignoreAutoEncDecOption()) {
				TypeInfo dataTypeInfo;
				try{
				    dataTypeInfo = decodedType.getTypeInfo();
				}catch (Exception t){
					throw EncoderException.wrapException(t);
				}
				// In definite-length mode the trace is emitted after the value, as in the sequence
				// and set codecs.
				if(!coder.usingDefiniteLength() && coder.tracingEnabled()) {
					coder.trace(new BerTraceField(""));
				}
				bytesEncoded += coder.encodeValue(decodedType, dataTypeInfo, ostrm, null, -1);
				if(coder.usingDefiniteLength() && coder.tracingEnabled()) {
					coder.trace(new BerTraceField(""));
				}
			} else {
				// A decoded value cannot be written without the automatic encoding option.
				throw new EncoderException(ExceptionDescriptor._zero_length_OpenType, null);
			} 
		} else {
			long octetsToCopy = (storeLocation == null ? 0 : storeLocation.getSize());
			// A negative size means indefinite-length stored contents, which cannot be relayed
			// here; an empty value is also rejected.
			if(octetsToCopy < 0) {
				throw new EncoderException(ExceptionDescriptor._indef_len_VIF, null);
			}
			if(octetsToCopy == 0) {
				throw new EncoderException(ExceptionDescriptor._zero_length_OpenType, null);
			}
			if (coder.tracingEnabled() && storeLocation != null) {
				coder.trace(new BerTraceContents("<ValueInFile>"));
			}
			bytesEncoded += coder.writeHugeBytes(storeLocation, 0, octetsToCopy, ostrm);
		}
		return bytesEncoded;
	}

}
