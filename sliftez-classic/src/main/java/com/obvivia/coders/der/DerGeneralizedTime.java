/*
 * Encodes a GeneralizedTime under DER only when the value reports itself as UTC time, passing it
 * unchanged to the BER encoder; any other value fails with the bad-DER-time error.
 */
package com.obvivia.coders.der;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.GeneralizedTime;
import com.obvivia.coders.EncoderException;
import com.obvivia.coders.ber.BerCoder;
import com.obvivia.coders.ber.BerGeneralizedTime;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.OutputStream;

public class DerGeneralizedTime extends BerGeneralizedTime
{

    protected DerGeneralizedTime()
    {
    }

    public long encode(BerCoder coder, AbstractData value, TypeInfo info, OutputStream ostream)
        throws EncoderException, IOException
    {
        // The check only reads getIsUTCTime; the value is never converted.
        if(((GeneralizedTime)value).getIsUTCTime())
            return super.encode(coder, value, info, ostream);
        else
            throw new EncoderException(ExceptionDescriptor._bad_der_time, null);
    }

    public static DerGeneralizedTime c_primitive = new DerGeneralizedTime();

}
