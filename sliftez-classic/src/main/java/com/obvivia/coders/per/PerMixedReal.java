/*
 * Provides the PER primitive for a mixed REAL, which keeps the decoding inherited from PerReal but
 * throws an invalid-mixed-real EncoderException on every encode call.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

final class PerMixedReal extends PerReal
{
    static PerCoderPrimitive c_primitive = new PerMixedReal();
    
    int encode(final PerCoder coder, final AbstractData abstractData, final TypeInfo typeInfo, final OutputBitStream outputBitStream) throws EncoderException {
        throw new EncoderException(ExceptionDescriptor._inval_mixed_real, null);
    }
    
    static PerCoderPrimitive getInstance() {
        return PerMixedReal.c_primitive;
    }
}
