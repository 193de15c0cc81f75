/*
 * Encodes and decodes strings of 32-bit character codes, four bytes per code, big-endian in the
 * forward direction. decode4ByteChars handles both primitive and constructed contents and returns
 * the codes as an int array.
 */
package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractString32;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.OutputStream;

public class BerString32 extends BerPrimitive
{
    public static BerString32 c_primitive = new BerString32();

    protected BerString32()
    {
    }

    public AbstractData decode(BerCoder coder, AbstractData data, TypeInfo info, DecoderInputStream strm)
        throws DecoderException, IOException
    {
        AbstractString32    str = (AbstractString32)data;

        str.setValue(decode4ByteChars(coder, strm));

        return str;
    }


    /**
     * Parses a 32-bit character string (e.g. UniversalString) contents
     * from the input stream and returns the value as an array of integers.
     */
    public int[]    decode4ByteChars(BerCoder coder, DecoderInputStream strm)
        throws DecoderException, IOException
    {
        // In the primitive form, the contents are read directly into a buffer sized from the
        // coder's length. Negative lengths, or lengths too large for an array, are rejected before
        // allocation.
        if (!coder.isConstructed())
        {
            long len = coder.getLength();
            if (len < 0 || len > Integer.MAX_VALUE)
                throw new DecoderException(ExceptionDescriptor._inval_enc, null, "Length = " + len);
            byte[] buf = new byte[(int)len];
            strm.read(buf);

            if (coder.tracingEnabled())
                BerDebug.debugOctets(buf, 0, (int)len, coder);

            // Four bytes make one code, so an 8-byte buffer gives capacity for 2 codes.
            String32Converter conv = new String32Converter((int)len / 4);
            conv.write(buf);

            return conv.toIntArray();
        }

        // In the constructed form, coder.decodeBytes collects the contents into one array, which
        // is then converted the same way as in the primitive case.
        byte[]  bytes = coder.decodeBytes(strm, false, true);
        String32Converter conv = new String32Converter(bytes.length / 4);
        conv.write(bytes);
        return conv.toIntArray();
    }


    public long encode(BerCoder coder, AbstractData data, TypeInfo info, OutputStream strm)
        throws EncoderException, IOException
    {
        long size = 0;
        AbstractString32 str = (AbstractString32)data;

        int sz = str.getSize();
        int code;

        // The first branch writes the length (4 × size), then each code most significant byte
        // first. The other branch writes no length and emits everything in reverse. For the code
        // 0x0001F600, this gives 00 01 F6 00 versus 00 F6 01 00.
        if (coder.usingDefiniteLength() == false)
        {
            size += coder.encodeLength(sz * 4, strm);

            if (coder.tracingEnabled())
                BerDebug.debugWideChars(str.intArrayValue(), 0, sz, coder);

            for (int i = 0; i < sz; ++i)
            {
                code = str.getChar(i);
                strm.write((byte)(code >> 24));
                strm.write((byte)(code >> 16));
                strm.write((byte)(code >> 8));
                strm.write((byte)code);

                size += 4;
            }
        }
        else
        {
            if (coder.tracingEnabled())
                BerDebug.debugWideChars(str.intArrayValue(), 0, sz, coder);

            for (int i = sz - 1; i >= 0; --i)
            {
                code = str.getChar(i);
                strm.write((byte)code);
                strm.write((byte)(code >> 8));
                strm.write((byte)(code >> 16));
                strm.write((byte)(code >> 24));

                size += 4;
            }
        }

        // The returned size counts content bytes, plus length octets in the first branch.
        return size;
    }
}
