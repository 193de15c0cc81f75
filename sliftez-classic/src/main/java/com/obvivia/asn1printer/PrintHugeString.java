package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.CharStorage;
import com.obvivia.asn1.HugeRestrictedString;
import com.obvivia.metadata.TypeInfo;

import java.io.PrintWriter;

/**
 * Class responsible for ASN.1 character string (large value) data printing.
 */
final class PrintHugeString
    extends DataPrinterPrimitive
{
/**
 * Retrieves the only instance of this class.
 */
    static DataPrinterPrimitive getInstance()
        {
        return c_primitive;
        }

/**
 * Creates an instance of this class.
 */
    PrintHugeString()
        {
        }

/**
 * Prints the internal representation of a character string (large value)
 * in text format.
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
            // The characters are not printed as a quoted string. Only the storage's own toString
            // is written, inside a -- comment.
            CharStorage cs = ((HugeRestrictedString) data).charStorageValue();
            out.print("-- ");
            // The finally writes the closing " --" even if toString throws, so the comment is
            // closed before any error report.
            try {
                // A null storage is not dereferenced. The comment markers are still written around
                // it.
                if(cs != null) {
                    out.print(cs.toString());
                    }
                else {
                    out.print("");
                    }
                }
            finally {
                out.print(" --");
                }
            }
        catch(Exception cause) {
            printer.reportError(cause, null, out);
            }
        }

/**
 * The only instance of this class.
 */
    static DataPrinterPrimitive c_primitive = new PrintHugeString();
}
