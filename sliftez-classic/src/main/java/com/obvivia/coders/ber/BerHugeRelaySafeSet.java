package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractCollection;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.HugeRelaySafe;
import com.obvivia.asn1.StorageException;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.CollectionInfo;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Ber Huge Set codec.
 * 
 */
public class BerHugeRelaySafeSet extends BerSet {
	/**
	 * Set codec that re-emits unknown extensions as raw bytes after the known fields.
	 */
	public static BerHugeRelaySafeSet c_primitive = new BerHugeRelaySafeSet();

	/**
	 * Internal constructor
	 */
	protected BerHugeRelaySafeSet() {
	}

	/**
	 *
	 * @param collection This a copy of the generated code representing an
	 *                   ASN.1 type with extensions.
	 *
	 * @return indication of whether or not the collection has unknown extensions.
	 */
	protected boolean checkUnknownExtensions(AbstractCollection collection){
		HugeRelaySafe r = (HugeRelaySafe)collection;
		return r.numberOfUnknownExtensions() != 0;
	}

	/**
	 * Encodes a set.
	 */
	public long encode(BerCoder coder, AbstractData data,
			TypeInfo typeInfo, OutputStream outputStream)
			throws EncoderException, IOException {
		long bytesEncoded = 0; 
		AbstractCollection collection = (AbstractCollection)data;
		CollectionInfo info = (CollectionInfo)typeInfo;
		Fields fields = info.getFields();
		try {
			int numberOfFields = fields.count();
			if (info.isExtensible()) {
				checkExtensions(collection, fields);
			}

			// A set has no insertion point. In definite-length mode fields are walked in reverse,
			// so extensions are written before the reversed pass and after the forward one.
			if (coder.usingDefiniteLength()) {
				bytesEncoded += BerHugeRelaySafeSequence.encodeHugeUnknownExtensions(coder, data, outputStream);
			}

			for (int i = 0; i < numberOfFields; i++) {
				FieldInfo fieldInfo;
				if (!coder.usingDefiniteLength()) {
					fieldInfo = fields.getFieldInfo(i);
				} else {
					// Reverse order, as in the definite-length branch of the sequence codec.
					fieldInfo = fields.getFieldInfo(numberOfFields - i - 1);
				}
				int fieldId = fieldInfo.getFieldId();
				// Unlike the sequence codec, there is no needSkipField check here.
				if (fieldInfo.isRemoved()) {
					/* The field has an ELIDE, it is being ignored, do not write it out. */
				} else 	if (fieldInfo.isOptional() && !collection.componentIsPresent(fieldId)) {
					/* The field is optional, so we need to make sure the field we are about to write 
					 * is present, if not then just loop to the next one, do not write it out. */ 
				} else if(fieldInfo.isExtension() && !collection.componentIsPresent(fieldId)){
					/* The field is an extension, so we need to make sure the field we are about to write 
					 * is present, if not then just loop to the next one, do not write it out. */ 
				} else {
					if (!coder.usingDefiniteLength()) {
						if(coder.tracingEnabled()){
							coder.trace(new BerTraceField(fieldInfo.getFieldName()));
						}
					} 
					//else done in trace below
					bytesEncoded += coder.encodeValue(collection.getComponent(fieldId), fieldInfo.getTypeInfo(), outputStream, fieldInfo, -1 );
					if (coder.usingDefiniteLength()) {
						if(coder.tracingEnabled()){
							coder.trace(new BerTraceField(fieldInfo.getFieldName()));
						}
					} //else done just before the end of this loop
				}
			}
			
			if (!coder.usingDefiniteLength()) {
				bytesEncoded += BerHugeRelaySafeSequence.encodeHugeUnknownExtensions(coder, data, outputStream);
			} //else done in the loop above
		} catch(MetadataException t){
			throw EncoderException.wrapException(t);
		}
		return bytesEncoded;
	}

	/**
	 *
	 * @param coder        The BER coder object.
	 * @param dstrm        The decoder stream containing the bytes to decode.
	 * @param opentypeDSTRM The stream holding the bytes already read for the unknown extension.
	 * @param collection   The record that conceptually contains the open type.
	 */
	protected void skipContents(BerCoder coder, DecoderInputStream dstrm,
			OpenTypeDecoderStream opentypeDSTRM,
			AbstractCollection collection) throws DecoderException,
			IOException {
		ByteStorage storeLocation = null;
		OutputStream outStream = null;
		
		try {
			storeLocation = (ByteStorage)coder
					.allocate(collection,
							0);
			outStream = storeLocation.getWriter(false);
			HugeOpenTypeDecoderStream octetsDSTRM = new HugeOpenTypeDecoderStream(dstrm, outStream);
			// The bytes already read for the extension go in first, so the storage holds the
			// complete encoding.
			outStream.write(opentypeDSTRM.getSavedBytes());
			coder.skipContents(octetsDSTRM);
		} catch(StorageException s) {
			throw DecoderException.wrapException(s);
		} finally{
			if(outStream != null) {
				outStream.close();
			}
		}
		((HugeRelaySafe)collection).addUnknownExtension(storeLocation);
		((HugeRelaySafe)collection).setRelayID(coder.toString());
	}
}
