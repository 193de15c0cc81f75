package com.obvivia.coders.ber;

import com.obvivia.util.UTF8Writer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Write characters as UTF-8 octets.
 */
class BerUTF8Writer extends UTF8Writer
{
    private OutputStream out = null;

    private int nBytes = 0;
    private int nWidth = 0;
    /**
     * Holds the octets of one character. The superclass writeChar sends them to write(int) below
     * instead of the sink.
     */
    private byte [] buf = new byte [6];

    /**
     * Constructor.
     * <p>
     * @param stream        stream which acts as a sink
     **/
    BerUTF8Writer (OutputStream stream)
    {
        super ();
        out = stream;
    }

    /**
     * Number of bytes written after creation.
     * <p>
     * @return     bytes written to sink
     **/
    final
    int getBytesWritten ()
    {
        return (nBytes);
    }

    /**
     * Gather octets in local buffer (in reverse order).
     * <p>
     * @param octet     The octet to write
     **/
    final
    public void write (int octet)
        throws IOException
    {
        // Octets collect here until writeChar passes them on as one block.
        buf[nWidth++] = (byte) octet;
    }

    /**
     * Write integral value to sink (in reverse order).
     * <p>
     * @param     value to write
     * @return    width of value (in octets)
     * <p>
     * @exception IOException      sink or output error
     **/
    public
    int writeChar (int value)
        throws IOException
    {
        // Cleared for each character, so nWidth counts only this character's octets.
        nWidth = 0;

        super.writeChar (value);
        if (nWidth==1)
            out.write (buf[0]);
        else
            out.write (buf, 0, nWidth);

        // nBytes is a running total over every character written since construction.
        nBytes += nWidth;

        return (nWidth);
    }
}
