package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.HugeBinaryString;
import com.obvivia.metadata.TypeInfo;

import java.io.PrintWriter;

/**
 * Class responsible for huge binary ASN.1 data printing.
 *
 */
class PrintHugeBinary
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
    PrintHugeBinary()
        {
        }

/**
 * Prints the internal representation of an ASN.1 huge binary value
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
            // The bytes are not expanded to hex. Only the storage's own toString is written,
            // inside a -- comment. Subclasses fall back to this printing.
            ByteStorage bs = ((HugeBinaryString) data).byteStorageValue();
            out.print("-- ");
            // The finally writes the closing " --" even if toString throws, so the comment is
            // closed before any error report.
            try {
                // A null storage is not dereferenced. The comment markers are still written around
                // it.
                if(bs != null) {
                    out.print(bs.toString());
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
    static DataPrinterPrimitive c_primitive =
        new PrintHugeBinary();
}
