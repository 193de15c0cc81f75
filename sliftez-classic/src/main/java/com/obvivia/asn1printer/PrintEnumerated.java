package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.Enumerated;
import com.obvivia.metadata.EnumeratedInfo;
import com.obvivia.metadata.MemberList;
import com.obvivia.metadata.TypeInfo;

import java.io.PrintWriter;

/**
 * Class responsible for ASN.1 ENUMERATED data printing.
 */
final class PrintEnumerated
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
    PrintEnumerated()
        {
        }

/**
 * Prints the internal representation of an ASN.1 ENUMERATED value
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
            Enumerated value = (Enumerated) data;
            // castInfo must be EnumeratedInfo. It is read before the unknown check, so missing
            // metadata is reported as an error even for unknown enumerators.
            EnumeratedInfo ei = (EnumeratedInfo) castInfo;
            MemberList list = ei.getEnumerationList();
            // An unknown enumerator prints a marker comment instead of looking up a name.
            if(value.isUnknownEnumerator()) {
                 out.print("-- unknown enumerator --");
            } else {
               long intValue = value.longValue();
               // The lookup key is the numeric value. Unlike INTEGER printing there is no numeric
               // fallback, so whatever getMemberName returns is printed.
               out.print(list.getMemberName(intValue));
            }
            }
        catch(Exception cause) {
            printer.reportError(cause, null, out);
            }
        }

/**
 * The only instance of this class.
 */
    static DataPrinterPrimitive c_primitive = new PrintEnumerated();
}
