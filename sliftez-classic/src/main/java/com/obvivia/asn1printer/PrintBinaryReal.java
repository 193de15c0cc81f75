/*
 * Prints a REAL value, taken as a double, in ASN.1 notation. Zero and the two infinities become
 * keywords. Any other finite value becomes a base-2 mantissa and exponent taken from its IEEE 754
 * bit pattern. NaN raises an error that the context reports.
 */
package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractReal;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.PrintWriter;

final
class PrintBinaryReal extends DataPrinterPrimitive
    {
    static DataPrinterPrimitive getInstance()  {  return c_primitive ;  }

    void print(DataPrinter context, AbstractData data, TypeInfo typeInfo, PrintWriter writer) 
            throws DataPrinterException
        {
        try
            {
            double realValue = ((AbstractReal) data).doubleValue() ;

            if (Double.isNaN(realValue)) 
                throw new DataPrinterException(ExceptionDescriptor._real_NaN, null, null) ;

            // Positive and negative zero both compare equal to 0 here, so both print as 0.
            if (realValue == 0) { writer.print("0"); }

            else if (realValue == Double.POSITIVE_INFINITY) { writer.print("PLUS-INFINITY") ; }

            else if (realValue == Double.NEGATIVE_INFINITY) { writer.print("MINUS-INFINITY") ; }

            else
                {
                long realAsLongBits = Double.doubleToLongBits(realValue) ;
                long significand = 0 ;      // unsigned mantissa, including the implicit leading bit
                long exponent = 0 ;         // unbiased exponent, value is significand * 2^exponent
                long biasedExponent = (realAsLongBits & 0x7ff0000000000000L) >> 52 ;

                // normalized number -- unbiased exponent must be in [-1022 .. 1023] range
                if (biasedExponent > 0)
                    {
                    // Normalized: the implicit leading 1 is added to the 52 stored fraction bits,
                    // and the exponent is lowered by 52 so that value equals significand times two
                    // to the exponent.
                    significand = (realAsLongBits & 0xfffffffffffffL) | 0x10000000000000L ;
                    exponent = biasedExponent - 1023L - 52L ;
                    }
                // denormalized number -- fixed unbiased exponent is -1022
                else if  ((realAsLongBits & 0xfffffffffffffL) != 0)
                    {
                    significand = (realAsLongBits & 0xfffffffffffffL) ;
                    // Subnormal: there is no implicit bit, and since biasedExponent is 0 the
                    // exponent is fixed at -1074.
                    exponent = biasedExponent - 1022L - 52L ;
                    }
                else  { throw new DataPrinterException(ExceptionDescriptor._internal_error, null, null) ; }

                // Stripping trailing zero bits, a byte at a time first, leaves the smallest odd
                // mantissa. For 1.5, significand 3 times 2^51 with exponent -52 becomes mantissa
                // 3, exponent -1. A nonzero significand guarantees that both loops end.
                while ((significand & 0xff) == 0L)
                    {
                    significand >>= 8 ;
                    exponent += 8 ;
                    }
                while ((significand & 1) == 0)
                    {
                    significand >>= 1 ;
                    exponent++ ;
                    }

                writer.print('{') ;
                try
                   {
                   writer.print(" mantissa ") ;
                   // Bit 63 of the pattern is the sign, so a negative double makes the long
                   // negative.
                   if (realAsLongBits < 0L) { writer.print("-") ; }
                   writer.print(significand) ;
                   writer.print(", base 2, exponent ") ;
                   writer.print(exponent) ;
                   }
                finally
                   { writer.print(" }") ; }
                }
            }
        catch (Exception x)
            {
            context.reportError(x, null, writer) ;
            }
        }

    static DataPrinterPrimitive c_primitive = new PrintBinaryReal() ;
    }
