package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.INTEGER;
import com.obvivia.metadata.IntegerInfo;
import com.obvivia.metadata.MemberList;
import com.obvivia.metadata.TypeInfo;

import java.io.PrintWriter;

/**
 * Class responsible for ASN.1 INTEGER data printing.
 */
final class PrintInteger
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
    PrintInteger()
        {
        }

/**
 * Prints the internal representation of an ASN.1 INTEGER value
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
            INTEGER value = (INTEGER) data;
            // castInfo must be IntegerInfo. It is read even when there is no member list, so
            // missing metadata is reported as an error.
            IntegerInfo ii = (IntegerInfo) castInfo;

            // The value is read once as a long and used both for the name lookup and for the
            // numeric fallback.
            long longValue = value.longValue();

            if(ii.hasMemberList()) {
                MemberList list = ii.getMemberList();
                String memberName = list.getMemberName(longValue);
                // A value without a named number falls through to the plain number. If the list
                // names only 0 and 1, the value 5 prints as 5.
                if(memberName != null) {
                    out.print(memberName);
                    return;
                    }
                }

            out.print(longValue);
            }
        catch(Exception cause) {
            printer.reportError(cause, null, out);
            }
        }

/**
 * The only instance of this class.
 */
    static DataPrinterPrimitive c_primitive = new PrintInteger();
}
