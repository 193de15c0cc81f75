/*
 * Decodes UTF-8 sequences of one to six octets into character values, from an InputStream or a
 * byte array. charWidth counts the leading one bits of the first octet, and readChar then ORs in
 * six payload bits from each following octet.
 */
package com.obvivia.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UTFDataFormatException;

public abstract class UTF8Reader extends InputStream
{

    /**
     * An octet below 0x80 gives 1, and 0xE2 (11100010) gives 3. A single leading one marks a
     * continuation octet, so it throws, as do more than six.
     */
    public static int charWidth(int leadingOctet) throws UTFDataFormatException
    {
        int i = 0;

        while ((leadingOctet & 0x80) != 0)
        {
            i++;
            leadingOctet <<= 1;
        }

        if (i == 1 || i > 6)
        {
            throw new UTFDataFormatException("bad leading octet");
        }
        
        if (i > 0)
        {
            return i;
        }
        else
        {
            return 1;
        }
    }

    public int readChar() throws IOException
    {
        return readChar(this);
    }

    public static int readChar(InputStream stream) throws IOException
    {
        int result = 0;
        int inByte;

        try
        {
            // EOFException is caught only around this first read; one raised by a later read
            // reaches the caller.
            inByte = stream.read();
            if (inByte == -1)
            {
                return -1;
            }
        }

        catch (EOFException e)
        {
            return -1;
        }

        int numOctets = charWidth(inByte);
        if (numOctets == 1)
        {
            result = inByte;
        }

        else
        {
            // The shift binds before the mask, so this is inByte & (255 >> numOctets). For 0xC3
            // 0xA9 it gives 3, then (3 << 6) | 41 = 233.
            result = inByte & 255 >> numOctets;
            for (int i = 1; i < numOctets; i++)
            {
                result = result << 6;
                inByte = stream.read();
                // A -1 from a read inside a sequence fails this test, so a truncated sequence
                // throws instead of returning -1.
                if ((inByte & 192) != 128)
                {
                    throw new UTFDataFormatException("octet does not start with '10'B");
                }

                result |= inByte & 63;
            }
        }

        return result;
    }

    /**
     * The caller supplies the width, for example from charWidth; the prefix of the lead octet is
     * not checked here.
     */
    public static int readChar(byte[] inBuffer, int startOctet, int numOctets) throws UTFDataFormatException
    {
        int result = 0;

        if (numOctets == 1)
        {
            result = inBuffer[startOctet] & 255;
        }

        else
        {
            result = inBuffer[startOctet] & 255 >> numOctets;
            for (int i = 1; i < numOctets; i++)
            {
                result = result << 6;
                int addOctet = inBuffer[startOctet + i] & 255;
                if ((addOctet & 192) != 128)
                {
                    throw new UTFDataFormatException("octet does not start with '10'B");
                }

                result |= addOctet & 63;
            }
        }

        return result;
    }
}
