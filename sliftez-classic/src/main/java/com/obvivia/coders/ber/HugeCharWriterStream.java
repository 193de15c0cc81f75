package com.obvivia.coders.ber;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * This class is used by coders to provide stream interface to Writer sink.
 * Each written octet is passed to the Writer as one character.
 * <p>
 * <b>Note:</b> this class is not required or commonly used by users of the BasicCoder
 * framework. This class can be used to extend the product.
 */

public class HugeCharWriterStream extends OutputStream
{
    protected Writer mWriter;

    /**
     * Constructs an instance of the HugeCharWriterStream
     *
     * @param wr Writer which acts as a sink
     */

    public HugeCharWriterStream (Writer wr)
    {
       mWriter = wr;
    }

    /**
     * Writes 1 byte to the output.
     *
     * @param octet Output octet value.
     * @exception IOException if IO/transport error occurs.
     */

    public void write (int octet) throws IOException
    {
        // One octet becomes one character with no multi-octet decoding, so 0xE9 is written as
        // U+00E9.
        mWriter.write (octet);
    }
}
