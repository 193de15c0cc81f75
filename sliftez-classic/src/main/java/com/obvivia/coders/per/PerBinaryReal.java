/*
 * Encodes a double as a binary PER REAL: a length determinant, then octet alignment, a first
 * content octet, the exponent octets and the mantissa octets. NaN is rejected. Zero becomes an
 * empty value, and each infinity becomes one special octet. For a finite value the IEEE 754 bits
 * are split into exponent and mantissa, and the trailing zero bits of the mantissa are moved into
 * the exponent. The returned count is in bits, and getInstance hands out one shared instance.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractReal;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

/**
 * Keeps no per-call state, so the single instance from the static initializer serves every encode.
 */
final class PerBinaryReal extends PerReal
{

   //////////////////////////////////////////////////////////////////////////////////
   // Local
   
   static PerCoderPrimitive c_primitive;
   
   /////////////////////////////////////////////////////////////////////////////////
   // Static Initializer
   
   static
   {
      c_primitive = new PerBinaryReal();
   }

   /////////////////////////////////////////////////////////////////////////////////
   // Methods
   
   int encode(
      PerCoder           coder,
      AbstractData       abs,
      TypeInfo           info,
      OutputBitStream    os
      )
      throws EncoderException
   {
      // Running bit count, including the length determinant and any alignment padding reported by
      // the coder.
      int length = 0;
      
      try
      {
         // A value that is not an AbstractReal fails this cast and leaves as an EncoderException
         // through the catch at the end.
         double value1 = ((AbstractReal) abs).doubleValue();
         
         int size;

         if (Double.isNaN(value1))
            throw new EncoderException(ExceptionDescriptor._real_NaN, null);
         
         // In Java 0.0 == -0.0, so negative zero also takes this path and is written as length 0
         // with no alignment and no content.
         if (value1 == 0.0)
         {
            length += coder.encodeLengthDeterminant(0, os);
            if (coder.tracingEnabled())
            {
               coder.trace(new PerTracePrimitive(0, 0, false, false, true));
               coder.trace(new PerTraceContents("0.0"));
            }
            return length;
         }
         
         // Infinities take one content octet, 0x40 for PLUS-INFINITY and 0x41 for MINUS-INFINITY.
         // The alignment is done after the length determinant.
         if (value1 == Double.POSITIVE_INFINITY)
         {
            length += coder.encodeLengthDeterminant(1, os);
            length += coder.align(os);         
            os.write(cREAL_PLUS_INFINITY);
            length += 8;
            if (coder.tracingEnabled())
            {
               coder.trace(new PerTracePrimitive(8, 0, false, false, true));
               coder.trace(new PerTraceContents("PLUS-INFINITY"));                  
            }
            return length;
         }
         
         if (value1 == Double.NEGATIVE_INFINITY)
         {
            length += coder.encodeLengthDeterminant(1, os);
            length += coder.align(os);         
            os.write(cREAL_MINUS_INFINITY);
            length += 8;
            if (coder.tracingEnabled())
            {
               coder.trace(new PerTracePrimitive(8, 0, false, false, true));
               coder.trace(new PerTraceContents("MINUS-INFINITY"));                  
            }
            return length;
         }         
         
         // Split the IEEE 754 value into exponent and mantissa
         long value2 = Double.doubleToLongBits(value1);
         // exp is the biased 11-bit exponent field and man the 52 stored fraction bits; the
         // all-ones field of NaN and the infinities was handled above.
         long exp = (value2 & 0x7FF0000000000000L) >> 52;
         long man = (value2 & 0xFFFFFFFFFFFFFL);
         long eoct;

         if (exp > 0)
         {
            // A normal number gets its hidden leading 1 back at bit 52, so value = man * 2^(field
            // - 1023 - 52); for 1.0 the field is 1023, man becomes 2^52 and eoct becomes -52.
            man |= 0x10000000000000L; // normal
            exp -= 1023;// exponent bias
            eoct = exp - 52;
         }
         else // exp = 0
         {
            if (man == 0)
            {
               // A zero field with a zero fraction is zero, which has already returned above.
               throw new EncoderException(ExceptionDescriptor._internal_error, null);
            }
            // Subnormals have no hidden bit and use the fixed exponent -1022, so eoct here is
            // always -1074.
            exp -= 1022;
            eoct = exp - 52;
         }

         // Removing trailing zeros
         while ((man & 0xFFL) == 0x00)
         {
            // man is non-zero here, so both loops end, leaving an odd mantissa. For 1.0, six octet
            // shifts give man 16 and eoct -4, and four bit shifts then give man 1 and eoct 0.
            man >>= 8;
            eoct += 8; // octets
         }

         while ((man & 0x01L) == 0x00)
         {
            man >>= 1;
            eoct += 1; // bits
         }
      
         // Calculating octets number  
         int eoctets = 0;

         if (eoct < 0)
         {
            // For a negative eoct, ~eoct is non-negative, so both branches size a non-negative
            // magnitude; dropping seven bits and adding one octet leaves room for the exponent's
            // sign bit.
            eoctets = coder.numOctets((~eoct) >>> 7) + 1;
         }
         else
         {
            eoctets = coder.numOctets(eoct >>> 7) + 1;
         }

         int moctets = coder.numOctets(man);
         // The first content octet plus the exponent and mantissa octets.
         size = eoctets + moctets + 1;
         length += (int) coder.encodeLengthDeterminant(size, os);
         length += coder.align(os);
         
         // value2 > 0 tests the IEEE sign bit, since a negative double has a negative bit pattern;
         // adding eoctets - 1 records the exponent length in the first octet.
         os.write(value2 > 0 ? cREAL_POS + eoctets - 1 : cREAL_NEG + eoctets - 1);               
         length += 8; // 1 byte
         length += coder.encodeBinaryInteger(eoct, eoctets, os);
         length += coder.encodeBinaryInteger(man, moctets, os);

         if (coder.tracingEnabled())
         {
            coder.trace(new PerTracePrimitive(8 * (moctets + eoctets + 1), 0, false, false, true));
            // Traces the reduced mantissa times a power of two, for example "1 * 2^0" for 1.0.
            coder.trace(new PerTraceContents((value2 < 0 ? "-" : "") + man + " * 2^" + eoct));                  
         }
         
         return length;
      }
      catch (Exception e)
      {
         // Every failure passes through wrapException, including the EncoderExceptions thrown
         // above.
         throw EncoderException.wrapException(e);
      }
   }

   ////////////////////////////////////////////////////////////////////////////////
   // Static Methods

   static PerCoderPrimitive getInstance()  { return c_primitive; }
}
