/*
 * Encodes and decodes string values held as char arrays in PER, split into length-prefixed
 * fragments. Each loop round handles a length determinant, then asks the coder whether more
 * fragments follow, then moves that many characters. So moreFragments must be read after each
 * length call and before the next one. Decoding grows one char array across fragments through
 * resizeContents. Encoding counts 8 bits per character. Tracing shows UTF8String contents as
 * octets and other strings as chars.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractString16;
import com.obvivia.asn1.UTF8String;
import com.obvivia.coders.Debug;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;

final class PerNKMCString extends PerCoderPrimitive
{
    /**
     * Shared instance, assigned in the static block.
     */
    static PerCoderPrimitive c_primitive;
    
    /**
     * Joins all fragments into one array; when the only fragment is empty, the value becomes a
     * zero-length array, not null.
     */
    AbstractData decode(final PerCoder coder, final InputBitStream inputBitStream, final AbstractData abstractData, final TypeInfo typeInfo) throws DecoderException {
        try {
            final AbstractString16 abstractString16 = (AbstractString16)abstractData;
            int fragmentIndex = 0;
            char[] resizeContents = null;
            int offset = 0;
            boolean moreFragments = true;
            while (moreFragments) {
                final int decodeLengthDeterminant = coder.decodeLengthDeterminant(inputBitStream);
                moreFragments = coder.moreFragments();
                if (coder.tracingEnabled()) {
                    // Fragment numbers start at 1 only for a fragmented value; a single
                    // unfragmented chunk is traced as fragment 0.
                    if (moreFragments || fragmentIndex > 0) {
                        ++fragmentIndex;
                    }
                    coder.trace(new PerTracePrimitive(8 * decodeLengthDeterminant, fragmentIndex, false, false, true));
                }
                // Grows the buffer to offset plus this fragment's length, so the reads below stay
                // in range.
                resizeContents = this.resizeContents(resizeContents, offset, decodeLengthDeterminant);
                for (int i = 0; i < decodeLengthDeterminant; ++i) {
                    // Each character comes from one read call, narrowed to char.
                    resizeContents[offset + i] = (char)inputBitStream.read();
                }
                if (coder.tracingEnabled()) {
                    if (abstractString16 instanceof UTF8String) {
                        coder.trace(new PerTraceContents(Debug.debugOctets(resizeContents, offset, decodeLengthDeterminant, coder.traceLimit())));
                    }
                    else {
                        coder.trace(new PerTraceContents(Debug.debugChars(resizeContents, offset, decodeLengthDeterminant, coder.traceLimit())));
                    }
                }
                offset += decodeLengthDeterminant;
            }
            if (resizeContents == null) {
                resizeContents = new char[0];
            }
            abstractString16.setValue(resizeContents);
            return abstractData;
        }
        catch (Exception ex) {
            throw DecoderException.wrapException(ex);
        }
    }
    
    /**
     * Returns the bits of every length determinant plus 8 per character. size holds the characters
     * still to send: each round passes it to encodeLengthDeterminant, writes fragmentLength
     * characters and subtracts them. A 20-character value with no fragmenting writes one
     * determinant and 160 content bits.
     */
    int encode(final PerCoder coder, final AbstractData abstractData, final TypeInfo typeInfo, final OutputBitStream outputBitStream) throws EncoderException {
        int bits = 0;
        try {
            final AbstractString16 abstractString16 = (AbstractString16)abstractData;
            int size = abstractString16.getSize();
            boolean moreFragments = true;
            int offset = 0;
            int fragmentIndex = 0;
            while (moreFragments) {
                bits += coder.encodeLengthDeterminant(size, outputBitStream);
                moreFragments = coder.moreFragments();
                int fragmentLength;
                if (moreFragments) {
                    // When the coder fragments, it decides how many characters this fragment
                    // carries; the last fragment takes all that remain.
                    fragmentLength = coder.fragmentLength();
                }
                else {
                    fragmentLength = size;
                }
                if (coder.tracingEnabled()) {
                    if (moreFragments || fragmentIndex > 0) {
                        ++fragmentIndex;
                    }
                    coder.trace(new PerTracePrimitive(8 * fragmentLength, fragmentIndex, false, false, true));
                }
                for (int k = 0; k < fragmentLength; ++k) {
                    outputBitStream.write(abstractString16.getChar(offset + k));
                }
                if (coder.tracingEnabled()) {
                    if (abstractString16 instanceof UTF8String) {
                        coder.trace(new PerTraceContents(Debug.debugOctets(abstractString16.stringValue(), offset, fragmentLength, coder.traceLimit())));
                    }
                    else {
                        coder.trace(new PerTraceContents(Debug.debugChars(abstractString16.stringValue(), offset, fragmentLength, coder.traceLimit())));
                    }
                }
                offset += fragmentLength;
                size -= fragmentLength;
                bits += 8 * fragmentLength;
            }
            return bits;
        }
        catch (Exception ex) {
            throw EncoderException.wrapException(ex);
        }
    }
    
    static PerCoderPrimitive getInstance() {
        return PerNKMCString.c_primitive;
    }
    
    /**
     * Returns array unchanged when it already holds used + added chars. Otherwise it allocates
     * exactly that many and copies the first used chars, so a growing value is reallocated for
     * each fragment. For example, used 3 and added 5 on a length-4 array give a new length-8 array
     * with three chars copied.
     */
    private final char[] resizeContents(char[] array, final int used, final int added) {
        final int required = used + added;
        if (array == null || required > array.length) {
            final char[] array2 = new char[required];
            if (used > 0 && array != null) {
                for (int i = 0; i < used; ++i) {
                    array2[i] = array[i];
                }
            }
            array = array2;
        }
        return array;
    }
    
    static {
        PerNKMCString.c_primitive = new PerNKMCString();
    }
}
