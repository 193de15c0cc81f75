package com.obvivia.coders.der;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.UTCTime;
import com.obvivia.coders.EncoderException;
import com.obvivia.coders.ber.BerCoder;
import com.obvivia.coders.ber.BerUTCTime;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This is the base class for encoding and decoding an instance of
 * DerUTCTime with the Distinguished Encoding Rules (DER).
 * 
 * 
 */
public class DerUTCTime extends BerUTCTime {
    /**
     * This field contains an instance of the DerUTCTime class which is
     * used to perform primitive encoding for the type.
     */
    public static DerUTCTime c_primitive = new DerUTCTime();

    /**
     * Constructor for the DerUTCTime class.
     */
    protected DerUTCTime()
    {
	super();
    }
    
    /**
     * DER UTC Times have minuteDifferential == 0 for Zulu time only.
     * 
     */
    public long encode(BerCoder coder, AbstractData source, TypeInfo typeInfo,
            OutputStream out) throws EncoderException, IOException {
        UTCTime utc = (UTCTime) source;
        // DER allows only Zulu time, so any nonzero minute differential is rejected before
        // anything is written.
        if (utc.getMinuteDifferential() != 0)
            throw new EncoderException(ExceptionDescriptor._bad_der_time, null);
        return super.encode(coder, source, typeInfo, out);
    }
}
