/*
 * Carries SEQUENCE extension additions that this coder does not know, so a relay-safe value can be
 * re-encoded with them intact. Decoding walks the extension bit map from startExtension, storing a
 * length-wrapped octet string for each set bit and null for each clear one, and records the
 * coder's name as the relay ID. On encode, writeUnknownExtensionPreamble writes one presence bit
 * per stored slot, and encodeUnknownExtensions writes the octets of each non-null slot. The two
 * stay in step because they skip the same null slots.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractCollection;
import com.obvivia.asn1.RelaySafe;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.util.BitSet;

final class PerRelaySafeSequence extends PerSequence {
    static PerCoderPrimitive c_primitive = new PerRelaySafeSequence();

    PerRelaySafeSequence() {
    }

    boolean checkUnknownExtensions(AbstractCollection data) {
        RelaySafe seq = (RelaySafe) data;
        int len = seq.numberOfUnknownExtensions();
        for (int i = 0; i < len; i++) {
            if (seq.getUnknownExtension(i) != null) {
                return true;
            }
        }
        return false;
    }

    void decodeUnknownExtensions(PerCoder coder, InputBitStream stream, AbstractCollection data, FieldInfo info,
            BitSet map, int startExtension, int extMapSize) throws DecoderException {
        RelaySafe seq = (RelaySafe) data;
        // Old slots are cleared first, so a null map leaves no unknown extensions but still sets
        // the relay ID.
        seq.removeAllUnknownExtensions();
        seq.setRelayID(coder.toString());
        if (map != null) {
            // A slot is added for every bit in the range, so slot k always corresponds to map bit
            // startExtension + k.
            for (int i = startExtension; i < extMapSize; i++) {
                if (map.get(i)) {
                    // A non-null info makes any set bit fail with _mandatory_field naming that
                    // field, before any octets are read.
                    if (info != null) {
                        throw new DecoderException(ExceptionDescriptor._mandatory_field, null, info.getFieldName());
                    }
                    if (coder.tracingEnabled()) {
                        coder.trace(new PerTraceField(new StringBuffer("unknown-extension #").append(i).toString(),
                                null, "UNKNOWN EXTENSION"));
                    }
                    seq.addUnknownExtension(PerByteArray.decodeByteArray(stream, coder, true));
                    if (coder.tracingEnabled()) {
                        coder.trace(new PerTraceEndItem());
                    }
                } else {
                    // The null placeholder keeps later slots aligned with their bit positions.
                    seq.addUnknownExtension(null);
                }
            }
        }
    }

    int encodeUnknownExtensions(PerCoder coder, AbstractCollection data, OutputBitStream stream)
            throws EncoderException {
        RelaySafe seq = (RelaySafe) data;
        int len = seq.numberOfUnknownExtensions();
        String coderName = coder.toString();
        String relayerName = seq.getRelayID();
        int nBits = 0;
        for (int i = 0; i < len; i++) {
            byte[] value = seq.getUnknownExtension(i);
            // Null slots write nothing. The relay ID is checked only when a slot holds bytes, so
            // an all-null list encodes under any relay ID.
            if (value != null) {
                // The relay ID must equal this coder's name.
                if (coderName.equals(relayerName)) {
                    if (coder.tracingEnabled()) {
                        coder.trace(new PerTraceField(new StringBuffer("unknown-extension #").append(i).toString(),
                                null, "UNKNOWN EXTENSION"));
                    }
                    // An empty array throws _toom_field, even though its slot is marked present in
                    // the preamble.
                    if (value.length >= 1) {
                        nBits += PerByteArray.encodeByteArray(value, coder, stream, true);
                        if (coder.tracingEnabled()) {
                            coder.trace(new PerTraceEndItem());
                        }
                    } else {
                        throw new EncoderException(ExceptionDescriptor._toom_field, null, "unknown extension");
                    }
                } else {
                    throw new EncoderException(ExceptionDescriptor._relay_error, null,
                            new StringBuffer("the extension was decoded by the ").append(relayerName)
                                    .append(" but is relayed by the ").append(coderName).toString());
                }
            }
        }
        // The sum of the counts returned by each encodeByteArray call; it is zero when no slot
        // holds bytes.
        return nBits;
    }

    static PerCoderPrimitive getInstance() {
        return c_primitive;
    }

    int numberOfUnknownExtensions(AbstractCollection data) {
        return ((RelaySafe) data).numberOfUnknownExtensions();
    }

    int writeUnknownExtensionPreamble(AbstractCollection data, OutputBitStream stream) throws EncoderException {
        int nBits = 0;
        try {
            RelaySafe seq = (RelaySafe) data;
            int len = seq.numberOfUnknownExtensions();
            for (int i = 0; i < len; i++) {
                // For example, slots [b, null, c] write the bits 1, 0, 1 and the method returns 3.
                stream.writeBit(seq.getUnknownExtension(i) != null);
                nBits++;
            }
            return nBits;
        } catch (Exception e) {
            throw EncoderException.wrapException(e);
        }
    }
}
