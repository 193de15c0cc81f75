/*
 * Static helpers that turn a value into trace text and pass it to the coder's tracer as
 * BerTraceContents, using the coder's trace limit to keep the text short. Most delegate formatting
 * to Debug; the huge-value variants write a fixed placeholder and ignore their arguments.
 */
package com.obvivia.coders.ber;

import com.obvivia.coders.Debug;

public class BerDebug {

    static void debugBits(byte[] ba, int bo, int blen, int trunc, BerCoder coder) {
        int maxBytes = coder.getTraceLimit();
        // trunc is multiplied by 8 before it is passed to Debug.debugBits.
        coder.trace(new BerTraceContents(Debug.debugBits(ba, bo, blen, trunc * 8, maxBytes, true)));
    }

    public static void debugHugeBits(Object c, int c_off, int c_len, int tbs, BerCoder coder) {
        // Prints the same placeholder for every call; none of the arguments are read.
        coder.trace(new BerTraceContents("<ValueInFile>"));
    }

    static void debugHugeOctets(Object c, int c_off, int c_len, BerCoder coder) {
        coder.trace(new BerTraceContents("<ValueInFile>"));
    }

    static void debugHugeString(Object c, BerCoder coder) {
        coder.trace(new BerTraceContents("<ValueInFile>"));
    }

    static void debugHugeWideChars(Object c, int c_off, int c_len, BerCoder coder) {
        coder.trace(new BerTraceContents("<ValueInFile>"));
    }

    static void debugObjid(byte[] content, boolean isROID, BerCoder coder) {
        int traceLimit = coder.getTraceLimit();
        coder.trace(new BerTraceContents(Debug.debugObjid(content, isROID, traceLimit)));

    }

    static void debugOctets(String value, BerCoder coder) {
        int traceLimit, len;
        traceLimit = coder.getTraceLimit();
        // A null string is traced as empty rather than failing.
        len = (value == null ? 0 : value.length());
        coder.trace(new BerTraceContents(Debug.debugOctets(value, 0, len, traceLimit)));
    }

    static void debugOctets(byte[] content, int offset, int length, BerCoder coder) {
        int traceLimit = coder.getTraceLimit();
        coder.trace(new BerTraceContents(Debug.debugOctets(content, offset, length, traceLimit)));

    }

    static void debugOctets(byte[] content, BerCoder coder) {
        // content must not be null, because its length is read directly.
        debugOctets(content, 0, content.length, coder);
    }

    static void debugString(String value, BerCoder coder) {
        int len, traceLimit;
        // value must not be null, because its length is read directly.
        len = value.length();
        traceLimit = coder.getTraceLimit();
        coder.trace(new BerTraceContents(Debug.debugChars(value, 0, len, traceLimit)));
    }

    static void debugString(byte[] content, BerCoder coder) {
        int i, traceLimit, len;
        boolean clipped;
        traceLimit = coder.getTraceLimit();
        if (content == null) {
            len = 0;
        } else {
            len = content.length;
        }
        StringBuffer buf;
        clipped = false;
        // A limit of zero or less means no clipping; otherwise at most twice the limit in bytes is
        // shown, e.g. a limit of 10 with 25 bytes shows 20 bytes, then "...".
        if (traceLimit > 0 && len > 2 * traceLimit) {
            len = 2 * traceLimit;
            clipped = true;
            buf = new StringBuffer(len + 5);
        } else {
            buf = new StringBuffer(len + (clipped ? 5 : 2));
        }


        buf.append('"');
        for (i = 0; i < len; i++) {
            // Masking with 0xFF maps each byte to a char from 0 to 255, so byte -1 becomes char
            // 255 and is never sign-extended.
            buf.append((char)(content[i]&0xFF));
        }
        if (clipped) {
            buf.append("...");
        }
        buf.append('"');
        // A null or empty array is traced as two quote marks.
        coder.trace(new BerTraceContents(buf.toString()));
    }

    static void debugWideChars(String chars, int offset, int length, BerCoder coder) {
        int traceLimit = coder.getTraceLimit();
        coder.trace(new BerTraceContents(Debug.debugWideChars(chars, offset, length, traceLimit)));
    }

    static void debugWideChars(int[] chars, int offset, int length, BerCoder coder) {
        int traceLimit = coder.getTraceLimit();
        coder.trace(new BerTraceContents(Debug.debugWideChars(chars, offset, length, traceLimit)));

    }
}
