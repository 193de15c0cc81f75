/*
 * Encodes and decodes UTF-8 strings for PER. Encoding turns the characters of an AbstractString
 * into UTF-8 bytes and writes them through PerByteArray. Decoding reads a byte array back and
 * fills either a UTF8String16 with 16-bit chars or a UTF8String32 with int values. With tracing
 * enabled, both directions emit a primitive event and then a contents event showing the
 * characters. Failures surface as DecoderException or EncoderException.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractString;
import com.obvivia.asn1.UTF8String16;
import com.obvivia.asn1.UTF8String32;
import com.obvivia.coders.Debug;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;
import com.obvivia.util.UTF8Reader;
import com.obvivia.util.UTF8Writer;

import java.io.IOException;
import java.io.UTFDataFormatException;

final class PerUTF8String extends PerCoderPrimitive
{
    // Counts the characters encoded in a UTF-8 byte array
    private int charCount(byte bytes[])
        throws IOException
    {
        // Advances by the width of each lead byte, skipping continuation bytes unread: a 3-byte
        // array whose first byte has width 1 and second width 2 counts 2 characters.
        int count = 0;
        int pos = 0;
        for (int length = bytes.length; pos < length;)
        {
            pos += UTF8Reader.charWidth(bytes[pos]);
            count++;
        }

        return count;
    }

    AbstractData decode(PerCoder percoder, InputBitStream inputbitstream, AbstractData abstractdata, TypeInfo typeinfo)
        throws DecoderException
    {
        try
        {
            // Any value that is not a UTF8String16 goes to the 32-bit reader; a value of neither
            // type fails on the cast and surfaces through the generic catch.
            byte bytes[] = PerByteArray.decodeByteArray(inputbitstream, percoder, false);
            if (abstractdata instanceof UTF8String16)
                readChars(bytes, (UTF8String16)abstractdata);
            else
                readChars(bytes, (UTF8String32)abstractdata);
            if (percoder.tracingEnabled())
            {
                // The traced length is 8 times the character count of the value just filled.
                int size = ((AbstractString)abstractdata).getSize();
                percoder.trace(new PerTracePrimitive(8 * size, 0, false, false, true));
                if (abstractdata instanceof UTF8String16)
                    percoder.trace(new PerTraceContents(Debug.debugWideChars(((UTF8String16)abstractdata).stringValue(), 0, size, percoder.traceLimit())));
                else
                    percoder.trace(new PerTraceContents(Debug.debugWideChars(((UTF8String32)abstractdata).intArrayValue(), 0, size, percoder.traceLimit())));
            }
            return abstractdata;
        }
        catch (UTFDataFormatException utfdataformatexception)
        {
            // This catch must precede the IOException catch, since UTFDataFormatException is a
            // subclass of IOException; it maps to the bad-character descriptor.
            throw DecoderException.wrapException(new DecoderException(ExceptionDescriptor._bad_UTF8_char, null, utfdataformatexception.getMessage()), utfdataformatexception);
        }
        catch (IOException ioexception)
        {
            throw DecoderException.wrapException(new DecoderException(ExceptionDescriptor._inval_enc, null, ioexception.getMessage()), ioexception);
        }
        catch (Exception exception)
        {
            // Anything else, such as a cast failure, is wrapped as it is.
            throw DecoderException.wrapException(exception);
        }
    }

    int encode(PerCoder percoder, AbstractData abstractdata, TypeInfo typeinfo, OutputBitStream outputbitstream)
        throws EncoderException
    {
        // Declared outside the try so the catch can report the failing character and position.
        int index = 0;
        int ch = 0;
        try
        {
            AbstractString abstractstring = (AbstractString)abstractdata;
            int size = abstractstring.getSize();
            int byteCount = 0;
            // The first pass sums the widths so the byte array is sized exactly, and a width of -1
            // rejects a character before anything is written; widths 1 and 2 give 3 bytes.
            for (index = 0; index < size; index++)
            {
                ch = abstractstring.getChar(index);
                int width = UTF8Writer.charWidth(ch);
                if (width == -1)
                    throw new EncoderException(ExceptionDescriptor._UTF8_bad_conversion, null, (new StringBuffer("character ")).append(ch).append("at position ").append(index).toString());
                byteCount += width;
            }

            byte bytes[] = new byte[byteCount];
            int offset = 0;
            // The second pass writes each character at the running offset, advanced by the count
            // writeChar returns.
            for (index = 0; index < size; index++)
            {
                ch = abstractstring.getChar(index);
                offset += UTF8Writer.writeChar(ch, offset, bytes);
            }

            // The length reported by PerByteArray.encodeByteArray is returned unchanged.
            int encodedLength = PerByteArray.encodeByteArray(bytes, percoder, outputbitstream, false);
            if (percoder.tracingEnabled())
            {
                percoder.trace(new PerTracePrimitive(8 * size, 0, false, false, true));
                if (abstractstring instanceof UTF8String16)
                    percoder.trace(new PerTraceContents(Debug.debugWideChars(((UTF8String16)abstractstring).stringValue(), 0, size, percoder.traceLimit())));
                else
                    percoder.trace(new PerTraceContents(Debug.debugWideChars(((UTF8String32)abstractstring).intArrayValue(), 0, size, percoder.traceLimit())));
            }
            return encodedLength;
        }
        catch (UTFDataFormatException utfdataformatexception)
        {
            // ch and index still hold the last character and position reached when the exception
            // was thrown.
            throw EncoderException.wrapException(new EncoderException(ExceptionDescriptor._UTF8_bad_conversion, null, (new StringBuffer("character ")).append(ch).append("at position ").append(index).toString()), utfdataformatexception);
        }
        catch (Exception exception)
        {
            throw EncoderException.wrapException(exception);
        }
    }

    static PerCoderPrimitive getInstance()
    {
        return c_primitive;
    }

    /**
     * Fills a char array sized by charCount and rejects values below 0 or above 0xffff, which do
     * not fit a Java char; decode maps that exception to the bad-character error.
     */
    private void readChars(byte bytes[], UTF8String16 utf8string16)
        throws IOException
    {
        char chars[] = new char[charCount(bytes)];
        int count = 0;
        int pos = 0;
        for (int length = bytes.length; pos < length;)
        {
            int width = UTF8Reader.charWidth(bytes[pos]);
            int value = UTF8Reader.readChar(bytes, pos, width);
            if (value < 0 || value > 0xffff)
                throw new UTFDataFormatException("character is too big for UCS-2");
            chars[count++] = (char)value;
            pos += width;
        }

        utf8string16.setValue(chars);
    }

    /**
     * Same walk as the 16-bit reader, but it keeps each value as an int with no range check.
     */
    private void readChars(byte bytes[], UTF8String32 utf8string32)
        throws IOException
    {
        int values[] = new int[charCount(bytes)];
        int count = 0;
        int pos = 0;
        for (int length = bytes.length; pos < length;)
        {
            int width = UTF8Reader.charWidth(bytes[pos]);
            int value = UTF8Reader.readChar(bytes, pos, width);
            values[count++] = value;
            pos += width;
        }

        utf8string32.setValue(values);
    }

    /**
     * The single shared instance returned by getInstance.
     */
    static PerCoderPrimitive c_primitive = new PerUTF8String();

}
