package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ContainingBitString;
import com.obvivia.asn1.GenericCoder;
import com.obvivia.coders.BitInput;
import com.obvivia.coders.BitOutput;
import com.obvivia.coders.Coder;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.ContainingBitStringInfo;
import com.obvivia.metadata.EncodedBy;
import com.obvivia.metadata.TypeInfo;

import java.io.ByteArrayOutputStream;

/**
 * Codes ASN.1 ContainingBitString structures in PER format.
 * 
 */
final class PerContainingBitString extends PerBitString {

	// singleton instance of this class
	static PerCoderPrimitive c_primitive = new PerContainingBitString();

	/**
	 * Decodes a PER containing bit string value.
	 * <p>
	 * 
	 * The bits are decoded as a plain bit string first. If option 32 of the
	 * coder is set and a contained type is known, the bits are then decoded
	 * as a value of the contained type by the coder of its encoding rules, the
	 * result is stored as the decoded value and the bits are cleared.
	 * <p>
	 * 
	 * @param coder the calling PerCoder instance
	 * @param input the InputBitStream instance to read the data from
	 * @param targetData the object to place the decoded value in
	 * @param typeInfo the compiler meta information for the type of the
	 *            value
	 * @return doesn't really return a value, just the targetData
	 * @exception com.obvivia.coders.DecoderException
	 */
	AbstractData decode(PerCoder coder, InputBitStream input, AbstractData targetData, TypeInfo typeInfo)
			throws DecoderException {
		ContainingBitString target = (ContainingBitString) targetData;

		// decode bytes from the input stream

		boolean removeBytes = false;
		try {
			// The plain bit string is decoded first, so the raw bits are available for validation
			// and for the contained decoder.
			super.decode(coder, input, targetData, typeInfo);

			// Without option 32, a contained type or a coder for its rules, the value stays as raw
			// bits.
			if (coder.getOption(Coder.cENCDEC_CONTAINED_VALUE)) {
				// get the contained data
				ContainingBitStringInfo info = (ContainingBitStringInfo) typeInfo;
				TypeInfo containedData = info.getContainedType();
				if (containedData != null) {
					EncodedBy containedRules = info.getEncodedBy();
					if (containedRules == null)
						containedRules = (EncodedBy) coder.getEncodingRules();
					GenericCoder decoder = coder.getCoder(containedRules);
					if (decoder != null) {
						if (coder.tracingEnabled()) {
							coder.trace(new PerTraceBeginContaining(decoder, true));
						}
						// validate the bytes retrieved from the input stream
						if (coder.constraintsEnabled()) {
							// Constraints are checked on the raw bits, before they are cleared.
							coder.decValidate(targetData, typeInfo);
						}

						// decode the bytes using specified containedData coder
						BitInput bin = new BitInput(target.byteArrayValue(), target.getSize());
						AbstractData decodedContainedData = decoder.decode(bin, containedData);
						if (coder.tracingEnabled()) {
							coder.trace(new PerTraceEndContaining(decoder, false));
						}
						// Set only after the contained decode succeeds. The finally block then
						// clears the bits, leaving only the decoded value. If decoding fails, the
						// raw bits stay.
						removeBytes = true;
						target.setDecodedValue(decodedContainedData);
					}
				}
			}

		} catch (Exception ex) {
			throw DecoderException.wrapException(ex);
		} finally {
			if (removeBytes)
				target.setValue(null, 0);
		}
		return targetData;
	}

	/**
	 * Encodes a PER containing bit string PER value.
	 * <p>
	 * If there is no data stored in the bits of the containing bit string,
	 * but there is a decoded value, then the decoded value is encoded into the
	 * bits first and these are then encoded into the output stream.
	 * 
	 * @param coder the calling PerCoder instance
	 * @param targetData the data to encode (should be a
	 *            ContainingBitString instance)
	 * @param typeInfo the compiler meta information for the type of the
	 *            value
	 * @param output the PER output stream to encode into
	 * @return number of bits written to the OutputBitStream
	 * @exception com.obvivia.coders.EncoderException
	 */

	int encode(PerCoder coder, AbstractData targetData, TypeInfo typeInfo, OutputBitStream output)
			throws EncoderException {
		ContainingBitString target = (ContainingBitString) targetData;
		AbstractData decodedContainedData = null;
		boolean removeBytes = false;
		int bitsEncoded = 0;

		try {
			decodedContainedData = target.getDecodedValue();
			// Raw bits take precedence. The decoded value is encoded only when no bits are stored.
			if (target.byteArrayValue() == null && decodedContainedData != null && coder.getOption(Coder.cENCDEC_CONTAINED_VALUE)) {
				// get the contained data
				ContainingBitStringInfo info = (ContainingBitStringInfo) typeInfo;
				TypeInfo containedData = info.getContainedType();
				if (containedData == null)
					containedData = decodedContainedData.getTypeInfo();
				EncodedBy containedRules = info.getEncodedBy();
				if (containedRules == null)
					containedRules = (EncodedBy) coder.getEncodingRules();
				GenericCoder encoder = coder.getCoder(containedRules);
				if (encoder != null) {
					if (coder.tracingEnabled()) {
						coder.trace(new PerTraceBeginContaining(encoder, false));
					}
					// encode the decodedContainedData into a byte array
					ByteArrayOutputStream bout = new ByteArrayOutputStream();
					BitOutput bitout = new BitOutput(bout);
					encoder.encode(decodedContainedData, bitout, containedData);
					// The exact number of bits written becomes the bit string's size, which need
					// not be a multiple of 8.
					int bitsWritten = bitout.bitsWritten();
					bitout.close();
					if (coder.tracingEnabled()) {
						coder.trace(new PerTraceEndContaining(encoder, true));
					}
					// The temporary bits are cleared in the finally block, so the object again
					// holds only its decoded value, even if encoding fails.
					removeBytes = true;
					target.setValue(bout.toByteArray(), bitsWritten);
					// Validation runs on the generated bits, before they are encoded below.
					if (coder.constraintsEnabled())
						coder.encValidate(targetData, typeInfo);
				}
			}

			bitsEncoded += super.encode(coder, targetData, typeInfo, output);
		} catch (Exception ex) {
			throw EncoderException.wrapException(ex);
		} finally {
			if (removeBytes)
				target.setValue(null, 0);
		}
		return bitsEncoded;
	}

	/**
	 * Returns the PerCoderPrimitive instance which encodes or decodes a PER bit
	 * string values.
	 * 
	 * @return PerPrimitive for a containingbitstring
	 */
	static PerCoderPrimitive getInstance() {
		return c_primitive;
	}
}
