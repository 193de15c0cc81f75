package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractReal;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.OutputStream;

/***
 * Internal class to encode binary REALs. The class is a subtype of BerReal.
 */

public class BerBinaryReal extends BerReal
{
  public static BerBinaryReal c_primitive = new BerBinaryReal();

  protected BerBinaryReal() { }

  /***
   * Encode a REAL represented by an AbstractReal in the binary encoding. <p>
   * <p>
   */
  public long encode(BerCoder coder, AbstractData data, TypeInfo typeInfo,
                     OutputStream stream)
      throws EncoderException,
             IOException
  {
    long count = 0;                     // count of encoded bytes
    AbstractReal v = (AbstractReal)data; // the real value to encode
    double dv = v.doubleValue();

    // NaN has no binary REAL form and is rejected.
    if (Double.isNaN(dv))
      throw new EncoderException(ExceptionDescriptor._real_NaN, null);

    else if (dv == 0.0)
    {
      // Both +0.0 and -0.0 compare equal to 0.0, so both get empty content.
      if (!coder.usingDefiniteLength())
        count += coder.encodeLength(0L, stream);

      if (coder.tracingEnabled())
        coder.trace(new BerTraceContents("0.0"));
    }

    else if (dv == Double.POSITIVE_INFINITY)
    {
      if (!coder.usingDefiniteLength())
        count += coder.encodeLength(1L, stream);

      if (coder.tracingEnabled())
        coder.trace(new BerTraceContents("PLUS-INFINITY"));

      // Special-value octet for PLUS-INFINITY; no exponent or mantissa follows.
      stream.write(cREAL_PLUS_INFINITY);
      count++;
    }

    else if (dv == Double.NEGATIVE_INFINITY)
    {
      if (!coder.usingDefiniteLength())
        count += coder.encodeLength(1L, stream);

      if (coder.tracingEnabled())
        coder.trace(new BerTraceContents("MINUS-INFINITY"));

      stream.write(cREAL_MINUS_INFINITY);
      count++;
    }

    else // all other values
    {
      // Splits the IEEE 754 bits into an 11-bit biased exponent and a 52-bit fraction.
      long all = Double.doubleToLongBits(dv);
      long exp = (all & 0x7ff0000000000000L) >> 52;
      long man = all & 0xfffffffffffffL; // cache values in local vars
      int n_exp;
      int n_man = 0;

      // Normal numbers get the implicit leading 1 at bit 52. Then value = man * 2^exp, so 1.0
      // gives man 2^52 and exp -52.
      if (exp > 0) 
      {
        man |= 0x10000000000000L; 
        exp -= 1023 + 52;
      }

      // if exp == 0 then it's a denormalized number
      // the implicit 1 should not be added to man
      else 
      {
        // A zero fraction with a zero exponent is 0.0, which was already handled above.
        if (man == 0)
          throw new EncoderException(ExceptionDescriptor._internal_error, null);

        // Subnormals use a fixed exponent of 1 - 1023 - 52 = -1074.
        exp -= 1022 + 52;
      }

      // truncate trailing octets with value 0x00
      while ((man & 0xff) == 0)
      {
        // Each removed zero octet moves its weight into the exponent. For 1.0, six shifts turn
        // 2^52 into 16 and exp into -4, and the bit loop then gives 1 * 2^0.
        man >>= 8; 
        exp += 8;
      }

      // truncate trailing bits (bit 1 of the last octet must be 1)
      while ((man & 0x1) == 0)
      {
        man >>= 1; 
        exp += 1;
      }

      // For a negative exp, ~exp has the same number of significant bits, so octets can be counted
      // on a non-negative value.
      long n_tmp = exp < 0 ? ~exp : exp;

      // count the octets needed for the signed exponent
      n_tmp >>= 7;
      // The first exponent octet carries 7 value bits plus the sign; each further octet adds 8.
      // For example, exp -4 needs 1 octet and exp 200 needs 2.
      n_exp = 1;

      while (n_tmp != 0)
      {
        n_tmp >>= 8; n_exp++;
      }

      // Counts the octets in the mantissa; man is nonzero here, so at least one.
      for (n_tmp = man; n_tmp != 0; n_tmp >>= 8) 
        n_man++;

      if (!coder.usingDefiniteLength())
      {
        count += coder.encodeLength(1 + n_exp + n_man, stream);
        // First octet: 0x80 marks binary, 0x40 the sign, base 2 and scale 0. The low two bits hold
        // n_exp - 1; the exponent range of a double keeps n_exp at 1 or 2.
        stream.write((dv > 0 ? cREAL_POS : cREAL_NEG) + n_exp - 1);
        count++;
        count += coder.writeInt(stream, (byte)n_exp, exp);
        count += coder.writeInt(stream, (byte)n_man, man);
      }

      else
      {                        // write the value, then the header
        // The reverse of the branch above: mantissa, then exponent, then first octet.
        count += coder.writeInt(stream, (byte)n_man, man);
        count += coder.writeInt(stream, (byte)n_exp, exp);
        stream.write((dv > 0 ? cREAL_POS : cREAL_NEG) + n_exp - 1);
        count++;
      }

      if (coder.tracingEnabled())
      {
        StringBuffer buf = new StringBuffer();
        // The sign comes from the raw bits because man is kept unsigned.
        if (all < 0) buf.append("-");
        buf.append(Long.toString(man)).append(" * 2^").
          append(Long.toString(exp));
        coder.trace(new BerTraceContents(buf.toString()));
      }
    }

    return count;
   }
}
