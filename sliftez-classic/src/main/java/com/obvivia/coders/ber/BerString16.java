/*
 * Encodes and decodes strings of 16-bit characters, two bytes per character, with decoding
 * delegated to the coder.
 */
package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractString16;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;

import java.io.IOException;
import java.io.OutputStream;

public class BerString16 extends BerPrimitive
{
    public static BerString16 c_primitive = new BerString16();

    protected BerString16()
    {
    }

    public AbstractData decode(BerCoder coder, AbstractData data, TypeInfo info, DecoderInputStream strm)
        throws DecoderException, IOException
    {
        AbstractString16    str = (AbstractString16)data;

        // coder.decode2ByteChars reads the contents and builds the character data that is stored
        // into the string.
        str.setValue(coder.decode2ByteChars(strm));

        return str;
    }

    public long encode(BerCoder coder, AbstractData data, TypeInfo info, OutputStream strm)
        throws EncoderException, IOException
    {
        long    size = 0;
        AbstractString16    str = (AbstractString16)data;

        int sz = str.getSize();
        int ch;

        // The first branch writes the length (2 × size), then each character high byte first. The
        // other branch writes no length and emits bytes in exactly reverse order. For "AB", the
        // first branch gives 00 41 00 42 and the other gives 42 00 41 00.
        if (coder.usingDefiniteLength() == false)
        {
            size += coder.encodeLength(sz * 2, strm);

            if (coder.tracingEnabled())
                BerDebug.debugWideChars(str.stringValue(), 0, sz, coder);

            for (int i = 0; i < sz; ++i)
            {
                ch = str.getChar(i);
                strm.write((byte)(ch >> 8));
                strm.write((byte)ch);

                size += 2;
            }
        }
        else
        {
            if (coder.tracingEnabled())
                BerDebug.debugWideChars(str.stringValue(), 0, sz, coder);

            for (int i = sz - 1; i >= 0; --i)
            {
                ch = str.getChar(i);
                strm.write((byte)ch);
                strm.write((byte)(ch >> 8));
                size += 2;
            }
        }

        // The count includes the length octets only in the first branch.
        return size;
    }
}
