/*
 * Helpers for PER character-string coding that work out how many bits each character takes and
 * whether characters must be written as indices instead of their own codes.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.KMCStringInfo;
import com.obvivia.metadata.PAInfo;
import com.obvivia.metadata.TypeInfo;

public class PerKMCStrUtil
{
    /**
     * Returns paInfo.minBits(), rounded up to a power of two when asked: 5 becomes 8, 3 becomes 4,
     * 8 stays 8, and 0 stays 0 because the rounding is skipped.
     */
    static int computeCharWidth(final PAInfo paInfo, final boolean roundToPowerOfTwo) {
        int minBits = paInfo.minBits();
        if (minBits > 0 && roundToPowerOfTwo) {
            // smallest power of two not below minBits
            int width;
            for (width = 1; width < minBits; width <<= 1) {}
            minBits = width;
        }
        return minBits;
    }
    
    /**
     * With useBuiltinType set, the info comes from the value's built-in type, and the result is
     * null when that type is not a KMCStringInfo.
     */
    static PAInfo selectPAInfo(final AbstractData abstractData, final KMCStringInfo kmcStringInfo, final boolean useBuiltinType) {
        if (!useBuiltinType) {
            return kmcStringInfo.getPAInfo();
        }
        final TypeInfo typeInfo = abstractData.getBuiltinTypeInfo();
        if (typeInfo == null || !(typeInfo instanceof KMCStringInfo)) {
            return null;
        }
        final KMCStringInfo kmcStringInfo2 = (KMCStringInfo)typeInfo;
        return kmcStringInfo2.getPAInfo();
    }
    
    /**
     * A null paInfo gives false. With charWidth 4 the mask clears the low four bits, so a maxChar
     * of 0x1F leaves 0x10 and the result is true.
     */
    static boolean useIndices(final PAInfo paInfo, final int charWidth) {
        // indices are needed when the largest character does not fit into charWidth bits
        boolean result = false;
        if (paInfo != null && (paInfo.maxChar() & -1 << charWidth) != 0x0) {
            result = true;
        }
        return result;
    }
}
