/*
 * Handles a CHOICE alternative that this coder does not know, for relay-safe choices. Decoding
 * stores the length-wrapped octets together with the coder's name as the relay ID. Encoding writes
 * them back only when that relay ID equals this coder's name.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.Choice;
import com.obvivia.asn1.RelaySafeChoice;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;

final class PerRelaySafeChoice extends PerChoice {
	static PerCoderPrimitive c_primitive = new PerRelaySafeChoice();

	void decodeUnknownSelection(PerCoder coder, InputBitStream stream, Choice data) throws DecoderException {
		((RelaySafeChoice) data).addUnknownExtension(PerByteArray.decodeByteArray(stream, coder, true),
				coder.toString());
	}

	int encodeUnknownSelection(PerCoder coder, Choice data, int numAlts, int numRootAlts, OutputBitStream stream)
			throws EncoderException, IOException {
		int nBits = 0;
		RelaySafeChoice choice = (RelaySafeChoice) data;
		String coderName = coder.toString();
		String relayerName = choice.getRelayID();
		// The relay ID must equal this coder's name.
		if (coderName.equals(relayerName)) {
			byte[] value = choice.getUnknownExtension();
			// Null or empty bytes throw before anything is written to the stream.
			if (value == null || value.length < 1) {
				throw new EncoderException(ExceptionDescriptor._toom_field, null, "unknown extension");
			}
			// The selection is written as a normally small number counted past the root
			// alternatives; for example, numAlts 5 and numRootAlts 3 write 1.
			int nBits2 = nBits + coder.encodeNormallySmallNumber((numAlts - numRootAlts) - 1, stream);
			if (coder.tracingEnabled()) {
				coder.trace(new PerTraceChoice(numAlts - 1, true, true, true));
				coder.trace(new PerTraceField("unknown-selection", null, "UNKNOWN-EXTENSION"));
			}
			int nBits3 = nBits2 + PerByteArray.encodeByteArray(value, coder, stream, true);
			if (coder.tracingEnabled()) {
				coder.trace(new PerTraceEndItem());
			}
			return nBits3;
		}
		// A null relay ID never matches and also ends up here.
		throw new EncoderException(ExceptionDescriptor._relay_error, null,
				new StringBuffer("the unknown extension was decoded by the ").append(relayerName)
						.append(" but is relayed by the ").append(coderName).toString());
	}

	static PerCoderPrimitive getInstance() {
		return c_primitive;
	}
}
