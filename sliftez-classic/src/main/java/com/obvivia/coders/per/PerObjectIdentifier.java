/*
 * Encodes and decodes object identifier values in PER as one octet array, handing the byte work to
 * PerByteArray. The content octets pass straight through byteArrayValue and setValue; no arcs are
 * parsed here. Tracing counts 8 bits per octet and formats the octets through Debug.debugObjid,
 * telling it whether the value is a RelativeObjectIdentifier.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractObjectIdentifier;
import com.obvivia.asn1.RelativeObjectIdentifier;
import com.obvivia.coders.Debug;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;

final class PerObjectIdentifier extends PerCoderPrimitive
{
    static PerCoderPrimitive c_primitive;
    
    AbstractData decode(final PerCoder coder, final InputBitStream inputBitStream, final AbstractData abstractData, final TypeInfo typeInfo) throws DecoderException {
        try {
            final AbstractObjectIdentifier abstractObjectIdentifier = (AbstractObjectIdentifier)abstractData;
            // encode passes the same false flag to encodeByteArray, so both directions agree on
            // the layout.
            final byte[] decodeByteArray = PerByteArray.decodeByteArray(inputBitStream, coder, false);
            if (coder.tracingEnabled()) {
                int length = 0;
                // A null array is traced as zero length instead of failing.
                if (decodeByteArray != null) {
                    length = decodeByteArray.length;
                }
                coder.trace(new PerTracePrimitive(8 * length, 0, false, false, true));
                coder.trace(new PerTraceContents(Debug.debugObjid(decodeByteArray, abstractObjectIdentifier instanceof RelativeObjectIdentifier, coder.traceLimit())));
            }
            abstractObjectIdentifier.setValue(decodeByteArray);
            return abstractData;
        }
        catch (Exception ex) {
            throw DecoderException.wrapException(ex);
        }
    }
    
    int encode(final PerCoder coder, final AbstractData abstractData, final TypeInfo typeInfo, final OutputBitStream outputBitStream) throws EncoderException {
        int bits = 0;
        try {
            final AbstractObjectIdentifier abstractObjectIdentifier = (AbstractObjectIdentifier)abstractData;
            final byte[] byteArrayValue = abstractObjectIdentifier.byteArrayValue();
            // bits is still zero here, so the result is exactly what encodeByteArray reports.
            final int totalBits = bits + PerByteArray.encodeByteArray(byteArrayValue, coder, outputBitStream, false);
            if (coder.tracingEnabled()) {
                int length = 0;
                if (byteArrayValue != null) {
                    length = byteArrayValue.length;
                }
                // Tracing happens after the octets are written, so the trace order matches decode.
                coder.trace(new PerTracePrimitive(8 * length, 0, false, false, true));
                coder.trace(new PerTraceContents(Debug.debugObjid(byteArrayValue, abstractObjectIdentifier instanceof RelativeObjectIdentifier, coder.traceLimit())));
            }
            return totalBits;
        }
        catch (Exception ex) {
            throw EncoderException.wrapException(ex);
        }
    }
    
    static PerCoderPrimitive getInstance() {
        return PerObjectIdentifier.c_primitive;
    }
    
    static {
        PerObjectIdentifier.c_primitive = new PerObjectIdentifier();
    }
}
