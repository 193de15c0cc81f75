package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.GeneralizedTime;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ASN1TimeFormat;

import java.io.PrintWriter;

/**
 * Class responsible for ASN.1 GeneralizedTime data printing.
 */
final class PrintGeneralizedTime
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
    PrintGeneralizedTime()
        {
        }

/**
 * Prints the internal representation of an ASN.1 GeneralizedTime value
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
            // The data must be a GeneralizedTime, or the cast fails and is reported.
            // ASN1TimeFormat produces the whole time text.
            String text = ASN1TimeFormat.
                formatGeneralizedTime((GeneralizedTime) data);
            
            // The quotes make the output a quoted string. Formatting finishes before the opening
            // quote is written, so a formatting failure leaves no unmatched quote.
            out.print('\"');
            out.print(text);
            out.print('\"');
            }
        catch(Exception cause) {
            printer.reportError(cause, null, out);
            }
        }

/**
 * The only instance of this class.
 */
    static DataPrinterPrimitive c_primitive =
        new PrintGeneralizedTime();
}
