/*
 * Encodes and decodes an INTEGER value in PER as a whole number, choosing the number form from the
 * type's bounds. Both directions follow the same order. An extensible type first carries an
 * extension bit. Next comes a constrained whole number when the bit is clear and both bounds are
 * set, a semi-constrained one when only a lower bound is set, and an unconstrained one otherwise.
 * Only non-extensible bounded types reject values outside their bounds. A single shared instance
 * is handed out through getInstance.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.INTEGER;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.Bounds;
import com.obvivia.metadata.IntegerInfo;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

final class PerInteger extends PerCoderPrimitive
{
    /**
     * Shared instance with no state of its own; every call receives its coder and stream as
     * arguments.
     */
    static PerCoderPrimitive c_primitive = new PerInteger();
    
    /**
     * Reads in the same branch order that encode writes, so the two must stay in step. The range
     * check comes after reading because an extensible type may carry a value outside its root,
     * marked by the extension bit.
     */
    AbstractData decode(final PerCoder coder, final InputBitStream stream, final AbstractData d, final TypeInfo info) throws DecoderException {
        final INTEGER value = (INTEGER)d;
        final IntegerInfo info2 = (IntegerInfo)info;
        final boolean bounded = info2.isBounded();
        final boolean extensible = info2.isExtensible();
        boolean extensionBit = false;
        Bounds bounds = null;
        try {
            if (bounded) {
                bounds = info2.getBounds();
            }
            if (extensible) {
                // The extension bit comes before the number; when it is set, the bounds are
                // ignored and the value is read unconstrained.
                extensionBit = stream.readBit();
            }
            long decodeWholeNumber;
            // bounds is non-null here only because bounded is tested first; the short-circuit
            // keeps bounds.hasLowerBound from being reached on an unbounded type.
            if (!extensionBit && bounded && bounds.hasLowerBound() && bounds.hasUpperBound()) {
                decodeWholeNumber = coder.decodeConstrainedWholeNumber(stream, bounds.getLowerBound(), bounds.getUpperBound());
            }
            else if (!extensionBit && bounded && bounds.hasLowerBound()) {
                decodeWholeNumber = coder.decodeSemiConstrainedWholeNumber(stream, bounds.getLowerBound());
            }
            else {
                // Reached when the extension bit is set, when the type is unbounded, or when only
                // an upper bound exists, since an upper bound alone does not select a constrained
                // form.
                decodeWholeNumber = coder.decodeUnconstrainedWholeNumber(stream);
            }
            if (coder.tracingEnabled()) {
                coder.trace(new PerTracePrimitive(coder.numberWidth(), 0, extensible, extensionBit, coder.numberLengthEncoded()));
            }
            // Only non-extensible types are checked: with bounds 0..7, a decoded 9 throws here,
            // while an extensible type accepts it.
            if (!extensible && bounded && ((bounds.hasLowerBound() && decodeWholeNumber < bounds.getLowerBound()) || (bounds.hasUpperBound() && decodeWholeNumber > bounds.getUpperBound()))) {
                throw new DecoderException(ExceptionDescriptor._valueRange, null, decodeWholeNumber);
            }
            value.setValue(decodeWholeNumber);
            if (coder.tracingEnabled()) {
                coder.trace(new PerTraceContents(decodeWholeNumber));
            }
            return value;
        }
        catch (Exception ex) {
            throw DecoderException.wrapException(ex);
        }
    }
    
    /**
     * Returns the bits written: one for the extension bit if present, plus the count reported by
     * the chosen whole-number encoder. For an extensible 0..7 type holding 3, that is 1 plus the
     * constrained encoder's count.
     */
    int encode(final PerCoder coder, final AbstractData abstractData, final TypeInfo typeInfo, final OutputBitStream outputBitStream) throws EncoderException {
        int bits = 0;
        final IntegerInfo info = (IntegerInfo)typeInfo;
        final long longValue = ((INTEGER)abstractData).longValue();
        final boolean bounded = info.isBounded();
        final boolean extensible = info.isExtensible();
        // Set only when the type is both extensible and bounded and the value lies outside the
        // root, so an extensible unbounded type always writes a clear bit.
        final boolean extensionBit = extensible && bounded && !this.isInExtensionRoot(longValue, info);
        Bounds bounds = null;
        int numberBits = 0;
        if (bounded) {
            bounds = info.getBounds();
        }
        // Runs before anything is written, so a rejected value leaves the stream untouched; it
        // sits outside the try, so this exception is not wrapped.
        if (!extensible && bounded && ((bounds.hasLowerBound() && longValue < bounds.getLowerBound()) || (bounds.hasUpperBound() && longValue > bounds.getUpperBound()))) {
            throw new EncoderException(ExceptionDescriptor._valueRange, null, longValue);
        }
        try {
            if (extensible) {
                outputBitStream.writeBit(extensionBit);
                ++bits;
            }
            if (!extensionBit && bounded && bounds.hasLowerBound() && bounds.hasUpperBound()) {
                numberBits = coder.encodeConstrainedWholeNumber(longValue, bounds.getLowerBound(), bounds.getUpperBound(), outputBitStream);
                bits += numberBits;
            }
            else if (!extensionBit && bounded && bounds.hasLowerBound()) {
                numberBits = coder.encodeSemiconstrainedWholeNumber(longValue, bounds.getLowerBound(), outputBitStream);
                bits += numberBits;
            }
            else {
                // Covers a set extension bit, an unbounded type, or an upper bound with no lower
                // bound.
                numberBits = coder.encodeUnconstrainedWholeNumber(longValue, outputBitStream);
                bits += numberBits;
            }
            if (coder.tracingEnabled()) {
                coder.trace(new PerTracePrimitive(coder.numberWidth(), 0, extensible, extensionBit, coder.numberLengthEncoded()));
                coder.trace(new PerTraceContents(longValue));
            }
            return bits;
        }
        catch (Exception ex) {
            throw EncoderException.wrapException(ex);
        }
    }
    
    static PerCoderPrimitive getInstance() {
        return PerInteger.c_primitive;
    }
    
    /**
     * Callers must make sure the type is bounded, as encode does by testing bounded before calling
     * this.
     */
    final boolean isInExtensionRoot(final long n, final IntegerInfo integerInfo) {
        final Bounds bounds = integerInfo.getBounds();
        return bounds.contains(n, true);
    }
}
