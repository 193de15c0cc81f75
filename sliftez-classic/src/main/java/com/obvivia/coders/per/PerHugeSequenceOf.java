/*
 * Encodes and decodes a PER SEQUENCE OF whose elements are kept in an ObjectStorage held by a
 * HugeContainer rather than in memory. Decoding reads the optional extension bit and a length
 * determinant, which is constrained only when both bounds exist. It then decodes each element with
 * coder.decodeType and streams it into a storage writer, one fragment at a time while
 * coder.moreFragments() reports more. Encoding mirrors this: it checks the element count against
 * the bounds, writes the determinant, then reads elements back from storage and encodes them
 * fragment by fragment. After each determinant call, moreFragments and fragmentLength are queried
 * straight away, because the coder keeps the fragmentation state from the last determinant.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.HugeContainer;
import com.obvivia.asn1.ObjectReader;
import com.obvivia.asn1.ObjectStorage;
import com.obvivia.asn1.ObjectWriter;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.Bounds;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

/**
 * Stateless PER primitive; every value used during a call lives in locals, so the one shared
 * instance can serve all calls.
 */
final class PerHugeSequenceOf extends PerBoundedVector {

    /**
     * Shared instance handed out by getInstance.
     */
    static PerCoderPrimitive c_primitive = new PerHugeSequenceOf();

    /**
     * value must be a HugeContainer and type a ContainerInfo; a failed cast is caught below and
     * rethrown as a DecoderException.
     */
    AbstractData decode(PerCoder coder,
                        InputBitStream is, AbstractData value, TypeInfo type)
            throws DecoderException {

        HugeContainer container = (HugeContainer) value;
        // Declared outside the try so the catch block can still close a writer that was opened.
        ObjectStorage buffer = null;
        ObjectWriter writer = null;

        try {
            ContainerInfo ntype = (ContainerInfo) type;

            boolean isExtensible = false;
            boolean write_length_determinant = true;

            boolean containerInRange = false;

            int x_length = 0;
            int lower_bound = 0, upper_bound = 0;
            int i, length;
            boolean moreFragments;
            boolean hasLowerBound = false, hasUpperBound = false;

            /* REVIEW: fragmentIndex is only used in trace info */
            int fragmentIndex = 0;

            /*
             * An extensible type starts with a bit that is set when the
             * length lies outside the extension root.
             */
            isExtensible = typeIsExtensible(ntype);

            // The bit is set when the length lies outside the extension root; in that case the
            // bounds are ignored and an unconstrained determinant follows.
            if (isExtensible) {
                containerInRange = is.readBit();
            }

            if (containerInRange) {
                length = coder.decodeLengthDeterminant(is);
            } else if (ntype.isBounded()) {
                Bounds bounds = ntype.getBounds();

                if (bounds.hasLowerBound()) {
                    hasLowerBound = true;
                    // Bounds are narrowed from long to int before use.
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

                // A constrained determinant is read only when both bounds exist; with a single
                // bound the general form is read, and the bounds are enforced on the decoded
                // totals instead.
                if (hasLowerBound && hasUpperBound) {
                    if (coder.tracingEnabled() && (lower_bound == upper_bound)
                        && (upper_bound < 65536)) {
                        // This flag only feeds the trace record; the determinant call below is the
                        // same either way.
                        write_length_determinant = false;
                    }

                    length = coder.decodeLengthDeterminant(is, lower_bound,
                                                           upper_bound);
                } else {
                    length = coder.decodeLengthDeterminant(is);
                }
            } else {
                length = coder.decodeLengthDeterminant(is);
            }

            // Must be asked right after the determinant, since it reports whether that determinant
            // announced a further fragment.
            moreFragments = coder.moreFragments();

            if (coder.tracingEnabled()) {
                if (moreFragments) {
                    // A fragmented value starts its trace at fragment index 1; an unfragmented one
                    // stays at 0.
                    ++fragmentIndex;
                }

                coder.trace(new PerTraceContainer(length,
                                                  fragmentIndex,
                                                  isExtensible,
                                                  containerInRange,
                                                  write_length_determinant));
            }

            // Storage comes from the coder and receives the elements in decoding order; encode
            // later reads them back in that same order.
            buffer = (ObjectStorage) coder.allocate(value, 2);
            writer = buffer.getWriter(false);

            // A zero length skips element decoding, but the writer is still opened and closed, so
            // the container receives empty storage.
            if (length > 0) {
                TypeInfo typeInfo = ntype.getElementType();

                while (length > 0) {
                    // The running total is checked before a fragment's elements are read; e.g.
                    // upper bound 100, 64 already decoded and a next fragment of 40 gives 104 and
                    // fails at once.
                    if (hasUpperBound && ((x_length + length) > upper_bound)) {
                        throw new DecoderException(ExceptionDescriptor._sizeConstraint,
                                                   null, "length = " +
                                                   (x_length + length));
                    }

                    for (i = 0; i < length; ++i) {
                        // A fresh instance is created for each element; x_length + i passes its
                        // absolute position across all fragments.
                        AbstractData dval =
                                container.createInstance();
                        AbstractData res_val =
                                coder.decodeType(is, dval, typeInfo, null,
                                                 x_length + i);

                        writer.writeObject(res_val);
                        // Each element is deleted once it has been written, so this loop never
                        // collects element objects.
                        res_val.delete();
                    }

                    x_length += length;

                    if (moreFragments) {
                        // The next fragment's length; a zero value ends the while loop.
                        length = coder.decodeLengthDeterminant(is);

                        moreFragments = coder.moreFragments();

                        if (coder.tracingEnabled()) {
                            coder.trace(new PerTraceContainer(length,
                                                              ++fragmentIndex,
                                                              isExtensible,
                                                              containerInRange,
                                                              true));
                        }
                    } else {
                        // Without further fragments, the loop ends after this pass.
                        length = 0;
                    }
                }

                // The lower bound is checked once, against the total over all fragments, because a
                // single fragment may be shorter than the bound.
                if (hasLowerBound && (x_length < lower_bound)) {
                    throw new DecoderException(ExceptionDescriptor._sizeConstraint,
                                               null, "length = " + x_length);
                }
            }

            try {
                // On success the writer is closed here and nulled, so the catch block will not
                // close it a second time.
                writer.close();
            } finally {
                writer = null;
            }
        } catch (Exception giveUp) {
            // On failure the writer is still closed; if closing throws too, that exception
            // replaces the original one.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception junk) {
                    giveUp = junk;
                }
            }

            throw DecoderException.wrapException(giveUp);
        }

        // The storage is attached only after a full, successful decode, so a failure leaves the
        // container unchanged.
        container.setValue(buffer);

        return value;
    }

    /**
     * Returns the sum of what the coder's determinant and element calls report, plus one for the
     * extension bit when it is written.
     */
    int encode(PerCoder coder,
               AbstractData value, TypeInfo type, OutputBitStream os)
            throws EncoderException {

        ObjectReader reader = null;
        int total_length = 0;

        try {
            HugeContainer container = (HugeContainer) value;
            ObjectStorage buffer = container.objectStorageValue();
            ContainerInfo ntype = (ContainerInfo) type;

            /* Number of elements in the SEQUENCE OF.  */
            int x_length = container.getSize();
            // Number of elements in the current fragment.
            int length = 0;
            boolean moreFragments;

            boolean isExtensible = false;

            isExtensible = typeIsExtensible(ntype);

            // A negative size is rejected as an indefinite length before anything is written.
            if (x_length < 0) {
                throw new EncoderException(ExceptionDescriptor._indef_len_VIF,
                                           null);
            }

            boolean is_bounded = false, write_length_determinant = true;
            int lower_bound = 0, upper_bound = 0;

            /* In the encoded form, a single bit indicates whether the
               contents are constrained or not,  at all. */
            boolean containerInRange;
            int fragmentIndex = 0;

            if (isExtensible) {
                // Inverted test: the bit written is true when the count is outside the extension
                // root, and then no size check applies.
                containerInRange = !valueIsInExtensionRoot(x_length, ntype);
                os.writeBit(containerInRange);
                ++total_length;
            } else {
                containerInRange = false;
            }

            if (containerInRange) {
                /*
                 * If extensions are present, just write the length.  In the
                 * PER encoding for an extensible field, there is no size
                 * constraint.
                 */

                total_length += coder.encodeLengthDeterminant(x_length, os);
            } else if (ntype.isBounded()) {
                // Starts true and is cleared when either bound is missing, so the constrained
                // determinant is used only with both bounds.
                is_bounded = true;

                Bounds bounds = ntype.getBounds();

                if (bounds.hasLowerBound()) {
                    lower_bound = (int) bounds.getLowerBound();

                    // The size is checked against each bound before the determinant is written, so
                    // only the extension bit can already be in the stream.
                    if (x_length < lower_bound) {
                        throw new EncoderException(ExceptionDescriptor._sizeConstraint,
                                                   null,
                                                   "number of elements = " +
                                                   x_length);
                    }
                } else {
                    is_bounded = false;
                }

                if (bounds.hasUpperBound()) {
                    upper_bound = (int) bounds.getUpperBound();

                    if (x_length > upper_bound) {
                        throw new EncoderException(ExceptionDescriptor._sizeConstraint,
                                                   null,
                                                   "number of elements = " +
                                                   x_length);
                    }
                } else {
                    is_bounded = false;
                }

                if (is_bounded) {
                /*
                 * If there is a lower and an upper bound and they are equal.
                 */

                    if (coder.tracingEnabled() && (lower_bound == upper_bound)
                        && (upper_bound < 65536)) {
                        // Affects only the trace record, not what is encoded.
                        write_length_determinant = false;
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

            // Read straight after the determinant, which is the call that decides whether the
            // count is split into fragments.
            moreFragments = coder.moreFragments();

            if (moreFragments) {
                // Element count of the first fragment when fragmenting; otherwise every element
                // goes in one pass.
                length = coder.fragmentLength();
            } else {
                length = x_length;
            }

            if (coder.tracingEnabled()) {
                if (moreFragments) {
                    ++fragmentIndex;
                }

                coder.trace(new PerTraceContainer(length,
                                                  fragmentIndex,
                                                  isExtensible,
                                                  containerInRange,
                                                  write_length_determinant));
            }

            // With no elements, no reader is opened and only the bit and determinant are written.
            if (x_length > 0) {
                int i, k = 0;

                reader = buffer.getReader();
                TypeInfo typeInfo = ntype.getElementType();

                do {
                    // k is the absolute index of the fragment's first element, so k + i numbers
                    // elements across fragments.
                    for (i = 0; i < length; ++i) {
                        // Elements come back in storage order, which is the order decode wrote
                        // them.
                        AbstractData dval = (AbstractData) reader.readObject();
                        int encodedBytes =
                                coder.encodeType(dval, typeInfo,
                                                 null, k + i, os);

                        total_length += encodedBytes;

                        dval.delete();
                    }

                    // x_length now counts the elements still to be encoded.
                    x_length -= length;

                    if (moreFragments) {
                        k += length;

                        /* Encode the fragment length. */

                        total_length += coder.encodeLengthDeterminant(x_length,
                                                                      os);
                        // The determinant just written carries the remaining count; e.g. if
                        // fragmentLength gave 65536 of 70000, x_length is 4464 here and the coder
                        // decides whether that needs further fragments.
                        moreFragments = coder.moreFragments();

                        if (moreFragments) {
                            length = coder.fragmentLength();
                        } else {
                            length = x_length;
                        }

                        if (coder.tracingEnabled()) {
                            ++fragmentIndex;
                            coder.trace(new PerTraceContainer(length,
                                                              fragmentIndex,
                                                              isExtensible,
                                                              containerInRange,
                                                              true));
                        }
                    }
                } while (x_length > 0);

                try {
                    // The reader is nulled after closing so the catch block does not close it
                    // again.
                    reader.close();
                } finally {
                    reader = null;
                }
            }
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

        return total_length;
    }

    /**
     * Returns the shared stateless instance.
     */
    static PerCoderPrimitive getInstance() {
        return c_primitive;
    }
}
