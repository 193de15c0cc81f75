/*
 * Prints a BIT STRING either as a braced list of bit names or as a quoted binary literal. The
 * named form is used only when the type info declares named bits and every set bit has a name.
 * Otherwise the bits are printed one by one and truncated at the context's limit.
 */
package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.BitString;
import com.obvivia.metadata.BitStringInfo;
import com.obvivia.metadata.MemberList;
import com.obvivia.metadata.TypeInfo;

import java.io.PrintWriter;

class PrintBitString extends DataPrinterPrimitive
    {
    static DataPrinterPrimitive getInstance() {  return c_primitive ;  }

    void print(DataPrinter context, AbstractData data, TypeInfo typeInfo, PrintWriter writer) 
            throws DataPrinterException
        {
        try
            {
            BitString bs = (BitString) data ;
            BitStringInfo bitStringInfo = (BitStringInfo) typeInfo ;
            int length = bs.getSize() ;

            // -----------------------------------------------------------------
            // check if the BitString is a list of named bits
            // -----------------------------------------------------------------

            boolean isNamedBits = true;

            if (!bitStringInfo.hasNamedBits()) 
                { isNamedBits = false ; }
            else 
                {
                MemberList nb = bitStringInfo.getNamedBits() ;
                // A single set bit for which getIndex returns -1 switches the whole value to the
                // binary form; clear bits are not checked.
                for (int i = 0; i < length; i++) 
                    {
                    if (bs.getBit(i) && (nb.getIndex(i) == -1)) 
                        { isNamedBits = false ; break ; }
                    }
                }

            if (isNamedBits)
                {
                MemberList nb = bitStringInfo.getNamedBits() ;
                String name = null;
                boolean firstElement = true ;

                // The named form lists set bits in ascending position order and is never
                // truncated; a value with no set bits prints as an empty pair of braces.
                writer.print('{');
                try
                    {
                    for (int i = 0; i < length; i++)
                       {
                       if (bs.getBit(i))
                           {
                           name = nb.getMemberName(i);
                           if (firstElement)
                              { firstElement = false ; }
                           else
                              { writer.print(", "); }
                           writer.print(name);
                           }
                       }
                    }
                finally
                   {
                   writer.print('}');
                   }
                return ;
                }

            // -----------------------------------------------------------------
            // regular bitstring values
            // -----------------------------------------------------------------

            boolean truncating = false ;
            int asn1Chop = context.getTruncationLimit() ;
            // A limit of zero or less prints every bit; otherwise only the first limit bits are
            // written, followed by the truncated marker.
            if (asn1Chop > 0 && length > asn1Chop) 
               { 
                truncating = true ;
               length = asn1Chop ; 
               }

            writer.print("'") ;

            // The closing quote and B suffix are written in finally so that the literal is closed
            // even if reading a bit fails.
            try
               {
                for (int i = 0; i < length; i++)
                   {
                   // A space separates each group of eight bits, so the ten bits 1010101011 print
                   // as '10101010 11'B.
                   if (i > 0 && ((i % 8) == 0)) 
                      { writer.print(' '); }
                   if (bs.getBit(i)) 
                      { writer.print('1'); }
                   else 
                      { writer.print('0'); }
                   }
                }
            finally
                { writer.print("'B"); }

            if (truncating) { writer.print(" -- truncated --") ; }
            }
        catch (Exception ex)
            {   
            context.reportError(ex, null, writer) ;
           }
        }

    static DataPrinterPrimitive c_primitive = new PrintBitString() ;
    }
