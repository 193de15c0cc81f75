package com.obvivia.util;

import com.obvivia.asn1.BitString;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.metadata.BitStringInfo;
import com.obvivia.metadata.Bounds;

import java.io.IOException;
import java.io.InputStream;

/**
 * Useful methods to manipulate bits.
 */
public class BitTool {
  /** 
   * Where a certain bit is to be found in a byte.
   */
  private static byte []cBitValues = { 
    (byte) 0x80,
    (byte) 0x40,
    (byte) 0x20,
    (byte) 0x10,
    (byte) 0x08,
    (byte) 0x04,
    (byte) 0x02,
    (byte) 0x01
  };

  /**
   * Clear a certain bit in an array of bytes.
   * @param bitIndex The 0-based bit number to clear.
   * @param bits The array of bits in which to clear.
   * @see #setBit
   * @see #getBit
   */
  public static void clearBit(int bitIndex, byte[] bits) {
    // bitIndex must not be negative; for 0 to 7 the conditional picks byte 0, the same as the
    // division. Bit 0 is the most significant bit of byte 0, so bit 10 is mask 0x20 in byte 1.
    int byteIndex = bitIndex < 8 ? 0 : bitIndex / 8;
    // The compound assignment narrows the int result back to byte and leaves the other seven bits
    // unchanged.
    bits[byteIndex] &= ~cBitValues[bitIndex % 8];
  }

  /**
   * Compute the minimal length of a bit string.  This means 
   * the length at least as big as the lower bound (if relevant)
   * and not bigger than the upper bound (if relevant).
   */
  public static final int computeMinimalLength(int valueLength, BitStringInfo info) {
    // The result is the larger of valueLength and the number taken from the bounds, so the length
    // is only ever raised here, never lowered.
    int len = (int)info.getBounds().findClosestNumber(valueLength);
    if (len > valueLength) {
      return len;
    } else {
      return valueLength;
    }
  }

  /**
   * Return the number of significant bits in a bit string value.
   * This value is computed so that trailing zeroes are eliminated.
   * @param bss The storage holding the bits.
   * @param valueLength The number of bits in the value.
   */
  public static final int countSignificantBits(ByteStorage bss, int valueLength) throws IOException {
    // The storage must yield at least (valueLength + 7) / 8 bytes. At end of stream read() returns
    // -1, which counts as a non-zero octet. Example: 12 bits whose second octet is 0xA0 give 11.
    InputStream is = bss.getReader();
    try {
      int size = 0;
      int nbOctets = valueLength / 8;
      int nbBitsInLastOctet = valueLength % 8;

      // lastByte keeps the last non-zero full octet. It is used only if the partial octet has no
      // set bit.
      int lastNonZeroOctetIndex = -1, lastByte = 0;
      for (int i=0; i<nbOctets; i++) {
        int b = is.read();
        if (b != 0) {
          lastNonZeroOctetIndex = i;
          lastByte = b;
        }
      }

      if (nbBitsInLastOctet > 0) {
        // Moves the top nbBitsInLastOctet bits into the low positions. With 4 bits, 0xA0 becomes
        // 0xA (1010).
        int lastByte1 = ((is.read() & 0xff) >> (8 - nbBitsInLastOctet));

        if (lastByte1 != 0) {
          lastByte = lastByte1;

          // Next we drop the trailing zeroes of the last byte.
          while (nbBitsInLastOctet > 0) {
            if ((lastByte & 1) == 0) {
              lastByte >>= 1;
              nbBitsInLastOctet --;
            } else {
              // No more trailing zeroes.
              return nbOctets * 8 + nbBitsInLastOctet;
            }
          }

          return nbOctets * 8 + nbBitsInLastOctet;
        }
      }

      // Reached when the partial octet is absent or all zero.
      if (lastNonZeroOctetIndex == -1) {
        // All bits are zeroes.
        return 0;
      }
      // Scans from the least significant bit. 0x40 in octet 2 leaves size 2, giving 2 * 8 + 2 =
      // 18.
      size = 8;

      // lastByte should be not zero.
      while (size > 0) {
        if ((lastByte & 1) == 0) {
          lastByte >>= 1;
          size--;
        } else {
          return lastNonZeroOctetIndex * 8 + size;
        }
      }

     // This bit should never be reached, but just in case...
     return 0;
    } finally {
      // Closing in finally releases the reader on every early return and on an IOException.
      is.close();
    }
  }

  /**
   * Return the number of significant bits in a bit string value.
   * This value is computed so that trailing zeroes are eliminated.
   * If the bit string is just an empty bit string, or its length is 0,
   * the result will be 0.
   * @param bits The bit array to compute count for.
   * @param valueLength The number of bits in the value.
   */
  public static final int countSignificantBits(byte[] bits, int valueLength) {
    // bits must hold at least (valueLength + 7) / 8 bytes. With valueLength 0 the array is never
    // read and the result is 0.
    int nbOctets = valueLength / 8;
    int nbBitsInLastOctet = valueLength % 8;

    if (nbBitsInLastOctet != 0) {
      // Last octet may need to be truncated.
      // Right shift nbBitsInLastOctet to cut off the appropriate number of bits
      int b = bits[nbOctets] >> (8 - nbBitsInLastOctet);

      nbBitsInLastOctet -= countTrailingZeroes(b, nbBitsInLastOctet);
    }

    if (nbBitsInLastOctet == 0) {
      // Last octet had no significant bits, move to next one.
      while (nbOctets > 0 && bits[nbOctets - 1] == 0) {
        nbOctets--;
      }

      if (nbOctets > 0) {
        nbOctets--;
        // This octet is non-zero, so at least one of its bits stays counted.
        nbBitsInLastOctet = 8 - countTrailingZeroes(bits[nbOctets], 8);
      }
    }

    return 8 * nbOctets + nbBitsInLastOctet;
  }

  /**
   * Counts zero bits from the least significant end among the low numBits bits, and returns
   * numBits when all of them are zero. Higher bits, including sign extension, are ignored. 0x28
   * with 8 bits gives 3.
   */
  public static final int countTrailingZeroes(int b, int numBits) {
    int size = 0;

    while (size < numBits) {
      if ((b & 1) != 0) {
        return size;
      }
      size++;
      b >>= 1;
    }
    return numBits;
  }

  /**
   * Get the value of a certain bit in an array of bytes.
   * @param bitIndex The 0-based bit number to get.
   * @param bits The array of bits in which to look.
   */
  public static boolean getBit(int bitIndex, byte[] bits) {
    int byteIndex = bitIndex < 8 ? 0 : bitIndex / 8;
    // The mask has a single bit, so equality with the mask is the same as a non-zero test.
    return (bits[byteIndex] & cBitValues[bitIndex % 8]) ==
      cBitValues[bitIndex % 8];
  }

  /**
   * Pad or truncate a bit string.
   * The length of the bit string is first rounded up to meet the
   * lower bound (if relevant). Next, trailing zeroes are eliminated.
   * @return The new length of the bit string.
   */
  public static final int padOrTruncate(BitString value, BitStringInfo info) {
    byte[] bits = value.byteArrayValue();
    int valueLength = value.getSize();
    Bounds bounds = info.getBounds();

    // First round up to make sure the bit string meets
    // the lower bounds, if any.
    if (bounds.hasLowerBound() && valueLength < (int)bounds.getLowerBound()) {
      return (int)bounds.getLowerBound();
    }

    // Eliminate trailing zeroes.
    valueLength = countSignificantBits(bits, valueLength);

    // Trimming may go below the bounds. computeMinimalLength can raise the count again but never
    // returns less than the trimmed value.
    return computeMinimalLength(valueLength, info);
  }

  /**
   * Pad or truncate a bit string.
   * The length of the bit string is first rounded up to meet the
   * lower bound (if relevant). Next, trailing zeroes are eliminated.
   * @return The new length of the bit string.
   */
  public static final int padOrTruncate(ByteStorage bits, int valueLength,
                                          BitStringInfo info) throws IOException {
    Bounds bounds = info.getBounds();

    // First round up to make sure the bit string meets
    // the lower bounds, if any.
    if (bounds.hasLowerBound() && valueLength <= (int)bounds.getLowerBound()) {
      return (int)bounds.getLowerBound();
    }

    // Eliminate trailing zeroes.
    valueLength = countSignificantBits(bits, valueLength);

    return computeMinimalLength(valueLength, info);
  }

  /**
   * Set a certain bit in an array of bytes.
   * @param bitIndex The 0-based bit number to set.
   * @param bits The array of bits in which to set.
   * @see #clearBit
   * @see #getBit
   */
  public static void setBit(int bitIndex, byte[] bits) {
    int byteIndex = bitIndex < 8 ? 0 : bitIndex / 8;
    bits[byteIndex] |= cBitValues[bitIndex % 8];
  }

  /**
   * Compute the size of a bit string. This is done by eliminating
   * trailing zeroes in the bit string. Unlike padOrTruncate(), this
   * conversion does not adjust the length of the string for any
   * lower bound requirements.
   * @param value The bit string
   * @return the number of significant bits within the string (i.e.,
   * after eliminating trailing zeroes)
   */
  public static final int truncateTrailingZeroes(BitString value) {
    // No bounds apply here, so the result can be shorter than any lower bound, down to 0.
    return countSignificantBits(value.byteArrayValue(), value.getSize());
  }
}
