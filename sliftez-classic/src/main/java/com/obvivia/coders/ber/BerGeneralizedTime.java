package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractTime;
import com.obvivia.asn1.GeneralizedTime;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ASN1TimeFormat;
import com.obvivia.util.BadTimeFormatException;
import com.obvivia.util.BadTimeValueException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * GeneralizedTime via ASN1TimeFormat. It adds a millisecond range check to the shared time
 * validation.
 */
public class BerGeneralizedTime extends BerTime {
    // A shared primitive instance is created to simplify the internal operations.
    static BerGeneralizedTime c_primitive = new BerGeneralizedTime();

    /**
     * encode
     * 
     * @param coder
     * @param data
     * @param metaData
     * @param out
     * @return long
     * @exception IOException,
     *                EncoderException
     */
    public long encode(BerCoder coder, AbstractData data, TypeInfo metaData, OutputStream out)
    throws EncoderException, IOException {
        return super.encode(coder, data, metaData, out);
    }

    /**
     * formatTime
     * 
     * @param value
     * @return String
     * @throws BadTimeValueException
     */
    final String formatTime(AbstractTime value) throws BadTimeValueException {
        return ASN1TimeFormat.formatGeneralizedTime((GeneralizedTime) value);
    }

    /**
     * parseTime
     * 
     * @param value
     * @param time
     * @return AbstractTime
     * @throws BadTimeFormatException
     */
    final AbstractTime parseTime(String value, AbstractTime time) throws BadTimeFormatException {
        return ASN1TimeFormat.parseGeneralizedTime(value, (GeneralizedTime) time);
    }

    /**
     * validateTime
     * 
     * @param time
     * @return boolean
     * @throws BadTimeValueException
     */
    final boolean validateTime(AbstractTime time) throws BadTimeValueException {
        int millis = ((GeneralizedTime) time).getMillisecond();
        // Milliseconds must be 0 to 999 before the common checks run. Any other value throws with
        // that value in the message.
        if (millis >= 0 && millis <= 999) {
            return super.validateTime(time);
        }
        throw new BadTimeValueException("Millisecond = " + millis);
    }
}
