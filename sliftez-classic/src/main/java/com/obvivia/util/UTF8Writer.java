/*
 * Encodes non-negative character values as UTF-8 of one to six octets, either into a byte array at
 * an offset or onto an OutputStream. charWidth gives the octet count in advance, or -1 where the
 * writers throw, so callers can size buffers. Both static writeChar methods share the same range
 * tests and bit layout, and the instance method targets this stream.
 */
package com.obvivia.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UTFDataFormatException;

public abstract class UTF8Writer extends OutputStream
{
    /**
     * Up to 127 takes one octet and up to 2047 takes two. Values through 65533, other than 55296
     * to 57343, take three. Larger values take 4, 5 or 6 octets, with limits of 2097151, 67108863
     * and above. Negative input gives -1.
     */
    public static int charWidth(int UCS4Char)
    {
        int result = -1;

        if (UCS4Char < 0)
        {
            return result;
        }

        if (UCS4Char <= 127)
        {
            result = 1;
        }

        else if (UCS4Char <= 2047)
        {
            result = 2;
        }

        else if (UCS4Char >= 55296 && (UCS4Char <= 57343 || UCS4Char >= 65534))
        {
            // Surrogates and 0xFFFE/0xFFFF are invalid; larger values need 4 to 6 octets.
            if (UCS4Char <= 65535)
            {
                result = -1;
            }

            else if (UCS4Char <= 2097151)
            {
                result = 4;
            }

            else if (UCS4Char <= 67108863)
            {
                result = 5;
            }

            else if (UCS4Char <= Integer.MAX_VALUE)
            {
                result = 6;
            }
        }

        else
        {
            result = 3;
        }

        return result;
    }

    /**
     * Encodes through this stream's own write, so a subclass supplies where the octets go.
     */
    public int writeChar(int UCS4Char) throws IOException
    {
        return writeChar(UCS4Char, this);
    }

    /**
     * Needs charWidth(UCS4Char) free bytes from startOctet, or Java's index check throws; rejected
     * values throw UTFDataFormatException before any byte is stored.
     */
    public static int writeChar(int UCS4Char, int startOctet, byte[] outBuffer)
            throws IOException
    {
        int numOctets = 0;

        if (UCS4Char < 0)
        {
            throw new UTFDataFormatException("bad UCS-4 character");
        }

        if (UCS4Char <= 127)
        {
            numOctets = 1;
            outBuffer[startOctet] = (byte) UCS4Char;
        }

        else if (UCS4Char <= 2047)
        {
            numOctets = 2;
            // Shifts bind before & and |, so 233 gives 192 | 3 = 0xC3 and then 128 | 41 = 0xA9.
            // Each trailing octet carries six bits under a 10 prefix.
            outBuffer[startOctet] = (byte) (192 | UCS4Char >> 6);
            outBuffer[startOctet+1] = (byte) (128 | UCS4Char & 63);
        }

        else if (UCS4Char >= 55296 && (UCS4Char <= 57343 || UCS4Char >= 65534))
        {
            // Surrogates and 65534 to 65535 land here and are refused, matching charWidth's -1.
            if (UCS4Char <= 65535)
            {
                throw new UTFDataFormatException("bad UCS-4 character");
            }

            else if (UCS4Char <= 2097151)
            {
                numOctets = 4;
                // Values up to 2097151 shifted right by 18 are at most 7, so they fit the three
                // free bits of 11110xxx.
                outBuffer[startOctet] = (byte) (240 | UCS4Char >> 18);
                outBuffer[startOctet+1] = (byte) (128 | UCS4Char >> 12 & 63);
                outBuffer[startOctet+2] = (byte) (128 | UCS4Char >> 6 & 63);
                outBuffer[startOctet+3] = (byte) (128 | UCS4Char & 63);
            }

            else if (UCS4Char <= 67108863)
            {
                numOctets = 5;
                outBuffer[startOctet] = (byte) (248 | UCS4Char >> 24);
                outBuffer[startOctet+1] = (byte) (128 | UCS4Char >> 18 & 63);
                outBuffer[startOctet+2] = (byte) (128 | UCS4Char >> 12 & 63);
                outBuffer[startOctet+3] = (byte) (128 | UCS4Char >> 6 & 63);
                outBuffer[startOctet+4] = (byte) (128 | UCS4Char & 63);
            }

            else if (UCS4Char <= Integer.MAX_VALUE)
            {
                numOctets = 6;
                // The largest int shifted right by 30 is 1, so this lead octet is 252 or 253.
                outBuffer[startOctet] = (byte) (252 | UCS4Char >> 30);
                outBuffer[startOctet+1] = (byte) (128 | UCS4Char >> 24 & 63);
                outBuffer[startOctet+2] = (byte) (128 | UCS4Char >> 18 & 63);
                outBuffer[startOctet+3] = (byte) (128 | UCS4Char >> 12 & 63);
                outBuffer[startOctet+4] = (byte) (128 | UCS4Char >> 6 & 63);
                outBuffer[startOctet+5] = (byte) (128 | UCS4Char & 63);
            }

            else
            {
                throw new UTFDataFormatException("bad UCS-4 character");
            }
        }

        else
        {
            numOctets = 3;
            // Values in this branch are below 65536, so the shift by 12 is at most 15 and fits the
            // lead's four free bits.
            outBuffer[startOctet] = (byte) (224 | UCS4Char >> 12);
            outBuffer[startOctet+1] = (byte) (128 | UCS4Char >> 6 & 63);
            outBuffer[startOctet+2] = (byte) (128 | UCS4Char & 63);
        }

        return numOctets;
    }

    /**
     * Uses the same encoding as the array form, with one write per octet; OutputStream.write keeps
     * the low eight bits. Invalid values throw before anything is written. An IOException from a
     * later write leaves the earlier octets already sent.
     */
    public static int writeChar(int UCS4Char, OutputStream stream)
            throws IOException
    {
        int numOctets = 0;

        if (UCS4Char < 0)
        {
            throw new UTFDataFormatException("bad UCS-4 character");
        }

        if (UCS4Char <= 127)
        {
            numOctets = 1;
            stream.write(UCS4Char);
        }

        else if (UCS4Char <= 2047)
        {
            numOctets = 2;
            stream.write(192 | UCS4Char >> 6);
            stream.write(128 | UCS4Char & 63);
        }

        else if (UCS4Char >= 55296 && (UCS4Char <= 57343 || UCS4Char >= 65534))
        {
            if (UCS4Char <= 65535)
            {
                throw new UTFDataFormatException("bad UCS-4 character");
            }

            else if (UCS4Char <= 2097151)
            {
                numOctets = 4;
                stream.write(240 | UCS4Char >> 18);
                stream.write(128 | UCS4Char >> 12 & 63);
                stream.write(128 | UCS4Char >> 6 & 63);
                stream.write(128 | UCS4Char & 63);
            }

            else if (UCS4Char <= 67108863)
            {
                numOctets = 5;
                stream.write(248 | UCS4Char >> 24);
                stream.write(128 | UCS4Char >> 18 & 63);
                stream.write(128 | UCS4Char >> 12 & 63);
                stream.write(128 | UCS4Char >> 6 & 63);
                stream.write(128 | UCS4Char & 63);
            }

            else if (UCS4Char <= Integer.MAX_VALUE)
            {
                numOctets = 6;
                stream.write(252 | UCS4Char >> 30);
                stream.write(128 | UCS4Char >> 24 & 63);
                stream.write(128 | UCS4Char >> 18 & 63);
                stream.write(128 | UCS4Char >> 12 & 63);
                stream.write(128 | UCS4Char >> 6 & 63);
                stream.write(128 | UCS4Char & 63);
            }

            else
            {
                throw new UTFDataFormatException("bad UCS-4 character");
            }
        }

        else
        {
            numOctets = 3;
            stream.write(224 | UCS4Char >> 12);
            stream.write(128 | UCS4Char >> 6 & 63);
            stream.write(128 | UCS4Char & 63);
        }

        return numOctets;
    }
}
