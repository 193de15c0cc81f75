package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.HugeContainingOctetString;
import com.obvivia.metadata.ContainingOctetStringInfo;
import com.obvivia.metadata.TypeInfo;

import java.io.PrintWriter;

/**
 * Class responsible for CONTAINING OCTET STRING large values print methods.
 *
 */
class PrintHugeContainingOctetString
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
 * Creates an instance of <code>PrintHugeContainingOctetString</code>.
 */
    PrintHugeContainingOctetString()
        {
        }

/**
 * Prints the internal representation of huge ASN.1 CONTAINING OCTET STRING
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
            HugeContainingOctetString hcos = (HugeContainingOctetString) data;
            // A null decoded value means no contained value is held. The inherited PrintHugeBinary
            // output, a storage summary in a comment, is used instead.
            AbstractData containedData = hcos.getDecodedValue();
            if(containedData != null) {
                // castInfo is cast and read only once a decoded value exists.
                ContainingOctetStringInfo cosi = (ContainingOctetStringInfo) 
                    castInfo;
                TypeInfo ti = cosi.getContainedType();
                // If there is no contained type, the decoded value cannot be described, so
                // printing falls back to the storage summary.
                if(ti != null) {
                    out.print("CONTAINING ");
                    // The null field and -1 index print the contained value as a standalone type,
                    // not as a component.
                    printer.printType(containedData, ti, null, -1, out);
                    // Returning here keeps the superclass from also printing the storage summary.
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
        new PrintHugeContainingOctetString();
}
