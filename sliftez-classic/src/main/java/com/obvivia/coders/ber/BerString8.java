/*
 * Encodes and decodes strings stored as AbstractString16 with one byte per character, including
 * UTF8String values. Decoding and the length encoding are delegated to the coder.
 */
package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractString16;
import com.obvivia.asn1.UTF8String;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;

import java.io.IOException;
import java.io.OutputStream;

public class BerString8 extends BerPrimitive
{
    public static BerString8 c_primitive = new BerString8();

    protected BerString8()
    {
    }

    public AbstractData decode(BerCoder coder, AbstractData data, TypeInfo info, DecoderInputStream strm)
        throws DecoderException, IOException
    {
        AbstractString16    str = (AbstractString16)data;

        // The flag passed to decodeChars is true, except when tracing is enabled and the value is
        // a UTF8String.
        if (coder.tracingEnabled())
            str.setValue(coder.decodeChars(strm, !(str instanceof UTF8String)));
        else
            str.setValue(coder.decodeChars(strm, true));

        return str;
    }

    public long encode(BerCoder coder, AbstractData data, TypeInfo info, OutputStream strm)
        throws EncoderException, IOException
    {
        long size = 0;
        AbstractString16 str = (AbstractString16)data;

        int sz = str.getSize();

        // The first branch writes the length (the character count) and then the characters in
        // order. The other branch writes no length and emits the characters last to first.
        if (coder.usingDefiniteLength() == false)
        {
            size += coder.encodeLength(sz, strm);

            for (int i = 0; i < sz; ++i)
            {
                // The cast keeps only the low 8 bits of each character. For example, 0x0141 is
                // written as 41.
                strm.write((byte)str.getChar(i));
                ++size;
            }
        }
        else
        {
            for (int i = sz - 1; i >= 0; --i)
            {
                strm.write((byte)str.getChar(i));
                ++size;
            }
        }

        // Tracing runs after the bytes are written; UTF8String values are traced as octets and
        // other strings as text.
        if (coder.tracingEnabled())
        {
            if (str instanceof UTF8String)
                BerDebug.debugOctets(str.stringValue(), coder);
            else
                BerDebug.debugString(str.stringValue(), coder);
        }

        return size;
    }
}
