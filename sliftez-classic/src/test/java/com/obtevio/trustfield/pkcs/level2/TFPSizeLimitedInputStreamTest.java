/*
 * Checks that a stream limited to 3 of 5 bytes hands out those 3, then reports end, and leaves the
 * rest unread in the wrapped stream.
 */
package com.obtevio.trustfield.pkcs.level2;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class TFPSizeLimitedInputStreamTest {

    @Test
    public void leavesTheBytesPastTheLimitInTheWrappedStream() throws Exception {
        ByteArrayInputStream wrapped = new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 5});
        TFPSizeLimitedInputStream limited = new TFPSizeLimitedInputStream(wrapped, 3);
        byte[] buf = new byte[8];
        // The 8-byte buffer asks for more than the limit, so the read is cut to 3.
        assertEquals(3, limited.read(buf));
        assertEquals(-1, limited.read(buf));
        assertEquals(4, wrapped.read());
    }
}
