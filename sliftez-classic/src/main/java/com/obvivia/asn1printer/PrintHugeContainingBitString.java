package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.HugeContainingBitString;
import com.obvivia.metadata.ContainingBitStringInfo;
import com.obvivia.metadata.TypeInfo;

import java.io.PrintWriter;

/**
 * Class responsible for CONTAINING BIT STRING large values print methods.
 *
 */
class PrintHugeContainingBitString
    extends PrintHugeBinary
{
/**
 * Retrieves the only instance of this class.
 */
    static DataPrinterPrimitive getInstance()
        {
        return c_primitive;
        }

/**
 * Creates an instance of <code>PrintHugeContainingBitString</code>.
 */
    PrintHugeContainingBitString()
        {
        }

/**
 * Prints the internal representation of huge ASN.1 CONTAINING BIT STRING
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
            HugeContainingBitString hcbs = (HugeContainingBitString) data;
            // A null decoded value means no contained value is held. The inherited PrintHugeBinary
            // output, a storage summary in a comment, is used.
            AbstractData containedData = hcbs.getDecodedValue();
            if(containedData != null) {
                // castInfo is cast and read only once a decoded value exists.
                ContainingBitStringInfo cbsi = (ContainingBitStringInfo) 
                    castInfo;
                TypeInfo ti = cbsi.getContainedType();
                // If there is no contained type, the decoded value cannot be described, so
                // printing falls back to the storage summary.
                if(ti != null) {
                    out.print("CONTAINING ");
                    // The null field and -1 index print the contained value as a standalone type.
                    printer.printType(containedData, ti, null, -1, out);
                    // Returning here keeps the superclass from also printing the storage summary
                    // after the CONTAINING form.
                    return;
                    }
                }
            super.print(printer, data, castInfo, out);
            }
        catch(Exception cause) {
            printer.reportError(cause, null, out);
            }
        }

/**
 * The only instance of this class.
 */
    static DataPrinterPrimitive c_primitive =
        new PrintHugeContainingBitString();
}
