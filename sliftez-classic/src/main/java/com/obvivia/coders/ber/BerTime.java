/*
 * Base for BER time types. Subclasses supply the textual format through formatTime and parseTime,
 * while this class handles byte transfer and range checks. Decoding reads the contents as
 * characters, parses them into the given time object and validates the result if constraints are
 * enabled. Encoding validates first, then formats and writes one byte per character. Value errors
 * map to _bad_time, and malformed text on decoding maps to _inval_enc.
 */
package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractTime;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.BadTimeFormatException;
import com.obvivia.util.BadTimeValueException;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.OutputStream;

abstract class BerTime extends BerPrimitive
{
    /**
     * Turns a time value into its encoded text. It may throw BadTimeValueException, which encode
     * converts to an EncoderException.
     */
    abstract String formatTime(AbstractTime time)
        throws BadTimeValueException;

    /**
     * Parses encoded text into the given time object and returns the result. Malformed text throws
     * BadTimeFormatException.
     */
    abstract AbstractTime parseTime(String text, AbstractTime time)
        throws BadTimeFormatException;


    public AbstractData decode(BerCoder coder, AbstractData data, TypeInfo info, DecoderInputStream strm)
        throws DecoderException, IOException
    {
        AbstractTime time = (AbstractTime)data;

        try
        {
            String str = coder.decodeChars(strm, true);

            AbstractTime res = parseTime(str, time);
            // Range checks are applied only when the coder has constraints enabled; otherwise any
            // parsed value is returned.
            if (coder.constraintsEnabled())
                validateTime(res);

            return res;
        }
        catch (BadTimeValueException ex)
        {
            throw new DecoderException(ExceptionDescriptor._bad_time, null, ex.getMessage());
        }
        catch (BadTimeFormatException ex)
        {
            throw new DecoderException(ExceptionDescriptor._inval_enc, null, ex.getMessage());
        }
    }

    /**
     * Writes the text one byte per character, taking only the low 8 bits of each char. The first
     * branch prefixes the length. The other branch writes no length and emits the characters in
     * reverse order.
     */
    final long encodeTime(BerCoder coder, String str, OutputStream strm)
        throws EncoderException, IOException
    {
        long size = 0;
        int sz = str.length();

        if (coder.usingDefiniteLength() == false)
        {
            size += coder.encodeLength(sz, strm);

            if (coder.tracingEnabled())
                BerDebug.debugString(str, coder);

            for (int i = 0; i < sz; ++i)
            {
                strm.write((byte)str.charAt(i));
                ++size;
            }
        }
        else
        {
            if (coder.tracingEnabled())
                BerDebug.debugString(str, coder);

            for (int i = sz - 1; i >= 0; --i)
            {
                strm.write((byte)str.charAt(i));
                ++size;
            }
        }

        return size;
    }

    public long encode(BerCoder coder, AbstractData data, TypeInfo info, OutputStream strm)
        throws EncoderException, IOException
    {
        AbstractTime time = (AbstractTime)data;

        try
        {
            // Validation happens before formatting, so an out-of-range value fails without writing
            // anything to the stream.
            if (coder.constraintsEnabled())
                validateTime(time);

            String str = formatTime(time);

            return encodeTime(coder, str, strm);
        }
        catch (BadTimeValueException ex)
        {
            throw new EncoderException(ExceptionDescriptor._bad_time, null, ex.getMessage());
        }
    }

    /**
     * Checks each field against a fixed range and throws on the first violation, naming it. Day is
     * limited to 1–31 for every month, so 31 February passes, and a second value of 60 is
     * rejected. It returns true only when all checks pass.
     */
    boolean validateTime(AbstractTime time)
        throws BadTimeValueException
    {
        int month = time.getMonth();
        if (month < 1 || month > 12)
            throw new BadTimeValueException("Month = " + month);

        int day = time.getDay();
        if (day < 1 || day > 31)
            throw new BadTimeValueException("Day = " + day);

        int hour = time.getHour();
        if (hour < 0 || hour > 23)
            throw new BadTimeValueException("Hour = " + hour);

        int minute = time.getMinute();
        if (minute < 0 || minute > 59)
            throw new BadTimeValueException("Minute = " + minute);

        int second = time.getSecond();
        if (second < 0 || second > 59)
            throw new BadTimeValueException("Second = " + second);

        return true;
    }
}
