package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.HugeContainer;
import com.obvivia.asn1.ObjectStorage;
import com.obvivia.metadata.TypeInfo;

import java.io.PrintWriter;

/**
 * Class responsible for printing any huge container.
 */
final class PrintHugeContainer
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
    PrintHugeContainer()
        {
        }

/**
 * Prints the internal representation of a huge container value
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
            // Elements are not printed one by one. Only the storage's own toString is written,
            // inside a comment.
            ObjectStorage os = ((HugeContainer) data).objectStorageValue();
            out.print("{ -- ");
            // The finally writes " -- }" even if toString throws, so the output stays a closed
            // braced value.
            try {
                // A null storage is not dereferenced. The braces and comment markers are still
                // written.
                if(os != null) {
                    out.print(os.toString());
                    }
                else {
                    out.print("");
                    }
                }
            finally {
                out.print(" -- }");
                }
            }
        catch(Exception cause) {
            printer.reportError(cause, null, out);
            }
        }

/**
 * The only instance of this class.
 */
    static DataPrinterPrimitive c_primitive = new PrintHugeContainer();
}
