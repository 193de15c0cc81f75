/*
 * Encodes and decodes PER restricted character strings, moving characters between an
 * AbstractString value and a bit stream. Decode and encode follow the same order: an optional
 * extension bit, then the permitted-alphabet info and per-character bit width, then a length
 * determinant, optional alignment, and finally the characters in fragments for as long as
 * coder.moreFragments reports more. The length determinant is constrained only inside the root
 * with both bounds, and general otherwise. readChars and writeChars map each character to or from
 * the bits on the wire. Tracing, when enabled, records one primitive entry per fragment plus its
 * contents.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractString;
import com.obvivia.asn1.AbstractString16;
import com.obvivia.asn1.BMPString;
import com.obvivia.asn1.UniversalString;
import com.obvivia.coders.Debug;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.Bounds;
import com.obvivia.metadata.KMCStringInfo;
import com.obvivia.metadata.PAInfo;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;

class PerRestrictedString extends PerBoundedVector {

    /**
     * Shared stateless instance returned by getInstance; the 32-bit subclass declares its own
     * field of the same name.
     */
    static PerCoderPrimitive c_primitive = new PerRestrictedString();

    /**
     * Decode restricted character string (BMPString, UniversalString, ...)
     * @param  coder      - Encoder/decoder performing the operation
     * @param  instream   - Input bit stream
     * @param  data       - Decoded value
     * @param  typeInfo   - type information obtained from meta data
     * @return AbstractData The decoded value
     * @exception DecoderException
     */
    AbstractData decode(PerCoder coder, InputBitStream instream,
                     AbstractData data, TypeInfo typeInfo)
    throws DecoderException
    {
        try {
            AbstractString d = (AbstractString)data;
            KMCStringInfo i = (KMCStringInfo)typeInfo;
            int length = 0;
            int sofar = 0;
            boolean align = true;
            boolean extendable = typeIsExtensible(i);
            boolean hasLowerBound = false;
            boolean hasUpperBound = false;
            boolean hasSizeConstraint = true;
            boolean inExtensionRoot = true;
            int lowerBound = 0;
            int upperBound = 0;
            int fragmentNumber = 0;

            if (extendable) {
                // A set extension bit means the value lies outside the extension root, so the
                // root's size bounds are ignored below; this bit precedes everything else,
                // matching the order encode writes it.
                inExtensionRoot = !instream.readBit();
            } // extension test

            // The alphabet info is chosen knowing whether the extension applies, and bpc depends
            // on it and on the aligned or unaligned variant, so both must be settled before any
            // length or character is read.
            PAInfo pai = PerKMCStrUtil.selectPAInfo(d, i, !inExtensionRoot);
            int bpc = PerKMCStrUtil.computeCharWidth(pai, coder.isAligned());

            if (inExtensionRoot && i.isBounded()) {

                Bounds b = i.getBounds();

                if (b.hasLowerBound()) {
                    hasLowerBound = true;
                    lowerBound = (int)b.getLowerBound();
                } // LB test

                if (b.hasUpperBound()) {
                    hasUpperBound = true;
                    upperBound = (int)b.getUpperBound();
                } // UB test

                // A constrained length determinant is read only when both bounds are known; with
                // one bound the general form is used, though a known upper bound is still enforced
                // in the loop below.
                if ((hasLowerBound == false) || (hasUpperBound == false)) {

                    length = coder.decodeLengthDeterminant(instream);

                } else {
                    // does it have a constrained octet length?

                    if (upperBound < 65536) {
                        // skip alignment when the whole string
                        // fits in 16 bits
                        if (upperBound == lowerBound) {
                            // fixed length
                            if (coder.tracingEnabled()) {
                                // Only affects the trace record: a fixed-length string is traced
                                // as having no size constraint.
                                hasSizeConstraint = false;
                            }
                            // Example: fixed length 2 at bpc 8 is 16 bits, so no alignment; length
                            // 3 is 24 bits and alignment stays. The variable-size test below is
                            // strict, so upper bound 2 at bpc 8 keeps alignment.
                            if ((upperBound * bpc) <= 16) {
                                align = false;
                            }
                        } else if ((upperBound * bpc) < 16) {
                            align = false;
                        } // alignment test
                    } // len test

                    // The bounds let the coder read the length as an offset from lowerBound in as
                    // few bits as the range needs.
                    length = coder.decodeLengthDeterminant(instream,
                                                           lowerBound,
                                                           upperBound);

                } // hasBounds test

            } else {

                length = coder.decodeLengthDeterminant(instream);

            } // decodeLength


            // Must be queried after the determinant is decoded, since it reports whether that
            // determinant announced a fragment with more to follow.
            boolean moreFragments = coder.moreFragments();


            if (coder.tracingEnabled()) {
                // A fragmented value numbers its first fragment 1; an unfragmented one is traced
                // as fragment 0.
                if (moreFragments) fragmentNumber++;
                coder.trace(new PerTracePrimitive(length*8, fragmentNumber,
                                                  extendable,
                                                  !inExtensionRoot,
                                                  hasSizeConstraint));
            } // tracing test


            // if there are no bits to be read,
            // then don't bother to complete any
            // alignment

            if ((length > 0) && (bpc > 0) && align)
                coder.align(instream);


        // Each pass reads one fragment of length characters into d at offset sofar; the loop ends
        // on an empty fragment or when no more fragments follow.
        while (true) {

            if (length <= 0) break;


            // Checked cumulatively before reading so an oversized value fails early; example:
            // upper bound 10, sofar 8, length 4 gives 12 and throws.
            if (hasUpperBound && ((sofar + length) > upperBound)) {
                throw new DecoderException(ExceptionDescriptor._sizeConstraint, null,
                    "length = " + (sofar + length));
            } // size test


            // The buffer grows to sofar + length, keeping characters from earlier fragments.
            readChars(instream, d, sofar, length, pai, bpc);


            if (coder.tracingEnabled()) {
                if (d instanceof BMPString) {
                    coder.trace(new PerTraceContents(Debug.debugWideChars(((com.obvivia.asn1.BMPString)d).stringValue(),
                                                                          sofar,
                                                                          length,
                                                                          coder.traceLimit())));
                } else if (d instanceof UniversalString) {
                    coder.trace(new PerTraceContents(Debug.debugWideChars(((com.obvivia.asn1.UniversalString)d).intArrayValue(),
                                                                          sofar,
                                                                          length,
                                                                          coder.traceLimit())));
                } else {
                    coder.trace(new PerTraceContents(Debug.debugChars(((AbstractString16)d).stringValue(),
                                                                      sofar,
                                                                      length,
                                                                      coder.traceLimit())));
                } // String tests
            } // trace test


            sofar = sofar + length;

            if (moreFragments == false) break;

            // Later fragments always use the general determinant; a zero length here ends the loop
            // at the top.
            length = coder.decodeLengthDeterminant(instream);
            moreFragments = coder.moreFragments();

            if (coder.tracingEnabled()) {
                coder.trace(new PerTracePrimitive(length*8, ++fragmentNumber,
                                                  extendable,
                                                  !inExtensionRoot,
                                                  true));
            } // trace test

        } // loop

            // The lower bound can only be checked on the total, since a single fragment may be
            // shorter than the bound.
            if (hasLowerBound) {
                if (sofar < lowerBound)
                    throw new DecoderException(ExceptionDescriptor._sizeConstraint, null,
                                                    "length = " + sofar);
            } // LB test

            // trace empty contents when the last
            // fragment is empty

            if (coder.tracingEnabled() && (length==0)) {
                if (d instanceof BMPString) {
                    coder.trace(new PerTraceContents(Debug.debugWideChars((String)null,
                                                                          sofar,
                                                                          length,
                                                                          coder.traceLimit())));
                } else if (d instanceof UniversalString) {
                    coder.trace(new PerTraceContents(Debug.debugWideChars((int[])null,
                                                                          sofar,
                                                                          length,
                                                                          coder.traceLimit())));
                } else {
                    coder.trace(new PerTraceContents(Debug.debugChars((String)null,
                                                                          sofar,
                                                                          length,
                                                                          coder.traceLimit())));
                } // String tests
            } // trace test

            // The value passed in is filled in place and returned.
            return( data );
        } catch (Exception e) {
            // Any failure, including a failed cast of data or typeInfo, surfaces as a
            // DecoderException.
            throw DecoderException.wrapException(e);
        }
    }




    /**
     * Encode an restricted character string
     * @param  coder       encoder/decoderthat is performing the operation
     * @param  data        the data value to be encoded
     * @param  info        the meta information for this type
     * @param  stream      the bit stream where value will be written
     * @return int - number of bits associated with this encoding
     * @exception EncoderException
     */
    final int encode(PerCoder coder, AbstractData data,
                        TypeInfo info, OutputBitStream stream)
    throws EncoderException
    {
        try {
            AbstractString n = (AbstractString)data;
            KMCStringInfo i = (KMCStringInfo)info;
            // Size in characters, which is what the bounds and determinants count.
            int length = n.getSize();
            int fragmentNumber = 0;
            int numBits = 0;
            boolean align = true;
            boolean extendable = typeIsExtensible(i);
            boolean inExtensionRoot = true;
            if (extendable == true) {
                // Whether the length fits the root decides the extension bit and which alphabet is
                // used below.
                inExtensionRoot = valueIsInExtensionRoot(length, i);
            } // extension test

            boolean hasSizeConstraint = true;

            PAInfo pai = PerKMCStrUtil.selectPAInfo(n, i, !inExtensionRoot);
            int bpc = PerKMCStrUtil.computeCharWidth(pai, coder.isAligned());

            // encode extendable bit


            if (extendable == true) {
                // Written first, before any determinant, so the decoder can choose root or
                // extension handling.
                stream.writeBit(!inExtensionRoot);
                numBits += 1;
            } // extension test


            // determine length determinant

            if (inExtensionRoot == false) {

                // Outside the root the size bounds do not apply, so the general determinant is
                // used and no bound is checked.
                numBits += coder.encodeLengthDeterminant(length, stream);


            } else if (i.isBounded() == false) {

                numBits += coder.encodeLengthDeterminant(length, stream);

            } else {

                Bounds b = i.getBounds();
                int lowerBound = 0;
                int upperBound = 0;

                if (b.hasLowerBound()) {
                    lowerBound = (int)b.getLowerBound();
                    // Bounds are enforced only for values in the root; a side without a bound is
                    // not checked.
                    if (length < lowerBound)
                        throw new EncoderException(ExceptionDescriptor._sizeConstraint, null,
                                    "length = " + length);
                } // LB test


                if (b.hasUpperBound()) {
                    upperBound = (int)b.getUpperBound();
                    if (length > upperBound)
                        throw new EncoderException(ExceptionDescriptor._sizeConstraint, null,
                                    "length = " + length);
                } // UB test


                if ((b.hasUpperBound() == false) ||
                    (b.hasLowerBound() == false)) {

                    numBits += coder.encodeLengthDeterminant(length, stream);

                } else {

                    if (upperBound < 65536) {
                        // skip alignment when the whole string
                        // fits in 16 bits
                        if (upperBound == lowerBound) {
                            if (coder.tracingEnabled()) {
                                hasSizeConstraint = false;
                            }
                            // Must match the decode-side test exactly, or encoder and decoder
                            // disagree on whether padding precedes the characters.
                            if ((upperBound * bpc) <= 16) {
                                align = false;
                            }
                        } else if ((upperBound * bpc) < 16) {
                            align = false;
                        } // alignment test
                    } // len test

                    // Encodes length relative to lowerBound within the bounded range.
                    numBits += coder.encodeLengthDeterminant(length,
                                                            lowerBound,
                                                            upperBound,
                                                            stream);

                } // bounds test

            } // extension test

            // Reports whether the determinant just written started a fragment; if so
            // fragmentLength gives how many characters this first piece carries.
            boolean moreFragments = coder.moreFragments();

            // determine how much of the length
            // of the complete chunk we're going
            // to encode

            int chunk_length = length;

            if (moreFragments)
                chunk_length = coder.fragmentLength();

            if (coder.tracingEnabled()) {
                if (moreFragments) fragmentNumber++;
                coder.trace(new PerTracePrimitive(chunk_length*8, fragmentNumber,
                                                  extendable,
                                                  !inExtensionRoot,
                                                  hasSizeConstraint));
            } // tracing test


            int sofar = 0;

            // No padding when there are no character bits to follow.
            if ((chunk_length > 0) && (bpc > 0) && align)
                numBits += coder.align(stream);

        // Each pass writes one chunk starting at sofar; chunk_length 0 means an empty final
        // fragment and nothing more to write.
        while (chunk_length > 0) {

            // A width of 0 bits per character writes nothing, and the bit count below then adds 0.
            if (bpc > 0)
            writeChars(n, sofar, chunk_length, pai, bpc, stream);
            if (coder.tracingEnabled()) {
                if (n instanceof BMPString) {
                    coder.trace(new PerTraceContents(Debug.debugWideChars(((com.obvivia.asn1.BMPString)n).stringValue(),
                                                                          sofar,
                                                                          chunk_length,
                                                                          coder.traceLimit())));
                } else if (n instanceof UniversalString) {
                    coder.trace(new PerTraceContents(Debug.debugWideChars(((com.obvivia.asn1.UniversalString)n).intArrayValue(),
                                                                          sofar,
                                                                          chunk_length,
                                                                          coder.traceLimit())));
                } else {
                    coder.trace(new PerTraceContents(Debug.debugChars(((AbstractString16)n).stringValue(),
                                                                       sofar,
                                                                       chunk_length,
                                                                       coder.traceLimit())));
                } // String tests
            } // trace test

            // length becomes what is still unsent; example: chunk 5 at bpc 7 adds 35 bits.
            length -= chunk_length;
            numBits += chunk_length * bpc;

            if (moreFragments == false) break;

            sofar += chunk_length;
            // The remaining count is written as the next determinant and may itself start another
            // fragment; a remainder of 0 produces the empty final fragment that ends the loop.
            numBits += coder.encodeLengthDeterminant(length, stream);


            moreFragments = coder.moreFragments();
            if (moreFragments) chunk_length = coder.fragmentLength();
            else chunk_length = length;

            if (coder.tracingEnabled()) {
                coder.trace(new PerTracePrimitive(chunk_length*8, ++fragmentNumber,
                                                  extendable,
                                                  !inExtensionRoot,
                                                  true));
            } // tracing test

        }


            // trace empty contents when the last
            // fragment is empty

            if (coder.tracingEnabled() && (chunk_length==0)) {
                if (n instanceof BMPString) {
                    coder.trace(new PerTraceContents(Debug.debugWideChars((String)null, sofar,
                                                                          chunk_length,
                                                                          coder.traceLimit())));
                } else if (n instanceof UniversalString) {
                    coder.trace(new PerTraceContents(Debug.debugWideChars((int[])null, sofar,
                                                                          chunk_length,
                                                                          coder.traceLimit())));
                } else {
                    coder.trace(new PerTraceContents(Debug.debugChars((String)null, sofar,
                                                                          chunk_length,
                                                                          coder.traceLimit())));
                } // String tests
            } // trace test


            // Total includes the extension bit, determinants, alignment padding and character
            // bits.
            return( numBits );

        } catch (Exception e) {
            throw EncoderException.wrapException(e);
        }

    }

    /**
     * Returns this class's shared instance; the subclass hides this method with its own.
     */
    static PerCoderPrimitive getInstance() {
        return c_primitive;
    }

    /**
     * Stores numChars characters starting at index at. The buffer is reallocated when its length
     * differs from at+numChars, keeping the first at characters; otherwise the existing array is
     * written into.
     */
    void readChars(InputBitStream stream, AbstractString data, int at, int numChars, PAInfo pai, int bpc)
    throws DecoderException, IOException
    {
        AbstractString16 dd = (AbstractString16)data;
        char oldS[] = dd.charArrayValue();
        char s[] = null;
        int oldLength = (oldS == null ? 0 : oldS.length);

        // Decides whether the wire holds positions in the permitted alphabet or raw character
        // codes.
        boolean useIndices = PerKMCStrUtil.useIndices(pai, bpc);

        // Example: first fragment at 0 with 5 characters into an empty value allocates 5; a second
        // at 5 with 3 allocates 8 and copies the first 5.
        if ((at+numChars) != oldLength) {
            // resize the string
            int newLength = (at+numChars);
            s = new char[newLength];
            // With at 0 nothing is kept, so any previous contents of the value are discarded.
            if ((oldS != null) && (at > 0)) {
                for (int i = 0; i < at; i++){
                    s[i] = oldS[i];
                }
            }
        } else {
            s = oldS;
        }

        for (int i = 0; i < numChars; i++) {

            int encChar = stream.readBits(bpc);

            if (useIndices) {
                try {
                    // An out-of-range index is reported by its position within the current
                    // fragment, not within the whole string.
                    encChar = pai.indexToChar(encChar);
                } catch (IndexOutOfBoundsException e) {
                    throw new DecoderException(ExceptionDescriptor._oPA_constraint, null,
                        "?? at position " + i);
                }
            } else {
                try {
                    // Raw codes are still checked against the alphabet; the returned index is not
                    // used.
                    pai.charToIndex(encChar);
                } catch(IndexOutOfBoundsException e) {
                    throw new DecoderException(ExceptionDescriptor._oPA_constraint, null, encChar);
                }

            }

            // The cast keeps only the low 16 bits, which is why 32-bit strings use the subclass
            // override.
            s[at+i] = (char)encChar;

        } // loop
        // The assembled array replaces the value's contents.
        dd.setValue(s);
    }


    private void writeChars(AbstractString d, int at, int length, PAInfo pai,
                            int numBits, OutputBitStream stream)
    throws EncoderException, IOException
    {

        // numBits here is the per-character width, not a running total.
        boolean useIndices = PerKMCStrUtil.useIndices(pai, numBits);

        for (int i = 0; i < length; i++){

            int encChar = d.getChar(at+i);

            // A character outside the permitted alphabet is rejected. With indices its position is
            // written, otherwise its raw code, in numBits bits.
            try {
                // charToIndex doubles as the membership check, so it runs even when the raw code
                // is written.
                int index = pai.charToIndex(encChar);
                if (useIndices)
                    encChar = index;
            } catch (IndexOutOfBoundsException e) {
                throw new EncoderException(ExceptionDescriptor._oPA_constraint, null, encChar);
            }

            // Each character takes exactly numBits bits, so the caller can count chunk length
            // times width.
            stream.writeBits(encChar, numBits);

        } // for loop

    }
}
