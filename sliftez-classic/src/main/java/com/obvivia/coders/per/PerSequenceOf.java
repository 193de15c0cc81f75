package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractContainer;
import com.obvivia.asn1.AbstractData;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.Bounds;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

/**
 * A class that encodes and decodes PER sequence of (or set of) types.
 **/

final class PerSequenceOf extends PerBoundedVector {
    /**
     * Shared instance handed out by getInstance(). decode and encode keep all per-call state in
     * local variables, so one object can serve every call.
     */
    static PerCoderPrimitive c_primitive = new PerSequenceOf();

    /**
     * Decode a sequence of (or set of) element types. Note that by using
     * ContainerInfo::isBounded() and ContainerInfo::getBounds(), we can
     * determine if the corresponding type definition is constrained and what
     * constraints are present. If the type is not sized constrained, the encoded
     * length is an unconstrained length determinate. If the size defined by the
     * type IS constrained, then there is no extension addition marker, and the
     * length is, therefore, a constrained whole number. If the size defined by
     * the type IS constrained and there IS an extension addition marker, then the
     * length is a normally small non-negative whole number.
     *
     * @param p_PERcoder     The current PER coder.
     * @param inputBitStream The input stream.
     * @param decodedData    The decoded data.
     * @param typeInfo       The ASNTypeInfo objects.
     * @return The decoded data as an AbstractData object.
     */
    AbstractData decode(PerCoder p_PERcoder, InputBitStream inputBitStream,
                        AbstractData decodedData, TypeInfo typeInfo)
            throws DecoderException {
        try {
            AbstractContainer container = (AbstractContainer) decodedData;
            ContainerInfo collectionInfo = (ContainerInfo) typeInfo;
            int itemCount = 0;
            int originalCount = 0;
            boolean hasExtensionMarker = typeIsExtensible(collectionInfo);
            boolean extension = false;
            boolean constrained = false;
            int realLowerBound = 0;
            boolean bounded = false;
            int realUpperBound = 0;
            int length = 0;
            int fragmentNo = 0;
            boolean fixed = true;

            //
            // First we check the extension bit...
            //
            if (hasExtensionMarker) {
                // The extension bit comes before the length and exists only for an extensible
                // type. When it is set, the count lies outside the root size range and is read as
                // an unconstrained length, ignoring the bounds.
                extension = inputBitStream.readBit();
            }

            if (extension) {
                length = p_PERcoder.decodeLengthDeterminant(inputBitStream);
            }
            //
            // If there is a constraint, check the length.
            //
            else if (collectionInfo.isBounded()) {
                Bounds bounds = collectionInfo.getBounds();
                if (bounds.hasLowerBound()) {
                    constrained = true;
                    realLowerBound = (int) bounds.getLowerBound();
                }
                if (bounds.hasUpperBound()) {
                    bounded = true;
                    realUpperBound = (int) bounds.getUpperBound();
                }
                // A range with both bounds is read as a constrained whole number. A single bound
                // falls back to the unconstrained form. In every root case the count is still
                // checked against whichever bounds exist further down.
                if (constrained && bounded) {
                    // When lower equals upper and is below 65536, PER writes no length at all. The
                    // trace is therefore told the count was not encoded (fixed is false). This
                    // flag affects tracing only, and encode sets it the same way.
                    if (p_PERcoder.tracingEnabled()
                            && (realLowerBound == realUpperBound)
                            && (realUpperBound < 65536)) {
                        fixed = false;
                    }
                    length = p_PERcoder.decodeLengthDeterminant(inputBitStream,
                            realLowerBound, realUpperBound);
                } else {
                    length = p_PERcoder.decodeLengthDeterminant(inputBitStream);
                }
            }
            //
            // Not a constraint and not an extension.
            //
            else {
                length = p_PERcoder.decodeLengthDeterminant(inputBitStream);
            }
            //
            // Fragmentation handling. More elements to come?
            //
            boolean fragmentation = p_PERcoder.moreFragments();
            // moreFragments() reports whether the length just read covers only one fragment.
            // Fragment numbers start at 1 for a fragmented value and stay 0 otherwise.
            if (p_PERcoder.tracingEnabled()) {
                if (fragmentation) {
                    fragmentNo++;
                }
                p_PERcoder.trace(new PerTraceContainer(length, fragmentNo,
                        hasExtensionMarker, extension, fixed));
            }
            //
            // Clear the sequence.
            //
            container.removeAllElements();
            //
            // Check size of the collection.
            //
            if (length > 0) {
                TypeInfo elementInfo = collectionInfo.getElementType();
                while (length > 0) {
                    // The upper bound is checked on the running total before a fragment's elements
                    // are decoded. For example, with upper bound 100 and 80 elements already read,
                    // a 30-element fragment fails with "length = 110".
                    if (bounded && ((originalCount + length) > realUpperBound)) {
                        throw new DecoderException(
                                ExceptionDescriptor._sizeConstraint,
                                null,
                                "length = " + (originalCount + length));
                    }

                    for (int i = 0; i < length; i++) {
                        // The index passed down is the element's position in the whole collection,
                        // continuing across fragments.
                        container.addElement(p_PERcoder.decodeType(
                                inputBitStream, container.createInstance(),
                                elementInfo, null, originalCount + i));
                    }
                    originalCount += length;

                    if (fragmentation) {
                        // Each fragment is followed by another length determinant. The loop ends
                        // on a zero length, or after the next run when no further fragment is
                        // flagged.
                        length = p_PERcoder.decodeLengthDeterminant(inputBitStream);
                        fragmentation = p_PERcoder.moreFragments();
                        if (p_PERcoder.tracingEnabled()) {
                            p_PERcoder.trace(new PerTraceContainer(length,
                                    ++fragmentNo, hasExtensionMarker, extension, true));
                        }
                    } else {
                        length = 0;
                    }
                }
                // The lower bound can only be checked once all fragments have been summed.
                if (constrained && (originalCount < realLowerBound)) {
                    throw new DecoderException(
                            ExceptionDescriptor._sizeConstraint,
                            null,
                            "length = " + originalCount);
                }
            }
        } catch (Exception e) {
            // Any failure, including a ClassCastException from mismatched data or type info,
            // leaves as a DecoderException.
            throw DecoderException.wrapException(e);
        }
        return decodedData;
    }

    /**
     * Encode a container into the given output stream.
     *
     * @param p_coder      The PerCoder instance handling the encoding.
     * @param dataToEncode The data to encode.
     * @param typeInfo     The ASNTypeInfo objects.
     * @param outputBitStream   The output bit stream.
     * @return The number of bits written.
     */
    int encode(PerCoder p_coder, AbstractData dataToEncode,
               TypeInfo typeInfo, OutputBitStream outputBitStream)
            throws EncoderException {
        int bitsWritten = 0;
        try {
            AbstractContainer container = (AbstractContainer) dataToEncode;
            ContainerInfo collectionInfo = (ContainerInfo) typeInfo;
            int itemCount = container.getSize();
            boolean hasExtensionMarker = typeIsExtensible(collectionInfo);
            // Extension is set only for an extensible type whose element count falls outside the
            // root size range. Such counts bypass the bound checks below.
            boolean extension = hasExtensionMarker
                    && !valueIsInExtensionRoot(itemCount, collectionInfo);
            int originalCount = 0;
            int itemsEncoded = 0;
            int bytesEncoded = 0;
            int length = 0;
            int fragmentNo = 0;
            boolean fixed = true;

            //
            // If extensible add the extension bit.
            //
            if (hasExtensionMarker) {
                // bitsWritten counts every bit, including this one, so the return value is the
                // size of the whole encoding.
                outputBitStream.writeBit(extension);
                bitsWritten++;
            }
            //
            // Encode the item count as an unconstrained length.
            //
            if (extension) {
                bitsWritten += p_coder.encodeLengthDeterminant(itemCount,
                        outputBitStream);
            }
            //
            // If bounded, use a constrained size.
            //
            else if (collectionInfo.isBounded()) {
                int realLowerBound = 0;
                int realUpperBound = 0;

                // Check bounds.
                Bounds bounds = collectionInfo.getBounds();
                if (bounds.hasLowerBound()) {
                    realLowerBound = (int) bounds.getLowerBound();
                    // Size violations are raised before any length or element is written; only the
                    // extension bit may already be in the stream.
                    if (itemCount < realLowerBound) {
                        throw new EncoderException(
                                ExceptionDescriptor._sizeConstraint,
                                null,
                                "number of elements = " + itemCount);
                    }
                }
                if (bounds.hasUpperBound()) {
                    realUpperBound = (int) bounds.getUpperBound();
                    if (itemCount > realUpperBound) {
                        throw new EncoderException(
                                ExceptionDescriptor._sizeConstraint,
                                null,
                                "number of elements = " + itemCount);
                    }
                }
                if (bounds.hasUpperBound() && bounds.hasLowerBound()) {
                    // This must match the decoder's test so that encode and decode traces mark
                    // fixed-size counts alike.
                    if (p_coder.tracingEnabled()
                            && (realLowerBound == realUpperBound)
                            && (realUpperBound < 65536)) {
                        fixed = false;
                    }
                    bitsWritten +=
                            p_coder.encodeLengthDeterminant(itemCount,
                                    realLowerBound,
                                    realUpperBound,
                                    outputBitStream);
                } else {
                    bitsWritten += p_coder.encodeLengthDeterminant(itemCount,
                            outputBitStream);
                }
            }
            //
            // Not an extension or a constraint.
            //
            else {
                bitsWritten += p_coder.encodeLengthDeterminant(itemCount,
                        outputBitStream);
            }
            //
            // Fragmentation handling. More elements to come?
            //
            boolean fragmentation = p_coder.moreFragments();
            // fragmentLength() gives the number of elements in the current fragment. Without
            // fragmentation, every item goes out in one run.
            if (fragmentation) {
                length = p_coder.fragmentLength();
            } else {
                length = itemCount;
            }
            if (p_coder.tracingEnabled()) {
                if (fragmentation) {
                    fragmentNo++;
                }
                p_coder.trace(new PerTraceContainer(length, fragmentNo,
                        hasExtensionMarker, extension, fixed));
            }
            if (itemCount > 0) {
                TypeInfo elementInfo = collectionInfo.getElementType();
                while (itemCount > 0) {
                    // bytesEncoded is the container offset of the current fragment. Despite its
                    // name, it counts elements, in step with itemsEncoded.
                    for (int i = 0; i < length; i++) {
                        bitsWritten +=
                                p_coder.encodeType(container.getElement(i + bytesEncoded),
                                        elementInfo,
                                        null,
                                        itemsEncoded + i,
                                        outputBitStream);
                    }
                    itemCount -= length;
                    // Without fragmentation, length equals itemCount, so itemCount drops to 0 and
                    // the loop ends after one pass.
                    if (fragmentation) {
                        itemsEncoded += length;
                        bytesEncoded += length;
                        // The remaining count is written as a fresh determinant even when it is
                        // zero, which ends a value that fills its fragments exactly. For example,
                        // after a 32768-item fragment of 40000, this writes 7232.
                        bitsWritten += p_coder.encodeLengthDeterminant(itemCount,
                                outputBitStream);
                        fragmentation = p_coder.moreFragments();
                        if (fragmentation) {
                            length = p_coder.fragmentLength();
                        } else {
                            length = itemCount;
                        }
                        if (p_coder.tracingEnabled()) {
                            p_coder.trace(new PerTraceContainer(length,
                                    ++fragmentNo, hasExtensionMarker, extension, true));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw
                    EncoderException.wrapException(e);
        }
        return bitsWritten;
    }

    /**
     * Returns a static instance of PerSequenceOf.
     *
     * @return A static PerSequenceOf object.
     */
    static PerCoderPrimitive getInstance() {
        return c_primitive;
    }
}
