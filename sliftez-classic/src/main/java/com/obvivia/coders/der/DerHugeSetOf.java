package com.obvivia.coders.der;

import com.obvivia.asn1.AbstractData;
import com.obvivia.coders.EncoderException;
import com.obvivia.coders.ber.BerCoder;
import com.obvivia.coders.ber.BerHugeContainer;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This is the coder class for encoding and decoding an instance of
 * HugeSetOf with the Distinguished Encoding Rules (DER).
 * 
 * 
 */
public class DerHugeSetOf extends BerHugeContainer {
    /**
     * This field contains an instance of the DerHugeSetOf class which is used
     * to perform primitive encoding for the type.
     */
    public static DerHugeSetOf c_primitive = new DerHugeSetOf();

    /**
     * Constructor for the DerHugeSetOf class.
     */
    protected DerHugeSetOf() {
	super();
    }

    /**
     * Encoding of huge SET OF values is not supported with DER; this
     * method always throws an EncoderException.
     */
    public long encode(BerCoder coder, AbstractData source, TypeInfo typeInfo,
            OutputStream out) throws EncoderException, IOException {
        // DER has no huge SET OF encoding, so every call fails with this descriptor and nothing is
        // written to out.
        throw new EncoderException(ExceptionDescriptor._der_huge_setof, null);
    }
}
