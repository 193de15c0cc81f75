package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.HugeInteger;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Arrays;

/**
 * INTEGER of any size held as a BigInteger. Its contents are big-endian two's-complement octets,
 * the form BigInteger reads and writes directly.
 */
public class BerHugeInteger extends BerPrimitive {
    public static BerHugeInteger c_primitive = new BerHugeInteger();

    protected BerHugeInteger() { }

    /**
     * Decodes an encoded huge integer.
     *
     * @param coder  BerCoder reference.
     * @param value  AbstractData object in which the value will be stored.
     * @param type   BER type specification.
     * @param stream Input stream from which the data is read.
     * @return AbstractData object in which the value was stored.
     */
    public AbstractData decode(BerCoder coder, AbstractData value,
                               TypeInfo type, DecoderInputStream stream)
        throws DecoderException, IOException {
        HugeInteger bi = (HugeInteger)value;
        long contentLength = coder.getLength();

        // Ensure that the encoded length is a valid primitive integer length.
        if (contentLength < 0)
            throw new DecoderException(ExceptionDescriptor._indef_len_prim, null);
        // BER requires at least one content octet, and an empty array would not form a BigInteger.
        if (contentLength == 0)
            throw new DecoderException(ExceptionDescriptor._inval_enc, null);
        // Keeps the length castable to int and within array size limits.
        if (contentLength > Integer.MAX_VALUE - 8)
            throw new DecoderException(ExceptionDescriptor._length_too_long, null);

        // Ensure we are at the primitive (not constructed) encoding.
        if (coder.isConstructed())
            throw new DecoderException(ExceptionDescriptor._expec_prim_fnd_constr,null);

        byte[] b = readContents(stream, (int)contentLength);

        if (coder.tracingEnabled())
            BerDebug.debugOctets(b, coder);
        
        // Convert the encoded octets to a big integer.
        bi.setValue(new BigInteger(b));

        return value;
    }

    /**
     * Reads exactly len octets. The buffer starts at no more than 8192 and doubles as data
     * arrives, so memory follows the octets actually received rather than the declared length.
     * Example: for len 20000 it grows 8192, 16384, 20000.
     */
    private static byte[] readContents(DecoderInputStream stream, int len)
        throws DecoderException, IOException {
        byte[] b = new byte[Math.min(len, 8192)];
        int pos = 0;
        while (pos < len) {
            if (pos == b.length)
                b = Arrays.copyOf(b, (int)Math.min((long)len, 2L * b.length));
            int n = stream.read(b, pos, b.length - pos);
            // End of input before len octets is an invalid encoding.
            if (n < 0)
                throw new DecoderException(ExceptionDescriptor._inval_enc, null);
            pos += n;
        }
        return b;
    }

    /**
     * Encodes a huge integer value.
     *
     * @param coder  BerCoder reference.
     * @param type   BER type specification.
     * @param value  AbstractData object which contains the integer value to encode.
     * @param stream Output stream to which the data is written.
     * @return The number of bytes encoded to the output stream.
     */
    public long encode(BerCoder coder, AbstractData value, 
                                 TypeInfo type, OutputStream stream)
        throws EncoderException, IOException {
        long octets = 0;
        // toByteArray gives the minimal two's-complement form. Example: 128 becomes 00 80 and -1
        // becomes FF.
        byte[] buf = ((HugeInteger)value).bigIntegerValue().toByteArray();
        int  octetsNeeded = buf.length;

        // The length is written here only when definite lengths are not in use.
        if (!coder.usingDefiniteLength()) {
            octets += coder.encodeLength(octetsNeeded, stream);
        }

        if (coder.tracingEnabled())
            BerDebug.debugOctets(buf, coder);

        octets += coder.writeBytes(buf, octetsNeeded, stream);

        return octets;
    }
}
