package com.obvivia.coders.ber;

import java.io.ByteArrayOutputStream;

/**
 * Collects the segments of a constructed character string during BER decoding. toString()
 * maps each octet to the char with the same value 0..255, as a primitive string is decoded.
 */
final class CharAccumulatorStream extends ByteArrayOutputStream {

    public synchronized String toString() {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++)
            chars[i] = (char) (buf[i] & 0xFF);
        return new String(chars);
    }
}
