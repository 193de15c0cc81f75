package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.TypeInfo;

import java.io.PrintWriter;

/**
 * Class responsible for ASN.1 NULL data printing.
 */
final class PrintNull
    extends DataPrinterPrimitive
{
/**
 * Retrieves the only instance of this class.
 */
    static DataPrinterPrimitive getInstance()
        {
        // The same instance is returned on every call; print holds no per-call state in fields.
        return c_primitive;
        }

/**
 * Creates an instance of this class.
 */
    PrintNull()
        {
        }

/**
 * Prints the internal representation of an ASN.1 NULL
 * value in text format.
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
        try {
            // NULL has no content, so data and castInfo are ignored and the keyword is always
            // printed.
            out.print("NULL");
            }
        catch(Exception cause) {
            printer.reportError(cause, null, out);
            }
        }

/**
 * The only instance of this class.
 */
    static DataPrinterPrimitive c_primitive = new PrintNull();
}
