package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractTime;
import com.obvivia.coders.Debug;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.BadTimeFormatException;
import com.obvivia.util.BadTimeValueException;
import com.obvivia.util.ExceptionDescriptor;

/**
 * Base class for PER versions of ASN.1 date/time support. All ASN.1 date/time
 * types map to a similarly named class in the com.obvivia.asn1 package. Methods to
 * encode and decode these types all require two abstract methods --
 * formatTime() and parseTime(). These methods are implemented in classes that
 * handle the specific subclasses of PerTime. The time value is carried as a
 * character string; decodeTime() reads that string and parseTime() converts
 * it into the AbstractTime object.
 **/
abstract class PerTime
        extends PerCoderPrimitive {

    /**
     * Parse a formatted time string, and return an AbstractTime object based on
     * each value so parsed.
     *
     * @param formattedTime The formatted time string.
     * @param target        The object to fill in.
     * @return The AbstractTime object parsed from a formatted string.
     */
    abstract AbstractTime parseTime(String formattedTime, AbstractTime target)
            throws BadTimeFormatException;

    /**
     * Returns a formatted string based on the AbstractTime object sent in. Both
     * the formatting and the parsing of a time value are handled exclusively by
     * the class, though the decoding and encoding methods are handled in
     * PerCoderPrimitive and this class.
     *
     * @param theTime The time value to format.
     * @return The string resulting from formatting the ASNTime.
     */
    abstract String formatTime(AbstractTime theTime)
            throws BadTimeValueException;

    /**
     * Decode the underlying character string into an AbstractTime object, and
     * then parse it into a form usable by the caller.
     *
     * @param p_PERcoder     The current PER coder.
     * @param inputBitStream The InputBitStream from which to read encoded bytes.
     * @param decodedData    The object to fill in.
     * @param typeInfo       The type information.
     * @return The AbstractTime object resulting from the decoding.
     */
    final AbstractData decode(PerCoder p_PERcoder,
                              InputBitStream inputBitStream,
                              AbstractData decodedData, TypeInfo typeInfo)
            throws DecoderException {
        AbstractTime decodedTime = (AbstractTime) decodedData;
        AbstractTime timeToValidate = null;
        try {
            // parseTime fills decodedTime. The object it returns is the one validated and
            // returned.
            timeToValidate = parseTime(
                    decodeTime(p_PERcoder, inputBitStream), decodedTime);
            // Range checks run only when constraint checking is enabled. Otherwise, out-of-range
            // fields parsed from the string are returned as they are.
            if (p_PERcoder.constraintsEnabled()) {
                validateTime(timeToValidate);
            }
        } catch (BadTimeValueException e) {
            // Out-of-range fields map to _bad_time, while an unparseable string maps to
            // _inval_enc. These catches must stay ahead of the generic Exception catch.
            throw
                    DecoderException.wrapException(new DecoderException(
                            ExceptionDescriptor._bad_time, null,
                            e.getMessage()), e);
        } catch (BadTimeFormatException e) {
            throw
                    DecoderException.wrapException(new DecoderException(
                            ExceptionDescriptor._inval_enc, null,
                            e.getMessage()), e);
        } catch (Exception e) {
            throw
                    DecoderException.wrapException(e);
        }
        return timeToValidate;
    }

    /**
     * Decode a character string from the passed in InputBitStream; return a
     * String based on the characters so decoded.
     *
     * @param p_PERcoder   The current PER coder.
     * @param inputBitStream The InputBitStream from which to read encoded bytes.
     * @return The String resulting from decoding of the encoding read.
     */
    final String decodeTime(PerCoder p_PERcoder, InputBitStream inputBitStream)
            throws DecoderException {

        StringBuffer decodedData = null;
        try {
            // The character count is an unconstrained determinant. A fragmented length is rejected
            // rather than reassembled.
            final int length = p_PERcoder.decodeLengthDeterminant(
                    inputBitStream);
            if (p_PERcoder.moreFragments()) {
                throw new DecoderException(
                        ExceptionDescriptor._inval_enc, null, "unexpected fragmentation");
            }
            int i = 0;
            char currentChar = 0;
            decodedData = new StringBuffer(length);
            // Alignment happens only when characters follow, so an empty string occupies just its
            // length determinant. encodeTime follows the same rule.
            if (length > 0) {
                p_PERcoder.align(inputBitStream);
            }
            // Aligned PER uses 8 bits per character and unaligned uses 7, the same width
            // encodeTime writes. For example, 15 characters take 120 or 105 bits.
            int charWidth = p_PERcoder.isAligned() ? 8 : 7;
            if (p_PERcoder.tracingEnabled()) {
                p_PERcoder.trace(new PerTracePrimitive((length * charWidth),
                        0, false, false, true));
            }
            if (charWidth == 8) {
                for (i = 0; i < length; i++) {
                    currentChar = (char) inputBitStream.read();
                    decodedData.append(currentChar);
                }
            } else {
                for (i = 0; i < length; i++) {
                    currentChar = (char) inputBitStream.readBits(7);
                    decodedData.append(currentChar);
                }
            }
            if (p_PERcoder.tracingEnabled()) {
                p_PERcoder.trace(new PerTraceContents(Debug.debugChars(
                        decodedData.toString(),
                        0,
                        length,
                        p_PERcoder.traceLimit())));
            }
        } catch (Exception e) {
            throw
                    DecoderException.wrapException(e);
        }
        return decodedData.toString();
    }

    /**
     * Encode the time as a formatted string. Top-level method that simply
     * creates the string to be encoded.
     *
     * @param p_PERcoder      The current PER coder.
     * @param dataToEncode    The time value to encode.
     * @param typeInfo        The type information.
     * @param outputBitStream The output bit stream.
     * @return Number of bits written to the OutputBitStream as a result of the
     * encoding.
     */
    final int encode(PerCoder p_PERcoder, AbstractData dataToEncode,
                     TypeInfo typeInfo, OutputBitStream outputBitStream)
            throws EncoderException {
        AbstractTime timeToEncode = (AbstractTime) dataToEncode;
        try {
            // Validation runs before formatting, so an out-of-range time is never written to the
            // stream.
            if (p_PERcoder.constraintsEnabled()) {
                validateTime(timeToEncode);
            }
            return encodeTime(p_PERcoder, formatTime(timeToEncode),
                    outputBitStream);
        } catch (BadTimeValueException e) {
            throw
                    EncoderException.wrapException(new EncoderException(
                            ExceptionDescriptor._bad_time, null,
                            e.getMessage()), e);
        } catch (Exception e) {
            throw
                    EncoderException.wrapException(e);
        }
    }

    /**
     * Writes a String to the given OutputBitStream as a length determinant
     * followed by one fixed-size character per ASN.1 character (8 bits when
     * aligned, 7 bits otherwise).
     *
     * @param p_PERcoder   The current PER coder.
     * @param dataToEncode   The data to encode as a String.
     * @param outputBitStream   The output bit stream.
     * @return Number of bits written to the OutputBitStream as a result of the
     * encoding.
     */
    final int encodeTime(PerCoder p_PERcoder, String dataToEncode,
                         OutputBitStream outputBitStream)
            throws EncoderException {
        int i = 0;
        int length = 0;
        int sizeEncodingSize = 0;
        int totalEncodingSize = 0;
        int charWidth = 0;

        try {
            length = dataToEncode.length();
            // sizeEncodingSize counts the length determinant plus any padding bits returned by
            // align().
            sizeEncodingSize = p_PERcoder.encodeLengthDeterminant(
                    length, outputBitStream);
            if (length > 0) {
                sizeEncodingSize += p_PERcoder.align(outputBitStream);
            }
            charWidth = p_PERcoder.isAligned() ? 8 : 7;
            if (p_PERcoder.tracingEnabled()) {
                p_PERcoder.trace(new PerTracePrimitive((length * charWidth),
                        0, false, false, true));
            }
            // For example, 15 characters unaligned after an 8-bit determinant give 8 + 105 = 113
            // bits.
            totalEncodingSize = sizeEncodingSize + (length * charWidth);
            if (charWidth == 8) {
                for (i = 0; i < length; i++) {
                    outputBitStream.write(dataToEncode.charAt(i));
                }
            } else {
                for (i = 0; i < length; i++) {
                    // The character width here must match decodeTime's readBits(7).
                    outputBitStream.writeBits(dataToEncode.charAt(i),
                            charWidth);
                }
            }
            if (p_PERcoder.tracingEnabled()) {
                p_PERcoder.trace(new PerTraceContents(Debug.debugChars(
                        dataToEncode,
                        0,
                        length,
                        p_PERcoder.traceLimit())));
            }
        } catch (Exception e) {
            throw
                    EncoderException.wrapException(e);
        }
        return totalEncodingSize;
    }

    /**
     * Only field ranges are checked: a day is not checked against its month, and a second of 60 is
     * rejected. Fields are checked as month, day, hour, minute, second, and the first failure is
     * thrown. Otherwise the method returns true.
     */
    boolean validateTime(AbstractTime timeToValidate)
            throws BadTimeValueException {
        //
        // Validate month, day, hour, minute and second ranges.
        //
        int month = timeToValidate.getMonth();
        if (month < 1) {
            throw new BadTimeValueException("Month = " + month);
        } else if (month > 12) {
            throw new BadTimeValueException("Month = " + month);
        }
        //
        // We could do a better job here since certain days don't appear in
        // certain months.
        //
        int day = timeToValidate.getDay();
        if (day < 1) {
            throw new BadTimeValueException("Day = " + day);
        } else if (day > 31) {
            throw new BadTimeValueException("Day = " + day);
        }
        int hour = timeToValidate.getHour();
        if (hour < 0) {
            throw new BadTimeValueException("Hour = " + hour);
        } else if (hour > 23) {
            throw new BadTimeValueException("Hour = " + hour);
        }
        int minute = timeToValidate.getMinute();
        if (minute < 0) {
            throw new BadTimeValueException("Minute = " + minute);
        } else if (minute > 59) {
            throw new BadTimeValueException("Minute = " + minute);
        }
        int second = timeToValidate.getSecond();
        if (second < 0) {
            throw new BadTimeValueException("Second = " + second);
        } else if (second > 59) {
            throw new BadTimeValueException("Second = " + second);
        }
        return true;
    }
}
