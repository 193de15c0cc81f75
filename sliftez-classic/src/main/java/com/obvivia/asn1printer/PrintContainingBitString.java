package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ContainingBitString;
import com.obvivia.metadata.ContainingBitStringInfo;
import com.obvivia.metadata.TypeInfo;

import java.io.PrintWriter;

/**
 * Class responsible for ASN.1 CONTAINING BIT STRING data printing.
 *
 */
class PrintContainingBitString
    extends PrintBitString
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
    PrintContainingBitString()
        {
        }

/**
 * Prints the internal representation of an ASN.1 CONTAINING BIT STRING value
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
            ContainingBitString cbs = (ContainingBitString) data;
            // A null decoded value means no contained value is held. The inherited BIT STRING
            // printing is used instead.
            AbstractData containedData = cbs.getDecodedValue();
            if(containedData != null) {
                // castInfo is cast and read only once a decoded value exists.
                ContainingBitStringInfo cbsi = (ContainingBitStringInfo) 
                    castInfo;
                TypeInfo ti = cbsi.getContainedType();
                // If there is no contained type, the decoded value cannot be described and
                // printing falls back to the superclass.
                if(ti != null) {
                    out.print("CONTAINING ");
                    // The null field and -1 index print the contained value as a standalone type
                    // rather than as a component.
                    printer.printType(containedData, ti, null, -1, out);
                    // Returning here keeps the superclass from also printing the raw bits after
                    // the CONTAINING form.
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
        new PrintContainingBitString();
}
