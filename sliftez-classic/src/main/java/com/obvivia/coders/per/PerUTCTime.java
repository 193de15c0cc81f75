/*
 * PER coder for UTCTime values, handed out as one shared instance. It converts between values and
 * text through ASN1TimeFormat and casts the value to UTCTime, so any other AbstractTime fails with
 * ClassCastException.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractTime;
import com.obvivia.asn1.UTCTime;
import com.obvivia.util.ASN1TimeFormat;
import com.obvivia.util.BadTimeFormatException;
import com.obvivia.util.BadTimeValueException;

final class PerUTCTime extends PerTime
{
    String formatTime(AbstractTime abstracttime) throws BadTimeValueException
    {
        return ASN1TimeFormat.formatUTCTime((UTCTime)abstracttime);
    }

    static PerCoderPrimitive getInstance()
    {
        return c_primitive;
    }

    AbstractTime parseTime(String s, AbstractTime abstracttime) throws BadTimeFormatException
    {
        return ASN1TimeFormat.parseUTCTime(s, (UTCTime)abstracttime);
    }

    static PerCoderPrimitive c_primitive = new PerUTCTime();

}
