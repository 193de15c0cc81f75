package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ContainingOctetString;
import com.obvivia.asn1.GenericCoder;
import com.obvivia.coders.Coder;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.ContainingOctetStringInfo;
import com.obvivia.metadata.EncodedBy;
import com.obvivia.metadata.TypeInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Codes ASN.1 ContainingOctetString structures in PER format.
 *
 */
final class PerContainingOctetString extends PerOctetString {

	// singleton instance of this class
	static PerCoderPrimitive c_primitive = new PerContainingOctetString();

	/**
	 * Decodes a PER containing octet string value.
	 * <p>
	 * 
	 * The octets are decoded as a plain octet string first. If option 32 of
	 * the coder is set and a contained type is known, the octets are then
	 * decoded as a value of the contained type by the coder of its encoding
	 * rules, the result is stored as the decoded value and the octets are
	 * cleared.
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
		ContainingOctetString target = (ContainingOctetString) targetData;

		// decode bytes from the input stream

		boolean removeBytes = false;
		try {
			// The plain octet string is decoded first, so the octets are available for validation
			// and for the contained decoder.
			super.decode(coder, input, targetData, typeInfo);

			// Without option 32, a contained type or a coder for its rules, the value stays as raw
			// octets.
			if (coder.getOption(Coder.cENCDEC_CONTAINED_VALUE)) {
				// get the contained data
				ContainingOctetStringInfo info = (ContainingOctetStringInfo) typeInfo;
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
							// Constraints are checked on the raw octets, before they are cleared.
							coder.decValidate(targetData, typeInfo);
						}

						// decode the bytes using specified containedData coder
						InputStream bin = new ByteArrayInputStream(target.byteArrayValue());
						AbstractData decodedContainedData = decoder.decode(bin, containedData);
						if (coder.tracingEnabled()) {
							coder.trace(new PerTraceEndContaining(decoder, false));
						}
						// Set only after the contained decode succeeds. The finally block then
						// clears the octets, leaving only the decoded value. If decoding fails,
						// the raw octets stay.
						removeBytes = true;
						target.setDecodedValue(decodedContainedData);
					}
				}
			}

		} catch (Exception ex) {
			throw DecoderException.wrapException(ex);
		} finally {
			if (removeBytes)
				target.setValue(null);
		}
		return targetData;
	}

	/**
	 * Encodes a PER containing octet string PER value.
	 * <p>
	 * If there is no data stored in the octets of the containing octet string,
	 * but there is a decoded value, then the decoded value is encoded into the
	 * octets first and these are then encoded into the output stream.
	 * 
	 * @param coder the calling PerCoder instance
	 * @param targetData the data to encode (should be a
	 *            ContainingOctetString instance)
	 * @param typeInfo the compiler meta information for the type of the
	 *            value
	 * @param output the PER output stream to encode into
	 * @return number of bits written to the OutputBitStream
	 * @exception com.obvivia.coders.EncoderException
	 */

	int encode(PerCoder coder, AbstractData targetData, TypeInfo typeInfo, OutputBitStream output)
			throws EncoderException {
		ContainingOctetString target = (ContainingOctetString) targetData;
		AbstractData decodedContainedData = null;
		boolean removeBytes = false;
		int bitsEncoded = 0;

		try {
			decodedContainedData = target.getDecodedValue();
			// Raw octets take precedence. The decoded value is encoded only when no octets are
			// stored.
			if (target.byteArrayValue() == null && decodedContainedData != null && coder.getOption(Coder.cENCDEC_CONTAINED_VALUE)) {
				// get the contained data
				ContainingOctetStringInfo info = (ContainingOctetStringInfo) typeInfo;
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
					// The contained encoder writes whole octets directly, so no separate bit count
					// is kept, unlike the bit string case.
					encoder.encode(decodedContainedData, bout, containedData);
					if (coder.tracingEnabled()) {
						coder.trace(new PerTraceEndContaining(encoder, true));
					}
					// The temporary octets are cleared in the finally block, so the object again
					// holds only its decoded value, even if encoding fails.
					removeBytes = true;
					target.setValue(bout.toByteArray());
					// Validation runs on the generated octets, before they are encoded below.
					if (coder.constraintsEnabled())
						coder.encValidate(targetData, typeInfo);
				}
			}

			bitsEncoded += super.encode(coder, targetData, typeInfo, output);
		} catch (Exception ex) {
			throw EncoderException.wrapException(ex);
		} finally {
			if (removeBytes)
				target.setValue(null);
		}
		return bitsEncoded;
	}

	/**
	 * Returns the PerCoderPrimitive instance which encodes or decodes a PER octet
	 * string values.
	 * 
	 * @return PerPrimitive for a containingoctetstring
	 */
	static PerCoderPrimitive getInstance() {
		return c_primitive;
	}
}
