/*
 * Maps enumerator values outside the known set for relay-safe ENUMERATED types. Decoding turns an
 * unknown index into an enumerator tagged with this coder's name. Encoding accepts an enumerator
 * decoded by either the aligned or the unaligned PER coder and writes its value back.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.Enumerated;
import com.obvivia.asn1.RelaySafeEnumerated;
import com.obvivia.coders.EncoderException;
import com.obvivia.util.ExceptionDescriptor;

final class PerRelaySafeEnumerated extends PerEnumerated {
    static PerCoderPrimitive c_primitive = new PerRelaySafeEnumerated();

    PerRelaySafeEnumerated() {
    }

    static PerCoderPrimitive getInstance() {
        return c_primitive;
    }

    Enumerated mapIndexToUnknownEnumerator(PerCoder perCoder, Enumerated data, int index) {
        return ((RelaySafeEnumerated) data).getUnknownEnumerator(index, perCoder.toString());
    }

    /**
     * Only the two PER coder names are accepted as relay IDs.
     */
    int mapUnknownEnumeratorToIndex(PerCoder coder, Enumerated data) throws EncoderException {
        String relayID = ((RelaySafeEnumerated) data).getRelayID();
        // either PER variant may relay an enumerator decoded by the other
        if ("Packed Encoding Rules (PER - Aligned) Coder".equals(relayID)
                || "Packed Encoding Rules (PER - Unaligned) Coder".equals(relayID)) {
            // The enumerator's long value is narrowed to int and returned as the index.
            return (int) data.longValue();
        }
        // Any other relay ID, including null, throws with both names in the message.
        throw new EncoderException(ExceptionDescriptor._relay_error, null,
                new StringBuffer("the extension was decoded by the ").append(relayID).append(" but is relayed by the ")
                        .append(coder.toString()).toString());
    }
}
