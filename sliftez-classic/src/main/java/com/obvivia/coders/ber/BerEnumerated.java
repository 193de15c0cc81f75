package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.Enumerated;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.OutputStream;

class BerEnumerated extends BerPrimitive{
    // A shared primitive instance is created to simplify the internal operations.

    static BerEnumerated c_primitive = new BerEnumerated();

    /**
     * This constructor is protected so only the static instance within this class is allowed.
     * 
     */

    protected BerEnumerated() {
        super();
    }

    /**
     * decode
     * 
     * @param coder
     * @param data
     * @param metaData
     * @param in
     * @return AbstractData
     * @exception IOException,
     *                DecoderException
     */

    public AbstractData decode(BerCoder coder, AbstractData data, TypeInfo metaData,
            DecoderInputStream in) throws DecoderException, IOException {

        // A value matching no enumerator falls back to the type's unknown enumerator. If there is
        // none, the value is rejected with _not_enumerated.
        long val = coder.decodeInt(in);

        Enumerated result = ((Enumerated) data).lookupValue(val);

        // if the enumerated value is unknown, we look to see if 
        // an extra value has been defined. If not, we return the
        // not_enumerated error

        if (result == null) {
            result = ((Enumerated) data).getUnknownEnumerator();
            if (result == null) {
                throw new DecoderException(ExceptionDescriptor._not_enumerated, null);
            }
        }

        if (coder.tracingEnabled()){
            coder.trace(new BerTraceContents(result.longValue()));
        }

        return result;
    }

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
        long cntr = 0L;

        // The value is read before the unknown-enumerator check, but it is never written for an
        // unknown enumerator.
        long val = ((Enumerated) data).longValue();

        // If we are encoding an unknown enumerator, we generate a error

        if (((Enumerated) data).isUnknownEnumerator()){
            throw new EncoderException(ExceptionDescriptor._not_enumerated, null);
        }
        // Minimal two's-complement size: 127 and -128 take 1 octet, while 128 and -129 take 2.
        byte numBytes = 1;
        long tmpVal = (val < 0) ? ~val : val;
        tmpVal >>= 7;
        while (tmpVal != 0) {
            tmpVal >>= 8;
            numBytes++;
        }

        // The length is written here only outside definite-length mode.
        if (!coder.usingDefiniteLength()) {
            cntr += coder.encodeLength(numBytes, out);
        }

        // Trace the contents if enabled.
        if (coder.tracingEnabled()) {
            coder.trace(new BerTraceContents(val));
        }

        cntr += coder.writeInt(out, numBytes, val);

        return cntr;

    }

}
