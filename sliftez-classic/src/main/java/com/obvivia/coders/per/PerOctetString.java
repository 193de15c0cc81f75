/*
 * Encodes and decodes OCTET STRING values in PER. Both directions handle an optional extension
 * bit, then a length determinant, then alignment, then the octets. The length is constrained when
 * the bit is clear and both bounds are set, and unconstrained otherwise. Octets go in fragments
 * that the coder signals through moreFragments and fragmentLength. Fixed sizes of at most two
 * octets skip alignment, and fixed sizes below 65536 are traced without a length. Decoding gathers
 * fragments into one array and checks bounds on the total; encoding checks them before writing.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.OctetString;
import com.obvivia.coders.Debug;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.Bounds;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.VectorInfo;
import com.obvivia.util.ExceptionDescriptor;

class PerOctetString extends PerBoundedVector
{
    /**
     * Shared instance, assigned in the static block.
     */
    static PerCoderPrimitive c_primitive;
    
    /**
     * Bounds are read only on the non-extended path, so a set extension bit turns off the size
     * checks below. A non-extended SIZE(1..4) type rejects a running total of 5 as that fragment
     * arrives, and a total of 0 after the loop.
     */
    AbstractData decode(final PerCoder coder, final InputBitStream inputBitStream, final AbstractData abstractData, final TypeInfo typeInfo) throws DecoderException {
        try {
            final OctetString octetString = (OctetString)abstractData;
            final VectorInfo vectorInfo = (VectorInfo)typeInfo;
            int total = 0;
            byte[] array = null;
            final boolean extensible = this.typeIsExtensible(vectorInfo);
            boolean extensionBit = false;
            boolean align = true;
            boolean hasLowerBound = false;
            int lowerBound = 0;
            boolean hasUpperBound = false;
            int upperBound = 0;
            int fragmentIndex = 0;
            boolean lengthEncoded = true;
            if (extensible) {
                extensionBit = inputBitStream.readBit();
            }
            int length;
            if (extensionBit) {
                length = coder.decodeLengthDeterminant(inputBitStream);
            }
            else if (vectorInfo.isBounded()) {
                final Bounds bounds = vectorInfo.getBounds();
                if (bounds.hasLowerBound()) {
                    hasLowerBound = true;
                    lowerBound = (int)bounds.getLowerBound();
                }
                if (bounds.hasUpperBound()) {
                    hasUpperBound = true;
                    upperBound = (int)bounds.getUpperBound();
                }
                // A single bound cannot give a constrained length, so the general determinant is
                // read.
                if (!hasLowerBound || !hasUpperBound) {
                    length = coder.decodeLengthDeterminant(inputBitStream);
                }
                else {
                    // fixed size: small values are not aligned, and no length is traced
                    if (upperBound == lowerBound) {
                        if (coder.tracingEnabled() && upperBound < 65536) {
                            lengthEncoded = false;
                        }
                        if (lowerBound <= 2) {
                            align = false;
                        }
                    }
                    length = coder.decodeLengthDeterminant(inputBitStream, lowerBound, upperBound);
                }
            }
            else {
                length = coder.decodeLengthDeterminant(inputBitStream);
            }
            boolean moreFragments = coder.moreFragments();
            // Alignment happens once, before the first octets, and not at all for an empty value.
            if (align && length > 0) {
                coder.align(inputBitStream);
            }
            if (coder.tracingEnabled()) {
                if (moreFragments) {
                    ++fragmentIndex;
                }
                coder.trace(new PerTracePrimitive(8 * length, fragmentIndex, extensible, extensionBit, lengthEncoded));
            }
            while (length > 0) {
                // Checked before each fragment is read, so an oversized value fails before its
                // octets are buffered.
                if (hasUpperBound && total + length > upperBound) {
                    throw new DecoderException(ExceptionDescriptor._sizeConstraint, null, new StringBuffer().append("length = ").append(total + length).toString());
                }
                // The returned array replaces the buffer and holds every octet read so far; the
                // next fragment extends it at offset total.
                array = PerByteArray.readByteArray(inputBitStream, array, total, length);
                if (coder.tracingEnabled()) {
                    coder.trace(new PerTraceContents(Debug.debugOctets(array, total, length, coder.traceLimit())));
                }
                total += length;
                if (!moreFragments) {
                    break;
                }
                // Later fragment lengths are always read unconstrained and without realignment,
                // and each is traced with the next fragment number.
                length = coder.decodeLengthDeterminant(inputBitStream);
                moreFragments = coder.moreFragments();
                if (coder.tracingEnabled()) {
                    coder.trace(new PerTracePrimitive(8 * length, ++fragmentIndex, extensible, extensionBit, true));
                }
            }
            if (hasLowerBound && total < lowerBound) {
                throw new DecoderException(ExceptionDescriptor._sizeConstraint, null, new StringBuffer().append("length = ").append(total).toString());
            }
            // An empty final length still gets a contents trace line, because the loop emitted
            // none for it.
            if (coder.tracingEnabled() && length == 0) {
                coder.trace(new PerTraceContents(Debug.debugOctets(array, total, length, coder.traceLimit())));
            }
            // An empty value is stored as a zero-length array.
            if (array == null) {
                array = new byte[0];
            }
            octetString.setValue(array);
            return abstractData;
        }
        catch (Exception ex) {
            throw DecoderException.wrapException(ex);
        }
    }
    
    /**
     * Returns the total bits: the extension bit, every length determinant, the alignment padding
     * and 8 per octet. A non-extensible unbounded 3-octet value with no fragmenting writes one
     * determinant, aligns, then writes 24 content bits.
     */
    int encode(final PerCoder coder, final AbstractData abstractData, final TypeInfo typeInfo, final OutputBitStream outputBitStream) throws EncoderException {
        int bits = 0;
        try {
            final OctetString octetString = (OctetString)abstractData;
            final VectorInfo vectorInfo = (VectorInfo)typeInfo;
            final byte[] value = octetString.byteArrayValue();
            int size = octetString.getSize();
            final boolean extensible = this.typeIsExtensible(vectorInfo);
            // Set only for an extensible type whose size falls outside the root; in that case the
            // bounds are neither checked nor used for the length.
            final boolean extensionBit = extensible && !this.valueIsInExtensionRoot(size, vectorInfo);
            boolean align = true;
            int offset = 0;
            int fragmentIndex = 0;
            boolean lengthEncoded = true;
            if (extensible) {
                outputBitStream.writeBit(extensionBit);
                ++bits;
            }
            if (extensionBit) {
                bits += coder.encodeLengthDeterminant(size, outputBitStream);
            }
            else if (vectorInfo.isBounded()) {
                final Bounds bounds = vectorInfo.getBounds();
                int lowerBound = 0;
                int upperBound = 0;
                if (bounds.hasLowerBound()) {
                    lowerBound = (int)bounds.getLowerBound();
                    // A size violation is thrown before any length or octet is written, although
                    // the extension bit may already have been written.
                    if (size < lowerBound) {
                        throw new EncoderException(ExceptionDescriptor._sizeConstraint, null, new StringBuffer().append("length = ").append(size).toString());
                    }
                }
                if (bounds.hasUpperBound()) {
                    upperBound = (int)bounds.getUpperBound();
                    if (size > upperBound) {
                        throw new EncoderException(ExceptionDescriptor._sizeConstraint, null, new StringBuffer().append("length = ").append(size).toString());
                    }
                }
                if (bounds.hasUpperBound() && bounds.hasLowerBound()) {
                    // fixed size: small values are not aligned, and no length is traced
                    if (upperBound == lowerBound) {
                        if (coder.tracingEnabled() && upperBound < 65536) {
                            lengthEncoded = false;
                        }
                        if (lowerBound <= 2) {
                            align = false;
                        }
                    }
                    bits += coder.encodeLengthDeterminant(size, lowerBound, upperBound, outputBitStream);
                }
                else {
                    bits += coder.encodeLengthDeterminant(size, outputBitStream);
                }
            }
            else {
                bits += coder.encodeLengthDeterminant(size, outputBitStream);
            }
            boolean moreFragments = coder.moreFragments();
            // Without fragmenting, the whole value goes in one pass; otherwise the coder sets how
            // many octets the first fragment carries.
            int fragmentLength = moreFragments ? coder.fragmentLength() : size;
            if (coder.tracingEnabled()) {
                if (moreFragments) {
                    ++fragmentIndex;
                }
                coder.trace(new PerTracePrimitive(8 * fragmentLength, fragmentIndex, extensible, extensionBit, lengthEncoded));
            }
            if (align && fragmentLength > 0) {
                bits += coder.align(outputBitStream);
            }
            while (fragmentLength > 0) {
                outputBitStream.write(value, offset, fragmentLength);
                if (coder.tracingEnabled()) {
                    coder.trace(new PerTraceContents(Debug.debugOctets(value, offset, fragmentLength, coder.traceLimit())));
                }
                size -= fragmentLength;
                bits += 8 * fragmentLength;
                if (!moreFragments) {
                    break;
                }
                // offset advances only when another fragment follows, and size has already dropped
                // to the octets still to send. That remainder is the length the next determinant
                // receives.
                offset += fragmentLength;
                bits += coder.encodeLengthDeterminant(size, outputBitStream);
                moreFragments = coder.moreFragments();
                if (moreFragments) {
                    fragmentLength = coder.fragmentLength();
                }
                else {
                    fragmentLength = size;
                }
                if (coder.tracingEnabled()) {
                    coder.trace(new PerTracePrimitive(8 * fragmentLength, ++fragmentIndex, extensible, extensionBit, true));
                }
            }
            // For an empty value the loop never runs, so the empty contents are traced here.
            if (coder.tracingEnabled() && fragmentLength == 0) {
                coder.trace(new PerTraceContents(Debug.debugOctets(value, offset, fragmentLength, coder.traceLimit())));
            }
            return bits;
        }
        catch (Exception ex) {
            throw EncoderException.wrapException(ex);
        }
    }
    
    static PerCoderPrimitive getInstance() {
        return PerOctetString.c_primitive;
    }
    
    static {
        PerOctetString.c_primitive = new PerOctetString();
    }
}
