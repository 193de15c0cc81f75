/*
 * Prints a BOOLEAN value as the ASN.1 keyword TRUE or FALSE and passes any failure, such as a
 * value of another type failing the cast, to the context's reportError.
 */
package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.BOOLEAN;
import com.obvivia.metadata.TypeInfo;

import java.io.PrintWriter;

final
class PrintBoolean extends DataPrinterPrimitive
    {
    static DataPrinterPrimitive getInstance()  {  return c_primitive ;  }

    void print(DataPrinter context, AbstractData data, TypeInfo typeInfo, PrintWriter writer) 
            throws DataPrinterException
        {
        try
            {
            if (((BOOLEAN) data).booleanValue())  { writer.print("TRUE") ; }
            else                                  { writer.print("FALSE") ; }
            }
        catch (Exception ex)
            { context.reportError(ex, null, writer) ; }
        }

    /**
     * One shared instance, returned by getInstance, serves every call because print keeps no
     * state.
     */
    static DataPrinterPrimitive c_primitive = new PrintBoolean() ;
   }
