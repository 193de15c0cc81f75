/*
 * Encodes and decodes UTF-8 strings held in a CharStorage, streaming the UTF-8 bytes through
 * fragmented stream wrappers that handle the length determinants and fragmentation. Decoding pulls
 * characters from FragmentedInputStream with UTF8Reader until it returns -1, rejects any value
 * above 0xffff, and writes each character into fresh storage. Encoding reads exactly getSize()
 * characters from storage and writes them with UTF8Writer into a FragmentedOutputStream, whose
 * complete() call gives the returned count.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.CharStorage;
import com.obvivia.asn1.HugeRestrictedString;
import com.obvivia.asn1.HugeUTF8String16;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;
import com.obvivia.util.UTF8Reader;
import com.obvivia.util.UTF8Writer;

import java.io.IOException;
import java.io.Reader;
import java.io.UTFDataFormatException;
import java.io.Writer;

/**
 * Stateless primitive; its single shared instance is returned by getInstance.
 */
final class PerHugeUTF8String extends PerCoderPrimitive {

    static PerCoderPrimitive c_primitive = new PerHugeUTF8String();


    AbstractData decode(PerCoder coder,
                        InputBitStream is,
                        AbstractData data,
                        TypeInfo type)
            throws DecoderException {

        Writer out = null;
        CharStorage buffer;

        try {
            FragmentedInputStream fis =
                    new FragmentedInputStream(coder, is);
            // Fresh character storage; it is attached to data only after a successful decode.
            buffer = (CharStorage) coder.allocate(data, 1);

            try {
                out = buffer.getWriter(false);

                try {
                    int ch = 0;

                    while ((ch = UTF8Reader.readChar(fis)) != -1) {
                        // Characters must fit UCS-2, since the storage writer takes 16-bit chars.
                        if (ch < 0 || ch > 0xffff) {
                            throw new UTFDataFormatException("character is too " +
                                                             "big for UCS-2");
                        }

                        out.write(ch);
                    }

                    // A nonzero count of leftover bits after the last character is rejected as an
                    // invalid encoding.
                    int numExtra = fis.complete();

                    if (numExtra > 0) {
                        throw new DecoderException(ExceptionDescriptor._inval_enc, null,
                                                   Integer.toString(numExtra) + " " +
                                                   "extra padding bits");
                    }
                } catch (UTFDataFormatException nasty) {
                    throw DecoderException.wrapException(
                            new DecoderException(ExceptionDescriptor._bad_UTF8_char,
                                                 null, nasty.getMessage()), nasty);
                } catch (IOException trouble) {
                    throw DecoderException.wrapException(
                            new DecoderException(ExceptionDescriptor._inval_enc,
                                                 null, trouble.getMessage()), trouble);
                } finally {
                    // The writer is closed on every path before tracing or the outer cleanup runs.
                    out.close();
                }

                if (coder.tracingEnabled()) {
                    HugeUTF8String16 hugeString = (HugeUTF8String16) data;

                    int size = hugeString.getSize();

                    /* The whole string is traced as a single fragment. */
                    coder.trace(new PerTracePrimitive(8 * size,
                                                      0, false, false, true));
                    // The whole string is traced as one fragment with index 0, whatever
                    // fragmentation took place.
                    coder.trace(new PerTraceContents("<ValueInFile>"));
                }
            } finally {
                // Always closed, even when decoding fails.
                fis.close();
            }
        } catch (Exception giveUp) {
            throw DecoderException.wrapException(giveUp);
        }

        ((HugeUTF8String16) data).setValue(buffer);

        return data;
    }

    int encode(PerCoder coder,
               AbstractData data,
               TypeInfo type,
               OutputBitStream os)
            throws EncoderException {

        int totalBytesEncoded = 0;
        CharStorage buffer = null;
        Reader in = null;
        int character = 0;
        int nChar = 0;

        try {
            // The declared type is wider, but data must be a HugeUTF8String16 or the cast fails
            // and is wrapped below.
            HugeRestrictedString hugeString = (HugeUTF8String16) data;
            int size = hugeString.getSize();

            buffer = hugeString.charStorageValue();

            if (size < 0) {
                throw new EncoderException(ExceptionDescriptor._indef_len_VIF, null);
            }

            // Writes go through this stream, so fragmentation and length determinants are handled
            // by the wrapper rather than here.
            FragmentedOutputStream fos = new FragmentedOutputStream(coder, os);

            try {
                in = buffer.getReader();

                try {
                    // Exactly size characters are read; character and nChar are kept outside the
                    // loop so the error message can name the failing one.
                    for (nChar = 0; nChar < size; ++nChar) {
                        character = in.read();
                        UTF8Writer.writeChar(character, fos);
                    }

                    // The count returned by complete() becomes this method's result.
                    totalBytesEncoded = fos.complete();
                } catch (UTFDataFormatException nasty) {
                    // A failed UTF-8 conversion reports the offending character value and its
                    // position in the string.
                    throw EncoderException.wrapException(
                            new EncoderException(ExceptionDescriptor._UTF8_bad_conversion,
                                                 null,
                                                 "character " + character +
                                                 "at position " + nChar), nasty);
                } finally {
                    // Reader and stream are closed in nested finally blocks, so each is closed
                    // even when the other fails.
                    in.close();
                }
            } finally {
                fos.close();
            }

            if (coder.tracingEnabled()) {
                /* The whole string is traced as a single fragment. */
                coder.trace(new PerTracePrimitive(8 * size,
                                                  0, false, false, true));
                coder.trace(new PerTraceContents("<ValueInFile>"));
            }
        } catch (Exception giveUp) {
            // Any failure, including a cast or storage error, is rethrown as an EncoderException.
            throw EncoderException.wrapException(giveUp);
        }

        return totalBytesEncoded;
    }

    static PerCoderPrimitive getInstance() {
        return c_primitive;
    }
}
