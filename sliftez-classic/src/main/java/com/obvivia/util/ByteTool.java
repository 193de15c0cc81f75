package com.obvivia.util;

/**
 * The class has only static methods; being abstract, it cannot be instantiated.
 */
public abstract class ByteTool {
  /**
   * Compare two byte arrays.  Array contents are compared byte by byte.
   * @return true if the arrays are of the same length and the corresponding bytes are equal.
   */
  public static boolean compare(byte[] bs0, byte bs1[]) {
    // The same reference, including two nulls, gives true; exactly one null gives false.
    if (bs0 == bs1 || bs0 == null || bs1 == null) {
      return bs0 == bs1;
    }

    if (bs0.length != bs1.length) {
      return false;
    }

    for (int i=0; i<bs0.length; i++) {
      if (bs0[i] != bs1[i]) {
        return false;
      }
    }

    return true;
  }

  /**
   * Create a copy of the given array.
   * @return The copy.
   */
  public static byte[] copy(byte bs[]) {
    // bs must not be null.
    byte result[] = new byte[bs.length];
    System.arraycopy(bs, 0, result, 0, bs.length);
    return result;
  }

  /**
   * Parse a string into an array of bytes and create BCD form.
   * The string must consist of decimal digits, each digit
   * occupying one nibble.
   */
  public static byte[] parseBCD(String s) throws NumberFormatException {
    // A null or empty string yields an empty array.
    int slen = (s == null ? 0 : s.length());
    // Odd lengths round up: "123" gives 0x12, 0x3F, with the last low nibble filled with F.
    int len = (slen + 1) / 2;
    byte bb[] = new byte[len];
    int i0 = 0;

    for (int i=0; i<len; i++, i0 += 2) {
      char c = s.charAt(i0);
      // digit() returns -1 for any character that is not a decimal digit, and the check rejects
      // it. Non-ASCII decimal digits are accepted as well.
      int k = Character.digit(c, 10);

      if (k < 0 || k > 10) {
        throw new NumberFormatException("Bad character '" + c +
               "' at position " + i0);
      }
      // The first digit of each pair goes in the high nibble.
      k <<= 4;

      if (i0 + 1 < slen) {
        c = s.charAt(i0 + 1);
        int k1 = Character.digit(c,10);
        if (k1 < 0 || k1 > 10) {
          throw new NumberFormatException("Bad character '" + c +
                 "' at position " + (i0 + 1));
        }
        k += k1;

      } else {
        // Trailing F
        k += 15;
      }

      bb[i] = (byte)(k & 0xFF);
    }
    
    return bb;
  }

  /**
   * Parse a string into an array of bytes forming an
   * IP address.  The string must be in the dotted decimal
   * form; the result is an array of four octets.
   */
  public static byte[] parseIPAddress(String s)
                          throws NumberFormatException {
    byte bb[] = new byte[4];
    int i = 0, i0 = 0;
    // A null string yields four zero octets.
    if (s != null) {
      for (i = 0; i<4; i++) {
        int dot = s.indexOf(".", i0);
        int j;
        if (dot != -1 && i < 3) {
          j = dot;
        } else if (i > 2) {
          j = s.length();
        } else {
          throw new NumberFormatException("Bad IP address: " + s);
        }

        try {
          // An empty part, or one outside 0 to 255, throws here. The catch rethrows with the whole
          // address in the message.
          int k = Integer.parseInt(s.substring(i0, j));
          if (k >= 0 && k <= 255) {
            bb[i] = (byte)(k & 0xFF);
          } else {
            throw new NumberFormatException();
          }
        } catch (NumberFormatException ex) {
          throw new NumberFormatException("Bad IP address: " + s);
        }
        i0 = j + 1;
      }
    }
    return bb;
  }
  
  /**
   * Create a string from an array of  BCD bytes.
   * The string consists of decimal digits. Each byte 
   * holds two digits; a trailing F-nibble is skipped.
   */
  public static String toBCD(byte bb[]) throws NumberFormatException {
    // A null array yields an empty string.
    int blen = (bb == null ? 0 : bb.length);
    StringBuffer sb = new StringBuffer(2 * blen);
    for (int i=0; i<blen; i++) {
      // The mask drops the sign extension of the shifted byte, so 0xF3 gives 15 rather than -1.
      int k0 = (bb[i] >> 4) & 0xF;
      int k1 = bb[i] & 0xF;
      if (k0 <= 9) {
        sb.append(Character.forDigit(k0, 10));
      } else {
        throw new NumberFormatException("Illegal nibble: " + k0);
      }
      // In the last byte, any low nibble above 9 is dropped silently, so parseBCD("123")
      // round-trips to "123".
      if (k1 <= 9) {
        sb.append(Character.forDigit(k1, 10));
      } else if (i == blen - 1) {
        // Trailing F-nibble
      } else {
        throw new NumberFormatException("Illegal nibble: " + k1);
      }
    }
    
    return sb.toString();
  }

  /** 
   * Create a string in "dotted decimal" form out of
   * an array of four bytes.
   */
  public static String toIPAddress(byte bb[]) throws NumberFormatException {
    int blen = (bb == null ? 0 : bb.length);
    // Only the first four octets are used; a longer array is accepted.
    if (blen < 4) {
      throw new NumberFormatException("The array has less than 4 octets");
    }
    StringBuffer sb = new StringBuffer(15);
    for (int i=0; i<4; i++) {
      // The mask makes 0xC0 print as 192 rather than -64.
      int k0 = bb[i] & 0xFF;
      if (i > 0) {
        sb.append('.');
      }
      sb.append(Integer.toString(k0));
    }
  
    return sb.toString();
  }
}
