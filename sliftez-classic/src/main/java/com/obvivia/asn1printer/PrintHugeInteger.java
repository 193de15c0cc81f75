package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.HugeInteger;
import com.obvivia.metadata.TypeInfo;

import java.io.PrintWriter;
import java.math.BigInteger;

/**
 * Class responsible for ASN.1 INTEGER (huge) data printing.
 */
final class PrintHugeInteger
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
    PrintHugeInteger()
        {
        }

/**
 * Prints the internal representation of an ASN.1 INTEGER (huge) value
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
            HugeInteger value = (HugeInteger) data;
            // BigInteger keeps every digit, so values outside the long range print in full. No
            // member-name lookup is done here, so named numbers never appear.
            BigInteger bi = value.bigIntegerValue();
            // The text is base 10 with a leading minus for negatives, e.g. -12345678901234567890.
            out.print(bi.toString());
            }
        catch(Exception cause) {
            printer.reportError(cause, null, out);
            }
        }

/**
 * The only instance of this class.
 */
    static DataPrinterPrimitive c_primitive = new PrintHugeInteger();
}
