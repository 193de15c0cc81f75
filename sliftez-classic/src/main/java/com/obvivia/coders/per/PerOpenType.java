/*
 * Decodes and encodes PER open type values, which travel as a length-wrapped octet string holding
 * another type's encoding. When the automatic encode/decode option is on, decode asks the coder's
 * resolver for the contained type and decodes it through a FragmentedInputStream over the same
 * stream. When the option is off, or the resolver returns null, decode keeps the raw octets.
 * Encode writes the decoded value through a FragmentedOutputStream only when no encoded bytes are
 * held; otherwise it writes the held bytes.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.OpenType;
import com.obvivia.coders.Coder;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.OpenTypeInfo;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

final class PerOpenType extends PerCoderPrimitive {
	static PerCoderPrimitive c_primitive = new PerOpenType();

	PerOpenType() {
	}

	AbstractData decode(PerCoder coder, InputBitStream stream, AbstractData data, TypeInfo info)
			throws DecoderException {
		if (coder.getOption(Coder.cAUTOMATIC_ENCDEC) && info instanceof OpenTypeInfo) {
			try {
				// A null result sends decoding on to keep the raw bytes. An exception from the
				// resolver is wrapped and thrown; there is no fallback in that case.
				TypeInfo info2 = coder.getResolver().resolve((OpenType) data, (OpenTypeInfo) info);
				if (info2 != null) {
					FragmentedInputStream stream2 = new FragmentedInputStream(coder, stream);
					try {
						AbstractData openValue = coder.decodeType(stream2, null, info2, null, -1);
						coder.completeWrappedEncoding(stream2, null, null, -1);
						((OpenType) data).setDecodedValue(openValue);
						((OpenType) data).setEncodedValue(null);
						return data;
					} finally {
						stream2.close();
					}
				}
			} catch (Exception e) {
				throw DecoderException.wrapException(e);
			}
		}
		// the type could not be resolved: keep the raw encoding
		try {
			((OpenType) data).setEncodedValue(PerByteArray.decodeByteArray(stream, coder, true));
			return data;
		} catch (Exception e2) {
			throw DecoderException.wrapException(e2);
		}
	}

	int encode(PerCoder coder, AbstractData data, TypeInfo info, OutputBitStream stream) throws EncoderException {
		try {
			int length;
			byte[] enc = ((OpenType) data).getEncodedValue();
			AbstractData obj = ((OpenType) data).getDecodedValue();
			// Held encoded bytes take precedence when both forms are present. When both are null,
			// the else branch is taken and the zero-length check throws.
			if (enc == null && obj != null) {
				if (coder.getOption(Coder.cAUTOMATIC_ENCDEC)) {
					FragmentedOutputStream stream2 = new FragmentedOutputStream(coder, stream);
					try {
						coder.encodeType(obj, obj.getTypeInfo(), null, -1, stream2);
						length = coder.completeWrappedEncoding(stream2, null, null, -1);
					} finally {
						stream2.close();
					}
				} else {
					throw new EncoderException(ExceptionDescriptor._zero_length_OpenType, null);
				}
			} else {
				int EncodedValueLength = enc != null ? enc.length : 0;
				if (EncodedValueLength == 0) {
					throw new EncoderException(ExceptionDescriptor._zero_length_OpenType, null);
				}
				length = PerByteArray.encodeByteArray(enc, coder, stream, true);
			}
			return length;
		} catch (Exception e) {
			throw EncoderException.wrapException(e);
		}
	}

	static PerCoderPrimitive getInstance() {
		return c_primitive;
	}
}
