/*
 * Reads 32-bit restricted strings by overriding readChars to store characters in an int array, so
 * codes above 16 bits are not truncated as they would be in the char-based version. Fragment
 * handling, bounds, alignment and encoding are inherited unchanged; the decode loop reaches this
 * override through the inherited readChars call.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractString;
import com.obvivia.asn1.AbstractString32;
import com.obvivia.coders.DecoderException;
import com.obvivia.metadata.PAInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;

final class PerRestrictedString32 extends PerRestrictedString
{

    /**
     * This static method resolves c_primitive to the field declared below, so it returns the
     * 32-bit instance rather than the parent's.
     */
    static PerCoderPrimitive getInstance() {
        return c_primitive;
    }

    void readChars(InputBitStream stream, AbstractString data, int at, int numChars, PAInfo pai, int bpc)
    throws DecoderException, IOException
    {
        AbstractString32 dd = (AbstractString32)data;
        int[] oldS = dd.intArrayValue();
        int[] s = null;
        int oldLength = (oldS == null ? 0 : oldS.length);

        boolean useIndices = PerKMCStrUtil.useIndices(pai, bpc);

        // Same growth rule as the char version: reallocate to at + numChars, keeping the first at
        // values.
        if ((at+numChars) != oldLength) {
            // resize the string
            int newLength = (at+numChars);
            s = new int[newLength];
            if ((oldS != null) && (at > 0)) {
                for (int i = 0; i < at; i++) {
                    s[i] = oldS[i];
                }
            }
        } else {
            s = oldS;
        }

        for (int i = 0; i < numChars; i++) {

            int encChar = stream.readBits(bpc);

            if (useIndices) {
                try {
                    encChar = pai.indexToChar(encChar);
                } catch (IndexOutOfBoundsException e) {
                    throw new DecoderException(ExceptionDescriptor._oPA_constraint, null,
                        "?? at position " + i);
                }
            } else {
                try {
                    pai.charToIndex(encChar);
                } catch (IndexOutOfBoundsException e) {
                    throw new DecoderException(ExceptionDescriptor._oPA_constraint, null, encChar);
                }
            }

            // Stored as int, so the full decoded code is kept.
            s[at+i] = encChar;

        } // loop
        dd.setValue(s);

    }

    static PerCoderPrimitive c_primitive = new PerRestrictedString32();

}
