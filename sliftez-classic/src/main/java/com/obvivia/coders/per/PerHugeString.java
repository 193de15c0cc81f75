/*
 * Encodes and decodes PER character strings whose characters sit in a CharStorage held by a
 * HugeRestrictedString, so the whole value never has to be in memory. For known-multiplier string
 * types, the extension bit, the bounds and the permitted alphabet decide three things: the form of
 * the length determinant, the bits per character, and whether the character data is octet-aligned.
 * Any other type is handled as an unbounded string of 8-bit characters without alignment. Both
 * directions walk the data one fragment at a time, while the coder's moreFragments() reports
 * further fragments after each length determinant. readChars and writeChars move one fragment's
 * characters between the bit stream and the storage, mapping through the alphabet when indices are
 * used.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.CharStorage;
import com.obvivia.asn1.HugeRestrictedString;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.Bounds;
import com.obvivia.metadata.KMCStringInfo;
import com.obvivia.metadata.PAInfo;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * Stateless primitive; every value used during a call lives in locals, so one instance can be
 * shared.
 */
class PerHugeString extends PerBoundedVector {

    /**
     * Shared instance returned by getInstance.
     */
    static PerCoderPrimitive c_primitive = new PerHugeString();

    /**
     * value must be a HugeRestrictedString; the decoded characters go into fresh storage, which is
     * attached only on success.
     */
    AbstractData decode(PerCoder coder, InputBitStream is,
                        AbstractData value, TypeInfo type)
            throws DecoderException {

        Writer writer = null;
        CharStorage buffer = null;
        HugeRestrictedString hugeString = (HugeRestrictedString) value;

        try {
            int charWidth = 0;
            int x_length = 0;
            int lower_bound = 0, upper_bound = 0;
            boolean hasLowerBound = false, hasUpperBound = false;
            int length;
            PAInfo pa = null;

            /* Set iff the type information indicates what we *think* is a
               character string. */
            boolean is_str = false;

            boolean isExtensible = false;
            boolean sizeInRange = false;
            boolean align = true;

            Bounds bounds = null;

            boolean write_length_determinant = true;
            int fragmentIndex = 0;

            /* Only known-multiplier character string types carry
             * extensibility, bounds and a permitted alphabet.
             */

            if (type instanceof KMCStringInfo) {
                // Only KMCStringInfo types supply extensibility, bounds and an alphabet; every
                // other type takes the plain 8-bit path below.
                is_str = true;
            }

            if (is_str) {
                KMCStringInfo ntype = (KMCStringInfo) type;

                isExtensible = typeIsExtensible(ntype);

                if (isExtensible) {
                    // A set bit means the length is outside the extension root, so the bounds are
                    // skipped.
                    sizeInRange = is.readBit();
                }

                // The alphabet depends on whether the value is in the extension root; the
                // character width follows from that alphabet and from whether the coder is
                // aligned.
                pa = PerKMCStrUtil.selectPAInfo(hugeString, ntype, sizeInRange);
                charWidth = PerKMCStrUtil.computeCharWidth(pa,
                                                           coder.isAligned());

                // bounds stays null when the length is extended or the type is unbounded, and that
                // selects the unconstrained determinant below.
                if (!sizeInRange && ntype.isBounded()) {
                    bounds = ntype.getBounds();
                }
            } else {
                /* Default to a maximum length OCTET STRING. */
                charWidth = 8;
                // pa stays null on this path, so readChars neither maps nor checks characters.
                align = false;
            }

            if (sizeInRange) {
                length = coder.decodeLengthDeterminant(is);
            } else if (bounds != null) {
                if (bounds.hasLowerBound()) {
                    hasLowerBound = true;
                    lower_bound = (int) bounds.getLowerBound();
                } else {
                    hasLowerBound = false;
                }

                if (bounds.hasUpperBound()) {
                    hasUpperBound = true;
                    upper_bound = (int) bounds.getUpperBound();
                } else {
                    hasUpperBound = false;
                }

                if (hasLowerBound && hasUpperBound) {
                    // The alignment exceptions apply only when the upper bound is below the 64K
                    // limit used by PER length encoding.
                    if (upper_bound < 65536) {
                        if (upper_bound == lower_bound) {
                            /* The length determinant is not needed for fixed
                             * length strings, unless we are tracing the info.
                             */

                            if (coder.tracingEnabled()) {
                                write_length_determinant = false;
                            }

                            // Fixed size: 2 chars of 8 bits gives 16, which is not aligned; 3
                            // chars gives 24 and is aligned.
                            if (((upper_bound * charWidth) <= 16)) {
                                /* No alignment for fixed length strings <= 16
                                 * bits.
                                 */

                                align = false;
                            }
                        /* No alignment for variable length strings with an
                           upper bound < 2 octets.  */
                        } else if (((upper_bound * charWidth) < 16)) {
                            // Variable size uses a strict test: an upper bound of 1 char of 8 bits
                            // gives 8 and is not aligned, while 2 chars gives 16 and is aligned.
                            align = false;
                        }
                    }

                    // The constrained determinant is used only when both bounds exist; the lower
                    // bound is enforced after all fragments have been read.
                    length = coder.decodeLengthDeterminant(is, lower_bound,
                                                           upper_bound);
                } else {
                    length = coder.decodeLengthDeterminant(is);
                }
            } else {
                length = coder.decodeLengthDeterminant(is);
            }

            // Read right after the determinant, which is the call that decides whether more
            // fragments follow.
            boolean moreFragments = coder.moreFragments();

            if (coder.tracingEnabled()) {
                if (moreFragments) {
                    ++fragmentIndex;
                }

                // The trace size is 8 times the character count, whatever charWidth is.
                coder.trace(new PerTracePrimitive(8 * length,
                                                  fragmentIndex,
                                                  isExtensible,
                                                  sizeInRange,
                                                  write_length_determinant));
            }

            /* Align on a byte boundry, except for strings that are less
             * than two bytes or fixed length strings less than 16 bits. */

            if ((length > 0) && (charWidth > 0) && align) {
                // Alignment is skipped for empty strings and zero-width characters, since there is
                // no data to align.
                coder.align(is);
            }

            // Fresh character storage from the coder; the writer fills it as each fragment is
            // decoded.
            buffer = (CharStorage) coder.allocate(value, 1);
            writer = buffer.getWriter(false);

            while (length > 0) {
                // The running total is checked before each fragment is read, so an oversized
                // fragment fails before its characters are consumed.
                if (hasUpperBound && ((x_length + length) > upper_bound)) {
                    throw new DecoderException(ExceptionDescriptor._sizeConstraint,
                                               null, "length = " +
                                               (x_length + length));
                }

                readChars(is, writer, length, pa, charWidth);

                /* Defer doing this until we know we have characters to
                   report. */

                if (coder.tracingEnabled()) {
                    coder.trace(new PerTraceContents("<ValueInFile>"));
                }

                x_length += length;

                if (moreFragments) {
                    // The next fragment's length; zero ends the loop through the while condition.
                    length = coder.decodeLengthDeterminant(is);

                    moreFragments = coder.moreFragments();

                    if (coder.tracingEnabled()) {
                        coder.trace(new PerTracePrimitive(8 * length,
                                                          ++fragmentIndex,
                                                          isExtensible,
                                                          sizeInRange,
                                                          true));
                    }
                } else {
                    // Without further fragments the loop ends here, with length still nonzero.
                    break;
                }
            }

            // The lower bound is checked against the total over all fragments, and the check runs
            // even when no characters were read.
            if (hasLowerBound && x_length < lower_bound) {
                throw new DecoderException(ExceptionDescriptor._sizeConstraint,
                                           null, "length = " + x_length);
            }

            // When the loop ended on a zero length, as with an empty string, a contents record is
            // still traced.
            if (coder.tracingEnabled() && (length == 0)) {
                coder.trace(new PerTraceContents("<ValueInFile>"));
            }

            try {
                // Closed and nulled here so the catch block does not close the writer again.
                writer.close();
            } finally {
                writer = null;
            }
        } catch (Exception giveUp) {
            // On failure the writer is closed; an exception from closing replaces the original
            // one.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception junk) {
                    giveUp = junk;
                }
            }

            throw DecoderException.wrapException(giveUp);
        }

        // Storage is attached only after success, so a failed decode leaves the string unchanged.
        hugeString.setValue(buffer);

        return value;
    }


    /**
     * Returns the number of bits written: the extension bit, determinants, alignment padding and
     * length × charWidth for the characters.
     */
    final int encode(PerCoder coder,
                     AbstractData value, TypeInfo type, OutputBitStream os)
            throws EncoderException {

        Reader reader = null;

        try {
            HugeRestrictedString hugeString = (HugeRestrictedString) value;
            // Character count; a negative value is treated as an indefinite length below.
            int x_length = hugeString.getSize();
            CharStorage buffer = hugeString.charStorageValue();

            /* Set iff the type information indicates what we *think* is a
               character string. */
            boolean is_str = false;

            int total_length = 0;
            int charWidth = 0;
            int length;
            PAInfo pa = null;
            boolean moreFragments;
            boolean align = true;

            boolean isExtensible = false;
            boolean sizeInRange;
            Bounds bounds = null;

            int fragmentIndex = 0;
            boolean write_length_determinant = true;

            if (x_length < 0) {
                throw new EncoderException(ExceptionDescriptor._indef_len_VIF,
                                           null);
            }

            if (type instanceof KMCStringInfo) {
                is_str = true;
            }

            if (is_str) {
                KMCStringInfo ntype = (KMCStringInfo) type;
                isExtensible = typeIsExtensible(ntype);

                /* In the encoded form, a single bit indicates whether the
                   contents are constrained or not,  at all. */

                if (isExtensible) {
                    // The bit written is the inverse of valueIsInExtensionRoot, so it is true when
                    // the size lies outside the root.
                    sizeInRange = valueIsInExtensionRoot(x_length, ntype);

                    /* Bit is reversed. */

                    sizeInRange = !sizeInRange;
                    os.writeBit(sizeInRange);
                    ++total_length;

                } else {
                /* Without an extension marker no bit is written and the
                 * size constraints always apply.
                 */

                    sizeInRange = false;
                }

                // This mirrors decode, so both sides choose the same alphabet and character width
                // for the same extension bit.
                pa = PerKMCStrUtil.selectPAInfo(hugeString, ntype, sizeInRange);
                charWidth = PerKMCStrUtil.computeCharWidth(pa,
                                                           coder.isAligned());

                // bounds stays null unless the size is in the root and the type is bounded; null
                // selects the unconstrained determinant.
                if (!sizeInRange && ntype.isBounded()) {
                    bounds = ntype.getBounds();
                }
            } else {
                /* Default to a maximum length OCTET STRING. */

                charWidth = 8;
                sizeInRange = false;
                // Non-KMC types are written as 8-bit characters with no bit, bounds, alphabet or
                // alignment.
                align = false;
            }

            if (sizeInRange) {
                total_length += coder.encodeLengthDeterminant(x_length, os);
            } else if (bounds != null) {
                int lower_bound = 0, upper_bound = 0;
                boolean hasLowerBound = false, hasUpperBound = false;

                if (bounds.hasLowerBound()) {
                    hasLowerBound = true;
                    lower_bound = (int) bounds.getLowerBound();

                    // Both bounds are checked before the determinant, so a failure leaves at most
                    // the extension bit in the stream.
                    if (x_length < lower_bound) {
                        throw new EncoderException(ExceptionDescriptor._sizeConstraint,
                                                   null, "length = " + x_length);
                    }
                } else {
                    hasLowerBound = false;
                }

                if (bounds.hasUpperBound()) {
                    hasUpperBound = true;
                    upper_bound = (int) bounds.getUpperBound();

                    if (x_length > upper_bound) {
                        throw new EncoderException(ExceptionDescriptor._sizeConstraint,
                                                   null, "length = " + x_length);
                    }
                } else {
                    hasUpperBound = false;
                }

                // The constrained determinant and the alignment exceptions require both bounds,
                // matching decode.
                if (hasLowerBound && hasUpperBound) {
                    if (upper_bound < 65536) {
                        if (upper_bound == lower_bound) {
                            /* The length determinant is not needed for fixed
                             * length strings, unless we are tracing the info.
                             */

                            if (coder.tracingEnabled()) {
                                write_length_determinant = false;
                            }

                            // Fixed size of at most 16 bits is not aligned, e.g. 2 chars × 8 = 16;
                            // decode applies the same rule.
                            if (((upper_bound * charWidth) <= 16)) {
                                /* Alignment is not done for barely bounded
                                   strings that are 16 bits in length or
                                   smaller. */

                                align = false;
                            }
                        /* No alignment for variable length strings with an
                           upper bound < 2 octets. */
                        } else if (((upper_bound * charWidth) < 16)) {
                            // Variable size with an upper bound under 16 bits is not aligned, e.g.
                            // 1 char × 8 = 8.
                            align = false;
                        }
                    }

                    total_length += coder.encodeLengthDeterminant(x_length,
                                                                  lower_bound,
                                                                  upper_bound,
                                                                  os);
                } else {
                    total_length += coder.encodeLengthDeterminant(x_length, os);
                }
            } else {
                total_length += coder.encodeLengthDeterminant(x_length, os);
            }

            // Queried right after the determinant that may have split the string.
            moreFragments = coder.moreFragments();

            if (moreFragments) {
                // Character count of the first fragment; without fragmentation the whole string
                // goes in one pass.
                length = coder.fragmentLength();
            } else {
                length = x_length;
            }

            if (coder.tracingEnabled()) {
                if (moreFragments) {
                    ++fragmentIndex;
                }

                coder.trace(new PerTracePrimitive(8 * length,
                                                  fragmentIndex,
                                                  isExtensible,
                                                  sizeInRange,
                                                  write_length_determinant));
            }

            /* Align on a byte boundry, except for strings that are less
             * than two bytes.
             */

            if ((length > 0) && (charWidth > 0) && align) {
                // The padding bits written by align count toward the total.
                total_length += coder.align(os);
            }

            if (charWidth > 0 && x_length > 0) {
                // The reader is opened only when there are characters to write.
                reader = buffer.getReader();
            }

            while (length > 0) {
                if (charWidth > 0) {
                    // With a zero width nothing is written, and the total below adds nothing for
                    // this fragment.
                    writeChars(reader, length, pa, charWidth, os);
                }

                /* Defer doing this until we know (in decode) that we have
                   characters to report. */

                if (coder.tracingEnabled()) {
                    coder.trace(new PerTraceContents("<ValueInFile>"));
                }

                x_length -= length;
                // e.g. 10 characters at 7 bits each add 70 to the total.
                total_length += (length * charWidth);

                if (moreFragments) {
                    /* This means that we have multiple fragments. */

                    /* Encode the fragment length. */

                    total_length += coder.encodeLengthDeterminant(x_length, os);

                    moreFragments = coder.moreFragments();

                    if (moreFragments) {
                        length = coder.fragmentLength();
                    } else {
                        length = x_length;
                    }

                    if (coder.tracingEnabled()) {
                        coder.trace(new PerTracePrimitive(8 * length,
                                                          ++fragmentIndex,
                                                          isExtensible,
                                                          sizeInRange,
                                                          true));
                    }
                } else {
                    // The last fragment has been written.
                    break;
                }
            }

            // For an empty string the loop body never ran, so the contents record is traced here
            // instead.
            if (coder.tracingEnabled() && (length == 0)) {
                coder.trace(new PerTraceContents("<ValueInFile>"));
            }

            if (reader != null) {
                try {
                    // Closed and nulled so the catch block does not close it again.
                    reader.close();
                } finally {
                    reader = null;
                }
            }

            return total_length;
        } catch (Exception earlyClose) {
            // On failure the reader is closed; an exception from closing replaces the original
            // one.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception giveUpIOError) {
                    earlyClose = giveUpIOError;
                }
            }

            throw EncoderException.wrapException(earlyClose);
        }
    }

    /**
     * Returns the shared instance.
     */
    static PerCoderPrimitive getInstance() {
        return c_primitive;
    }

    /* Reads x_length characters, mapping permitted-alphabet indices back to
       characters and checking plain characters against the alphabet. */

    void readChars(InputBitStream is, Writer writer, int x_length,
                   PAInfo pa, int charWidth)
            throws DecoderException, IOException {

        // True when the bits read are alphabet indices that must be mapped back to characters.
        boolean useIndices = PerKMCStrUtil.useIndices(pa, charWidth);

        for (int i = 0; i < x_length; i++) {
            // Each character takes exactly charWidth bits from the stream.
            int ch = (int) is.readBits(charWidth);

            if (useIndices) {
                try {
                    // An index outside the alphabet becomes a permitted-alphabet error that
                    // reports the position within this fragment.
                    ch = pa.indexToChar(ch);
                } catch (IndexOutOfBoundsException boom) {
                    throw new DecoderException(ExceptionDescriptor._oPA_constraint,
                                               null, "?? at position " + i);
                }
            } else if (pa != null) {
                try {
                    // The character is written as read; the lookup serves only to reject
                    // characters outside the alphabet.
                    pa.charToIndex(ch);
                } catch (IndexOutOfBoundsException boom) {
                    throw new DecoderException(ExceptionDescriptor._oPA_constraint,
                                               null, ch);
                }
            }

            // The value is narrowed to a 16-bit char before being stored.
            writer.write((char) ch);
        }
    }

    /**
     * Writes x_length characters from the reader, as alphabet indices or raw values depending on
     * useIndices.
     */
    private void writeChars(Reader reader, int x_length,
                            PAInfo pa, int charWidth,
                            OutputBitStream os)
            throws EncoderException, IOException {
        boolean useIndices = PerKMCStrUtil.useIndices(pa, charWidth);

        for (int i = 0; i < x_length; i++) {
            // Characters are consumed in storage order, continuing where the previous fragment
            // stopped.
            int index = reader.read();

            if (useIndices) {
                try {
                    // The character is replaced by its index in the alphabet; a character outside
                    // the alphabet becomes a permitted-alphabet error.
                    index = pa.charToIndex(index);
                } catch (IndexOutOfBoundsException boom) {
                    throw new EncoderException(ExceptionDescriptor._oPA_constraint,
                                               null, index);
                }
            } else if (pa != null) {
                try {
                    // Membership check only; the raw character value is written.
                    pa.charToIndex(index);
                } catch (IndexOutOfBoundsException boom) {
                    throw new EncoderException(ExceptionDescriptor._oPA_constraint,
                                               null, index);
                }
            }

            // The low charWidth bits of the value are written.
            os.writeBits(index, charWidth);
        }

    }

}
