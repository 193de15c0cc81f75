package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractReal;
import com.obvivia.asn1.DecimalReal;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;
import com.obvivia.util.NRxReal;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * {@link com.obvivia.coders.ber.BerCoder} class which provides
 * BER/DER rules for {@link com.obvivia.asn1.DecimalReal} objects.
 *
 * @see com.obvivia.asn1.DecimalReal
 */
public class BerDecimalReal extends BerReal {

    /**
     * This class holds no fields, so one shared instance serves all calls.
     */
    public static BerDecimalReal c_primitive = new BerDecimalReal();

    /**
     * This format octet marks the contents as an NR3 decimal string.
     */
    protected static final int cDECIMAL_NR3 = 0x03;

    protected BerDecimalReal() {
        super();
    }

    public long encode(BerCoder coder, AbstractData data, TypeInfo info, OutputStream out) throws EncoderException,
            IOException {
        String s;
        long totalBytes = 0;
        s = ((AbstractReal) data).decimalValue();
        // An infinity is a single content octet: 0x40 for plus and 0x41 for minus. The length is
        // written here only in indefinite mode, and the return counts it plus that one octet.
        if (s.equals(DecimalReal.PLUS_INFINITY.decimalValue())) {
            if (!coder.usingDefiniteLength()) {
                totalBytes += coder.encodeLength(1L, out);
            }
            if (coder.tracingEnabled()) {
                coder.trace(new BerTraceContents("PLUS-INFINITY"));
            }
            out.write(cREAL_PLUS_INFINITY);
            return (totalBytes + 1);
        }
        else if (s.equals(DecimalReal.MINUS_INFINITY.decimalValue())) {
            if (!coder.usingDefiniteLength()) {
                totalBytes += coder.encodeLength(1L, out);
            }
            if (coder.tracingEnabled()) {
                coder.trace(new BerTraceContents("MINUS-INFINITY"));
            }
            out.write(cREAL_MINUS_INFINITY);
            return (totalBytes + 1);
        }

        // convert the decimal value to a canonical decimal string
        String nrs = toCanonicNR3(s);
        if (nrs == null) {
            throw new EncoderException(ExceptionDescriptor._inval_dec_real, null, s);
        }
        // Zero has empty contents, so only a zero length is written, and only in indefinite mode.
        if (nrs.equals("0")) {
            if (!coder.usingDefiniteLength()) {
                totalBytes += coder.encodeLength(0L, out);
            }
            if (coder.tracingEnabled()) {
                coder.trace(new BerTraceContents("0.0"));
            }
            return (totalBytes);
        }

        int length = nrs.length();
        if (!coder.usingDefiniteLength()) {
            // write out the record length
            totalBytes += coder.encodeLength(length + 1, out);
            // write the Trace Contents in the proper position
            if (coder.tracingEnabled()) {
                coder.trace(new BerTraceContents(nrs));
            }
            out.write(cDECIMAL_NR3);
            totalBytes++;
            // write out the characters of the NR3 string
            for (int i = 0; i < length; i++) {
                out.write(nrs.charAt(i));
                totalBytes++;
            }
        }
        else {
            // write the Trace Contents in the proper position
            if (coder.tracingEnabled()) {
                coder.trace(new BerTraceContents(nrs));
            }
            // write out the characters of the NR3 string, in reverse order
            for (int i = 0; i < length; i++) {
                out.write(nrs.charAt(length - i - 1));
                totalBytes++;
            }
            out.write(cDECIMAL_NR3);
            totalBytes++;
        }
        return (totalBytes);
    }

    /**
     * Convert the value to a canonical NR3 string
     */
    String toCanonicNR3(String s) {
        try {
            NRxReal sfv = new NRxReal(s);
            if (sfv.isZero()) {
                return ("0");
            }
            sfv.normalize();
            StringBuffer resultSb = new StringBuffer(sfv.getMantissa() + "." + "E");
            // adjust the exponent by the scale of the mantissa
            int oldScale = sfv.getScale();
            String exponent = sfv.getExponent();
            if (oldScale != 0) {
                // if exponent is < 9 characters
                if (exponent.length() < 9) {
                    long expLong = Long.parseLong(exponent);
                    expLong -= oldScale;
                    exponent = Long.toString(expLong);
                }
                // if exponent is >= 9 characters
                else {
                    BigInteger bigExp = new BigInteger(exponent);
                    BigInteger sc = new BigInteger(Integer.toString(-oldScale));
                    bigExp = bigExp.add(sc);
                    exponent = bigExp.toString();
                }
            }
            // a zero exponent is written as +0
            if (exponent.equals("0")) {
                resultSb.append("+0");
            }
            else {
                resultSb.append(exponent);
            }
            return (resultSb.toString());

        }
        catch (Exception e) {
            // not a valid decimal value
        }
        return (null);
    }

}
