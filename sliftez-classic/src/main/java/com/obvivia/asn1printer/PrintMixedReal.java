package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.PrintWriter;

/**
 * Class responsible for ASN.1 REAL data printing
 * for <code>MixedReal</code> objects.
 *
 */
final class PrintMixedReal
    extends DataPrinterPrimitive
{
/**
 * Retrieves the only instance of this class.
 *
 * @return the only instance of this class
 */
    static DataPrinterPrimitive getInstance()
        {
        return c_primitive;
        }

/**
 * Creates an instance of this class.
 */
    PrintMixedReal()
        {
        }

/**
 * Reproduces the internal representation of an ASN.1 REAL
 * (<code>MixedReal</code> value) in text format.
 *
 * @param printer reference to the main printer object
 * @param data the ASN.1 data whose value is to be printed
 * @param castInfo metadata for the cast type if any;
 *        <code>null</code> if no cast
 * @param out character output stream used for printing
 *
 * @throws DataPrinterException if an exception occurs
 */
    void print(
        DataPrinter printer,
        AbstractData data,
        TypeInfo castInfo,
        PrintWriter out)
        throws DataPrinterException
        {
        // This printer never produces a value. Every call reports the invalid-mixed-real error.
        try
            {
            // Throwing and catching locally sends the error through reportError, as every other
            // printer does. The caller sees it only by that route.
            throw new DataPrinterException(
                ExceptionDescriptor._inval_mixed_real,
                null,
                null);
            }
        catch(Exception cause)
            {
            printer.reportError(cause, null, out);
            }
        }

/**
 * The only instance of this class.
 */
    static DataPrinterPrimitive c_primitive = new PrintMixedReal();
}
