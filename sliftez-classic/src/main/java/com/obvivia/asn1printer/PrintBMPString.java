/*
 * Writes a character string in ASN.1 value notation. If every character passes isPrintable, it
 * writes one quoted string. Otherwise it writes a braced list that mixes quoted runs with one
 * quadruple for each other character. The DataPrinter passed as context supplies the truncation
 * limit and receives any error through reportError, which either rethrows or writes an ASN.1
 * comment, depending on its options. One shared instance serves every call, so print keeps all its
 * state in locals.
 */
package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractString;
import com.obvivia.metadata.TypeInfo;

import java.io.PrintWriter;

final
class PrintBMPString extends PrintString
    {
    // ---------------------------------------------------------------------
    // singleton
    // ---------------------------------------------------------------------

    static DataPrinterPrimitive getInstance()  {  return c_primitive;  }

    // ---------------------------------------------------------------------
    // implementations
    // ---------------------------------------------------------------------

    void print(DataPrinter context, AbstractData data, TypeInfo typeInfo, PrintWriter writer)
            throws DataPrinterException
        {
        try
            {
            AbstractString dataPrimitive = (AbstractString)data ;
            int actualSize = dataPrimitive.getSize() ;

            // -----------------------------------------------------------------
            // check if all the characters are printable
            // -----------------------------------------------------------------

            boolean isPrintable = true;
            // The scan covers the whole string before truncation is applied, so a non-printable
            // character past the limit still selects the braced form.
            for (int i = 0; i < actualSize && isPrintable; i++)
               { isPrintable = isPrintable(dataPrimitive.getChar(i)); }

            // -----------------------------------------------------------------
            // truncate strings if needed
            // -----------------------------------------------------------------

            boolean truncating = false ;
            int asn1Chop = context.getTruncationLimit() ;
            // A limit of zero or less disables truncation; with a limit of 35, a 50-character
            // string prints only its first 35 characters, followed by the truncated marker.
            if (asn1Chop > 0 && actualSize > asn1Chop)
               {
               truncating = true ;
               actualSize = asn1Chop ;
               }

            // -----------------------------------------------------------------
            // just print the string if possible
            // -----------------------------------------------------------------

            if (isPrintable)
               {
               printCstring(dataPrimitive, writer, 0, actualSize) ;
               }

            // -----------------------------------------------------------------
            // either mixed or not-printable string
            // -----------------------------------------------------------------

            else
               {
               boolean firstElement = true ;

               // special case for the strings w/ one character
               if (actualSize == 1)
                   {
                   // A lone non-printable character is written as a single quadruple with no
                   // braces, and the early return ends the method here.
                   printQuadriple(dataPrimitive.getChar(0), writer);
                   return ;
                   }

               // 2 or more chars
               else
                   {
                    boolean inPrintableSet = false ;
                   int startIndex = 0;
                   int length = 0;

                   // Trace for a, b, a non-printable x, then c: the run ab opens at index 0, x
                   // writes that run and then follows it after a comma, c opens a new run at index
                   // 3, and the finally block writes that last run before the closing brace.
                   writer.print('{');
                   try
                       {
                       for (int index = 0; index < actualSize; index++)
                           {
                           int theChar = dataPrimitive.getChar(index);
                           if (isPrintable(theChar))
                               {
                               // A printable character that starts the string or follows a
                               // non-printable one opens a new run; firstElement decides whether a
                               // comma separator is needed first.
                               if (!inPrintableSet)
                                   {
                                   if (firstElement)
                                      { firstElement = false ; }
                                   else
                                      { writer.print(", "); }
                                   startIndex = index;
                                   length = 0;
                                   inPrintableSet = true;
                                   }
                               length++ ;
                               }
                           else
                               {
                               // A pending run must be written before the quadruple so that the
                               // list keeps the characters in their original order.
                               if (inPrintableSet)
                                   {
                                   inPrintableSet = false ;
                                   printCstring(dataPrimitive, writer, startIndex, length);
                                   }
                               if (firstElement)
                                  { firstElement = false ; }
                               else
                                  { writer.print(", "); }
                               printQuadriple(theChar, writer);
                               }
                           }
                       }
                   finally
                       {
                       // This runs in finally so that a run still open at the end, and the closing
                       // brace, are written even when an exception interrupts the loop.
                       if (inPrintableSet)
                           {
printCstring(dataPrimitive, writer, startIndex, length);
                           }
                       writer.print('}');
                       }
                   }

               }

            if (truncating) { writer.print(" -- truncated --") ; }
            }
        catch (Exception ex)
            {
            context.reportError(ex, null, writer) ;
            }
        }

    // ---------------------------------------------------------------------
    // singleton instance
    // ---------------------------------------------------------------------

    static DataPrinterPrimitive c_primitive = new PrintBMPString();
    }
