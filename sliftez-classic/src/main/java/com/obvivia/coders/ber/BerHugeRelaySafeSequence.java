package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractCollection;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.HugeRelaySafe;
import com.obvivia.asn1.StorageException;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.OutputStream;

/**
 * BER Huge relay-safe Sequence codec.
 * 
 */
public class BerHugeRelaySafeSequence extends BerSequence {
	/**
	 * Sequence codec that re-emits unknown extensions as raw bytes at the insertion point.
	 */
	public static BerHugeRelaySafeSequence c_primitive = new BerHugeRelaySafeSequence();

	/**
	 * Internal constructor
	 */
	protected BerHugeRelaySafeSequence() {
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
	 * Encodes a sequence.
	 */
	public long encode(BerCoder coder, AbstractData data, TypeInfo typeInfo, OutputStream outputStream) throws EncoderException, IOException {
		long bytesEncoded = 0; 
		AbstractCollection collection = (AbstractCollection)data;
		SequenceInfo info = (SequenceInfo) typeInfo;
		Fields fields = info.getFields();
		// A value of 0 places unknown extensions after all fields; otherwise in forward order they
		// go just before field index insertionPoint - 1. For example, 3 places them after fields 0
		// and 1.
		int insertionPoint = info.insertionPoint();
		try {
			int numberOfFields = fields.count();
			if (info.isExtensible()) {
				checkExtensions(collection, fields);
			}
			if (coder.usingDefiniteLength()) {
				// Definite-length mode walks fields in reverse, so emitting first here corresponds
				// to emitting last in the forward pass.
				if(insertionPoint == 0){
					bytesEncoded += encodeHugeUnknownExtensions(coder, data, outputStream);
				} else {
					//else skip it, it is done in the middle of the loop below
				}
			}

			for (int i = 0; i < numberOfFields; i++) {
				FieldInfo fieldInfo;
				if(!coder.usingDefiniteLength()) {
					if(i == insertionPoint - 1) {
						bytesEncoded += encodeHugeUnknownExtensions(coder, data, outputStream);
					}
					fieldInfo = fields.getFieldInfo(i);
				} else {
					int reverseIndex = (numberOfFields - i - 1);
					if(reverseIndex == insertionPoint - 2){
						//Insert the extensions before the first extension field since 2 is subtracted
						bytesEncoded += encodeHugeUnknownExtensions(coder, data, outputStream);
					}
					fieldInfo = fields.getFieldInfo(reverseIndex);
				}
				int fieldId = fieldInfo.getFieldId();
				// Removed fields, absent optional or extension fields, and fields needSkipField
				// rejects produce no output.
				if (fieldInfo.isRemoved()) {
					/* The field has an ELIDE, it is being ignored, do not write it out. */
				} else 	if (fieldInfo.isOptional() && !collection.componentIsPresent(fieldId)) {
					/* The field is optional, so we need to make sure the field we are about to write 
					 * is present, if not then just loop to the next one, do not write it out. */ 
					;
				} else if(fieldInfo.isExtension() && !collection.componentIsPresent(fieldId)){
					/* The field is an extension, so we need to make sure the field we are about to write 
					 * is present, if not then just loop to the next one, do not write it out. */ 
				} else if(needSkipField(collection, fieldInfo)) {
					//Skip it
					;
				} else {
					if (!coder.usingDefiniteLength()) {
						if(coder.tracingEnabled()){
							coder.trace(new BerTraceField(fieldInfo.getFieldName()));
						}
					} //else done in trace below
					bytesEncoded += coder.encodeValue(collection.getComponent(fieldId), fieldInfo.getTypeInfo(), outputStream, fieldInfo, -1);
					if (coder.usingDefiniteLength()) {
						if(coder.tracingEnabled()){
							coder.trace(new BerTraceField(fieldInfo.getFieldName()));
						}
						int reverseIndex = (numberOfFields - i - 1);
						if(insertionPoint == 1 && reverseIndex == insertionPoint - 1){
							//Insert the extensions after the first extension field since 1 is subtracted
							bytesEncoded += encodeHugeUnknownExtensions(coder, data, outputStream);
						}
					} //else done just before the end of this loop
				}
			}
			if (!coder.usingDefiniteLength()) {
				if(insertionPoint == 0){
					bytesEncoded += encodeHugeUnknownExtensions(coder, data, outputStream);
				} //else done in the middle of the loop above
			} //else done in the loop above
		} catch(MetadataException t) {
			throw EncoderException.wrapException(t);
		}
		return bytesEncoded;
	}
	
	/**
	 * Shared with BerHugeRelaySafeSet. Each stored extension already carries its own tag and
	 * length.
	 */
	static long encodeHugeUnknownExtensions(BerCoder coder, AbstractData data, OutputStream outputStream) throws EncoderException, IOException{
		long bytesEncoded = 0;
		HugeRelaySafe relaySafe = (HugeRelaySafe)data;
		int numberOfUnknownExtensions = relaySafe.numberOfUnknownExtensions();
		String currentCoderName = coder.toString();
		boolean usingDefinite = coder.usingDefiniteLength();
		for (int i = 0; i < numberOfUnknownExtensions; i++) {
			ByteStorage unknownExtension;
			if(!usingDefinite) {
				unknownExtension = relaySafe.getUnknownExtension(i);
			} else {
				// Definite-length mode writes extensions in reverse, matching the reversed field
				// order.
				unknownExtension = relaySafe.getUnknownExtension(numberOfUnknownExtensions - i - 1);
			}
			long numberOfBytes = unknownExtension.getSize();
			if(coder.tracingEnabled()) {
				coder.traceHugeUnknownExtension((int) numberOfBytes);
			}
			// There is one relay ID per collection, so every extension is checked against the same
			// value.
			String extensionRelayID = relaySafe.getRelayID();
			if(!currentCoderName.equals(extensionRelayID)) {
				throw new EncoderException(ExceptionDescriptor._relay_error, null, "the extension was decoded by the " + extensionRelayID + " but is relayed by the " + currentCoderName);
			}
			bytesEncoded += coder.writeHugeBytes(unknownExtension, 0, numberOfBytes, outputStream);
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
		((HugeRelaySafe)collection).addUnknownExtension(storeLocation);
		((HugeRelaySafe)collection).setRelayID(coder.toString());
	}
}
