/*
 * Handles BER coding for UTCTime values. Encoding is done by BerTime. This class defines how a
 * UTCTime is turned into text and parsed back, using ASN1TimeFormat's UTCTime routines.
 */
package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractTime;
import com.obvivia.asn1.UTCTime;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ASN1TimeFormat;
import com.obvivia.util.BadTimeFormatException;
import com.obvivia.util.BadTimeValueException;

import java.io.IOException;
import java.io.OutputStream;

/**
*  This class is used to encode/decode values that are UTCTime ASN.1 types.
 */
public class BerUTCTime extends BerTime {
    public BerUTCTime() {
    }

    public long encode(BerCoder encoder, AbstractData data, TypeInfo tinfo, OutputStream reserved_ostream)
        throws EncoderException, IOException {
        return super.encode(encoder, data, tinfo, reserved_ostream);
    }

    /**
     * theTime must be a UTCTime, or the cast throws ClassCastException.
     */
    final String formatTime(AbstractTime theTime)
        throws BadTimeValueException {
        return ASN1TimeFormat.formatUTCTime((UTCTime)theTime);
    }


    /**
     * parsedTime is cast to UTCTime and passed to the parser with the text. The parser's result is
     * returned unchanged.
     */
    final AbstractTime parseTime(String stringTime, AbstractTime parsedTime)
        throws BadTimeFormatException {
        return ASN1TimeFormat.parseUTCTime(stringTime, (UTCTime)parsedTime);
    }

/* Public statics */
    public static BerUTCTime c_primitive = new BerUTCTime();
}
