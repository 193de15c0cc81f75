package com.obvivia.util;

import com.obvivia.asn1.AbstractTime;
import com.obvivia.asn1.GeneralizedTime;
import com.obvivia.asn1.UTCTime;

/**
 * Parser and formatter for <code>GeneralizedTime</code> and <code>UTCTime</code>
 * ASN.1 types.
 */
public class ASN1TimeFormat
{
    //
    // Lexer token types
    //

    /**
     * Token type for a group of decimal digits.
     */
    static final int T_NUMBER = 0;

    /**
     * Token type for a + or - sign.
     */
    static final int T_SIGN = 1;

    /**
     * Token type for the 'Z'.
     */
    static final int T_Z = 2;

    /**
     * Token type for a period or comma.
     */
    static final int T_DOT = 3;

    /**
     * Token type for the end of string.
     */
    static final int T_EOF = 4;

    /**
     * Token type for an invalid character.
     */
    static final int T_UNKNOWN = 5;

    //
    // Methods
    //

    /**
     * Append time differential notation to a string buffer.
     * This is +HHMM or -HHMM; nothing is appended for a zero differential.
     */
    static final void appendDifferential(StringBuffer buf,
                                         int minuteDifferential)
        throws BadTimeValueException
    {
        // Zero appends nothing, so a non-UTC GeneralizedTime with a zero differential gets no
        // suffix. Example: -330 appends "-0530". More than 99 hours does not fit the two-digit
        // width and is rejected.
        int valueDifferential = minuteDifferential;
        if (valueDifferential < 0) {
            buf.append('-');
            valueDifferential = -valueDifferential;
        } else if (valueDifferential > 0) {
            buf.append('+');
        }    // else
        if (valueDifferential > 0) {
            int x1 = valueDifferential / 60;
            int x2 = valueDifferential % 60;
            if (!appendNumber(buf, x1, 2) || !appendNumber(buf, x2, 2))
                throw new BadTimeValueException("Minute differential = " + minuteDifferential);
        }    // if
    }    // appendDifferential()

    /**
     * Append the list of two-digit numbers month-day-hour-minute-second
     */
    static final void appendMDHMS(StringBuffer buf, AbstractTime av)
        throws BadTimeValueException
    {
        // Append month
        int x = av.getMonth();
        // appendNumber limits each field to 0 through 99 and pads it to two digits, so 7 is
        // written as "07".
        if (!appendNumber(buf, x, 2))
            throw new BadTimeValueException("Month = " + x);

        // Append day
        x = av.getDay();
        if (!appendNumber(buf, x, 2))
            throw new BadTimeValueException("Day = " + x);

        // Append hour
        x = av.getHour();
        if (!appendNumber(buf, x, 2))
            throw new BadTimeValueException("Hour = " + x);

        // Append minute
        x = av.getMinute();
        if (!appendNumber(buf, x, 2))
            throw new BadTimeValueException("Minute = " + x);

        // Append second
        x = av.getSecond();
        if (!appendNumber(buf, x, 2))
            throw new BadTimeValueException("Second = " + x);
    }    // appendMDHMS()

    /**
     * Append a zero-padded decimal number string; negative numbers and
     * numbers wider than the given width are rejected.
     */
    static final boolean appendNumber(StringBuffer buf, int x, int minWidth)
    {
        // If negative, return false
        if (x < 0)
            return false;

        // Turn into a string
        String s = Integer.toString(x);

        // Get the string length
        int ii = s.length();

        // If the string is longer than width, return false
        if (ii > minWidth)
            return false;

        // Append leading zeroes
        for (int i = ii; i < minWidth; i++)
            buf.append('0');

        // Append the numeric value
        buf.append(s);

        // buf is changed only on success, and a rejected value appends nothing. minWidth acts as
        // the exact width. Example: (7, 2) appends "07", while (123, 2) returns false.
        return true;
    }    // appendNumber()

    /**
     * Examine a <code>GeneralizedTime</code> value and convert it to a
     * standard <code>GeneralizedTime</code> format.
     * @return the string representation of the time
     * @see AbstractTime#getMillisecond
     * @see #parseGeneralizedTime
     */
    public static final String formatGeneralizedTime(GeneralizedTime tv)
        throws BadTimeValueException
    {
        StringBuffer buf = new StringBuffer();

        // Append year
        int y = tv.getYear();
        // The year must be 0 through 9999 and is zero-padded to four digits.
        if (!appendNumber(buf, y, 4))
            throw new BadTimeValueException("Year = " + y);

        // Append the remainder of the date fields
        appendMDHMS(buf, tv);

        // Append the fractional portion
        int fraction = tv.getMillisecond();
        // Trailing zeros are dropped, so 500 ms gives ".5", 120 gives ".12" and 7 gives ".007".
        // Zero writes no fraction. A value of 1000 or more leaves more digits than accuracy allows
        // and is rejected.
        if (fraction > 0) {
            // Drop trailing zeros of the fraction
            int accuracy = 3;   // decimal digits of accuracy
            buf.append('.');
            while ((fraction % 10) == 0) {
                fraction /= 10;
                --accuracy;
            }    // while
            if (!appendNumber(buf, fraction, accuracy))
                throw new BadTimeValueException("Millisecond = " + fraction);
        } else if (fraction < 0) {
            throw new BadTimeValueException("Millisecond = " + fraction);
        }    // else

        // Append ASN.1 characters signaling UTC or the time differential
        if (tv.getIsUTCTime()) {
            // The UTC flag decides the suffix, and the differential is ignored when the flag is
            // set.
            buf.append('Z');
        } else {
            appendDifferential(buf, tv.getMinuteDifferential());
        }    // else

        return buf.toString();
    }    // formatGeneralizedTime()

    /**
     * Examine a <code>UTCTime</code> value  and convert
     * it to a standard UTC time format string
     * @return the string representation of the time
     */
    public static final String formatUTCTime(UTCTime tv)
        throws BadTimeValueException
    {
        StringBuffer buf = new StringBuffer();

        // Append year from 0 to 99
        int y = tv.getYear();
        // Only the last two year digits are kept, so a year of 123 writes "23".
        if ((y < 0) || !appendNumber(buf, (y % 100), 2))
            throw new BadTimeValueException("Year = " + y);

        // Append the remainder of the date fields
        appendMDHMS(buf, tv);

        // Append ASN.1 characters signaling UTC time
        y = tv.getMinuteDifferential();
        // Unlike GeneralizedTime, a zero differential is what selects the 'Z' suffix here.
        if (y == 0)
            buf.append('Z');
        else
            appendDifferential(buf, y);

        return buf.toString();
    }    // formatUTCTime()

    /** 
     * Perform lexical analysis.
     */
    static final int nextToken(String s,
                               int position,
                               int end)
    {
        // Both '.' and ',' count as decimal marks. Reading at or past end gives T_EOF rather than
        // an exception.
        if (position < end) {
            char ch = s.charAt(position);
            if ((ch >= '0') && (ch <= '9')) {
                return T_NUMBER;
            } else if ((ch == '.') || (ch == ',')) {
                return T_DOT;
            } else if ((ch == '+') || (ch == '-')) {
                return T_SIGN;
            } else if (ch == 'Z') {
                return T_Z;
            } else {
                return T_UNKNOWN;
            }    // else if else
        } else {
            return T_EOF;
        }    // else
    }    // nextToken()

    /**
     * Parse a String value to a <code>GeneralizedTime</code> object.
     * The string is expected to be of the form
     * <em>yyyymmdd[hh[mm[ss]]][.fff][Z|+hhmm|-hhmm]</em>
     * with no extra characters before or after this form.
     * @return a reference to the <code>time</code>
     * @exception BadTimeFormatException bad <code>GeneralizedTime</code> string
     */
    public static final GeneralizedTime parseGeneralizedTime(String s,
                                                             GeneralizedTime time)
        throws BadTimeFormatException
    {
        // Read the time fields, starting at position zero
        int position = 0;

        // These variables are set from parsing the string
        int y = 0;
        int m = 0;
        int D = 0;
        int h = 0;
        int M = 0;
        int S = 0;
        int t = 0;
        int minuteDifferential = 0;
        boolean isUTC = false;

        // Determine the length once and for all
        int len = s.length();

        // Year, month and day are mandatory fixed-width fields, and readNumber throws when the
        // digits run out. After them, position is 8.
        try {
            // Read the year
            y = readNumber(s, position, 4, len);
            position += 4;

            // Read the month
            m = readNumber(s, position, 2, len);
            position += 2;

            // Read the day
            D = readNumber(s, position, 2, len);
            position += 2;

            // Read the hour
            int tokenType = nextToken(s, position, len);
            // Hour, minute and second are each optional, but a field can appear only after the one
            // before it. position therefore ends at 8, 10, 12 or 14.
            if (tokenType == T_NUMBER) {
                // Hour is present
                h = readNumber(s, position, 2, len);
                position += 2;

                // Read the minute
                tokenType = nextToken(s, position, len);
                if (tokenType == T_NUMBER) {
                    // Minute is present
                    M = readNumber(s, position, 2, len);
                    position += 2;

                    // Read the second
                    tokenType = nextToken(s, position, len);
                    if (tokenType == T_NUMBER) {
                        // Seconds are present
                        S = readNumber(s, position, 2, len);
                        position += 2;

                        // Read the fraction if any
                        tokenType = nextToken(s, position, len);
                    }    // if
                }    // if
            }    // if

            if (tokenType == T_DOT) {
                // Read the millisecond value
                // Place read position past the dot
                position++;
                int nextPosition = position;
                for (;;) {
                    tokenType = nextToken(s, nextPosition, len);
                    if (tokenType != T_NUMBER) {
                        break;
                    } else {
                        nextPosition++;
                    }    // else
                }    // for
                // Every digit after the mark is consumed. At most maxDigitsAccuracy + 1 of them
                // are read, the extra one being used for rounding, and any digits beyond that are
                // truncated.
                int millisecondsAccuracy = nextPosition - position;
                int maxValue;
                int maxDigitsAccuracy;
                // The position of the fraction tells which field it belongs to
                switch (position) {
                    case 9: // day.fraction
                        // Seven digits of a day are units of 8.64 ms. Six digits of an hour are
                        // 3.6 ms, four of a minute are 6 ms, and three of a second are 1 ms.
                        maxDigitsAccuracy = 7;
                        maxValue = 24 * 3600 * 1000 - 1;
                        break;
                    case 11: // hour.fraction
                        maxDigitsAccuracy = 6;
                        maxValue = 3600 * 1000 - 1;
                        break;
                    case 13: // hour:minute.fraction
                        maxDigitsAccuracy = 4;
                        maxValue = 60 * 1000 - 1;
                        break;
                    default:
                        maxDigitsAccuracy = 3; // decimal digits of millisecond accuracy
                        maxValue = 999;
                        break;
                }    // switch
                if (millisecondsAccuracy > maxDigitsAccuracy + 1) {
                    // Dumping extra depth
                    millisecondsAccuracy = maxDigitsAccuracy + 1;
                }    // if

                // Next we must zero pad up to the significance of second or minute
                t = readNumber(s, position, millisecondsAccuracy, len);

                // The digits are padded to maxDigitsAccuracy, so t is in units of the last digit
                // place. Example: after the hour, ".5" becomes 500000.
                for (int i = 0; i < (maxDigitsAccuracy - millisecondsAccuracy); i++)
                    t = t * 10;

                // Next we convert to milliseconds, rounding correctly
                switch (position) {
                    // For a day, 8.64 * t is formed as 8t + 16t/25 with rounding. With the extra
                    // digit, t is in units of 0.864 ms. Splitting it into 4t/5 + 8t/125 avoids
                    // forming 864 * t, which would overflow an int for eight digits.
                    case 9: // day.fraction
                        if (millisecondsAccuracy > maxDigitsAccuracy)
                            t = 4 * t / 5 + 8 * t / 125
                                + (25 * (4 * t % 5) + 8 * t % 125 + 62) / 125;
                        else
                            t = 8 * t + (16 * t + 12) / 25;
                        break;
                    case 11: // hour.fraction
                        // Hour units are 3.6 ms, or 0.36 ms with the extra digit, and both are
                        // rounded.
                        if (millisecondsAccuracy > maxDigitsAccuracy)
                            t = (9 * t + 12) / 25;
                        else
                            t = (18 * t + 2) / 5;
                        break;
                    case 13: // hour:minute.fraction
                        // Minute units are 6 ms, or 0.6 ms with the extra digit.
                        if (millisecondsAccuracy > maxDigitsAccuracy)
                            t = (3 * t + 2) / 5;
                        else
                            t = 6 * t;
                        break;
                    default:
                        // Three digits are already milliseconds, and a fourth digit is rounded
                        // away.
                        if (millisecondsAccuracy > maxDigitsAccuracy)
                            t = (t + 5) / 10;
                        break;
                }    // switch

                // Clamp milliseconds and leave extra digits in seconds, minutes or hours
                if (t > maxValue)
                    t = maxValue;
                // After clamping, t stays below one whole unit of the field the fraction belongs
                // to, so the carries below never overflow that field.
                int fraction = t;
                t = fraction % 1000;    // millisecond
                // Carries go only into fields absent from the text, which are still zero. Example:
                // ".5" after the hour is 1800000 ms, giving millisecond 0, second 0 and minute 30.
                if (position <= 13) {
                    fraction /= 1000;
                    S += fraction % 60;     // second
                }    // if
                if (position <= 11) {
                    fraction /= 60;
                    M += fraction % 60;     // minute
                }    // if
                if (position <= 9) {
                    h += fraction / 60 % 24;    // hour
                }    // if

                // Read if there is another token
                position = nextPosition;
                tokenType = nextToken(s, position, len);
            }    // if

            // Without a suffix the time is local, so isUTC stays false and the differential stays
            // 0.
            if (tokenType == T_Z) {
                // Marked UTC time by 'Z'
                isUTC = true;
                position++;
            } else if (tokenType == T_SIGN) {
                // Marked non UTC time by + or - sign
                boolean neg = (s.charAt(position) == '-');
                // A differential is exactly four digits, hours then minutes, so "-0130" gives -90.
                position++;
                minuteDifferential = readNumber(s, position, 2, len);
                minuteDifferential *= 60;
                minuteDifferential += readNumber(s, position + 2, 2, len);
                if (neg)
                    minuteDifferential = -minuteDifferential;
                position += 4;
            } else if (tokenType != T_EOF) {
                throw new BadTimeFormatException("position " + position +
                    ": unexpected character '" + s.charAt(position) + "'");
            }    // else

            // check if there are extra characters at the end of the time
            if (position != len) {
                // Any text after the suffix is rejected.
                throw new BadTimeFormatException("position " + len +
                    ": unexpected extra characters");
            }    // if

            // Fields are set only after the whole string is accepted, so a failed parse leaves
            // time unchanged.
            time.setYear(y);
            time.setMonth(m);
            time.setDay(D);
            time.setHour(h);
            time.setMinute(M);
            time.setSecond(S);
            time.setMinuteDifferential(minuteDifferential);
            time.setMillisecond(t);
            time.setIsUTCTime(isUTC);
            return time;
        } catch (NumberFormatException p) {
            // readNumber reports bad or missing digits as NumberFormatException. Callers see only
            // a BadTimeFormatException with the same message.
            throw new BadTimeFormatException(p.getMessage());
        }    // catch
    }    // parseGeneralizedTime()

    /**
     * Read a UTC time from a String value.  The string value is expected to
     * be of the form: <em>yymmddhhmm[ss](Z|+hhmm|-hhmm)</em>
     * @param s is the string to be parsed
     * @param av is the <code>UTCTime</code> value that is to be modified
     * @return a reference to the <code>UTCTime</code> <code>av</code>
     * @exception BadTimeFormatException illegal time format.
     */
    public static final UTCTime parseUTCTime(String s, UTCTime av)
        throws BadTimeFormatException
    {
        // Read the time fields, starting at position zero
        int position = 0;

        // These variables are set from parsing the string
        int y = 0;
        int m = 0;
        int D = 0;
        int h = 0;
        int M = 0;
        int S = 0;
        int minuteDifferential = 0;
        int tokenType;

        // Determine the length once and for all
        int len = s.length();

        try {
            // Read the year
            y = readNumber(s, position, 2, len);
            position += 2;

            // Read the month
            m = readNumber(s, position, 2, len);
            position += 2;

            // Read the day
            D = readNumber(s, position, 2, len);
            position += 2;

            // Read the hour
            h = readNumber(s, position, 2, len);
            position += 2;

            // Read the minute
            M = readNumber(s, position, 2, len);
            position += 2;

            // Read the seconds if present
            tokenType = nextToken(s, position, len);
            // Unlike GeneralizedTime, hour and minute are mandatory here, and only the seconds are
            // optional.
            if (tokenType == T_NUMBER) {
                S = readNumber(s, position, 2, len);
                position += 2;
                tokenType = nextToken(s, position, len);
            }    // if

            // Read the time differential
            if (tokenType == T_Z) {
                // It's UTC time explicitly, signaled by a Z
                minuteDifferential = 0;
                ++position;
            } else if (tokenType == T_SIGN) {
                // It's a time differential signaled by a sign
                boolean neg = (s.charAt(position) == '-');
                position++;
                minuteDifferential = readNumber(s, position, 2, len);
                minuteDifferential *= 60;
                minuteDifferential += readNumber(s, position + 2, 2, len);
                if (neg)
                    minuteDifferential = -minuteDifferential;
                position += 4;
            } else if (tokenType == T_EOF) {
                // A UTC time must end with 'Z' or a differential.
                throw new BadTimeFormatException("position " + position +
                    ": unexpected end of string");
            } else {
                throw new BadTimeFormatException("position " + position +
                    ": unexpected character '" +
                    s.charAt(position) + "'");
            }    // else

            // check if there are extra characters at the end of the time
            if (position != len) {
                throw new BadTimeFormatException("position " + len +
                    ": unexpected extra characters");
            }    // if
        } catch (NumberFormatException p) {
            throw new BadTimeFormatException(p.getMessage());
        }    // catch

        // Millisecond and the UTC flag are not set here. A failed parse throws before this point
        // and leaves av unchanged.
        av.setYear(y);
        av.setMonth(m);
        av.setDay(D);
        av.setHour(h);
        av.setMinute(M);
        av.setSecond(S);
        av.setMinuteDifferential(minuteDifferential);

        return av;
    }    // parseUTCTime()

    /** 
     * Read a fixed number of decimal digits as a non-negative integer value
     */
    static final int readNumber(String s, int position, int numDigits, int length)
        throws NumberFormatException
    {
        // The length check runs first, so charAt never reads past the end. Up to nine digits fit
        // an int, and the widest read here is eight fraction digits.
        int r = 0;

        // Fail if there aren't enough digits hanging around
        if ((position + numDigits) > length)
            throw new NumberFormatException("position " + length +
                ": need more digits");

        // Loop over numDigits and interpret, assuming a base-10 number system
        for (int i = 0; i < numDigits; i++) {
            char c = s.charAt(position + i);
            int d = Character.digit(c, 10);
            if (d == -1)
                throw new NumberFormatException("position " + (position + i) +
                    ": unexpected character '" + c + "'");
            r = (r * 10) + d;
        }    // for

        return r;
    }    // readNumber()
}    // class ASN1TimeFormat
