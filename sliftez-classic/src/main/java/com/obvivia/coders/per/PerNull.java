/*
 * Handles the ASN.1 NULL type in PER, which carries no bits. decode returns the given value
 * without reading the stream, and encode writes nothing and reports zero bits. When tracing is on,
 * both directions only emit a zero-width entry followed by the text NULL.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;

final class PerNull extends PerCoderPrimitive
{
    /**
     * Shared instance created in the static block and returned by getInstance.
     */
    static PerCoderPrimitive c_primitive;
    
    AbstractData decode(final PerCoder coder, final InputBitStream inputBitStream, final AbstractData abstractData, final TypeInfo typeInfo) throws DecoderException {
        if (coder.tracingEnabled()) {
            coder.trace(new PerTracePrimitive(0L, 0, false, false, false));
            coder.trace(new PerTraceContents("NULL"));
        }
        return abstractData;
    }
    
    int encode(final PerCoder coder, final AbstractData abstractData, final TypeInfo typeInfo, final OutputBitStream outputBitStream) throws EncoderException {
        if (coder.tracingEnabled()) {
            coder.trace(new PerTracePrimitive(0L, 0, false, false, false));
            coder.trace(new PerTraceContents("NULL"));
        }
        return 0;
    }
    
    static PerCoderPrimitive getInstance() {
        return PerNull.c_primitive;
    }
    
    static {
        PerNull.c_primitive = new PerNull();
    }
}
