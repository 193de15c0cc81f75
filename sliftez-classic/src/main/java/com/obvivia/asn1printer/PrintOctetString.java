package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.OctetString;
import com.obvivia.metadata.TypeInfo;

import java.io.PrintWriter;

/**
 * Class responsible for ASN.1 octet string data printing.
 */
class PrintOctetString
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
    PrintOctetString()
        {
        }

/**
 * Prints the internal representation of an ASN.1 octet string in text format.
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
            OctetString os = (OctetString) data;

            byte[] bytes = os.byteArrayValue();
            // The length comes from getSize(), not from bytes.length, so bytes must hold at least
            // that many entries.
            int length = os.getSize();
            // A limit of 0 or less means no truncation. With a limit of 4 on 10 bytes, 8 hex
            // digits are printed, followed by the marker.
            int truncationLimit = printer.getTruncationLimit();
            boolean isTruncated = false;
            if(truncationLimit > 0 && length > truncationLimit) {
                isTruncated = true;
                length = truncationLimit;
                }
            out.print("'");
            // The finally closes the literal with 'H even if printing fails, so any error report
            // follows a closed literal.
            try {
                for(int i = 0; i < length; i++) {
                    // The byte is sign-extended to int, but masking each nibble with 0xf keeps
                    // every digit in 0..15. For example, byte 0xA7 prints as A7.
                    int abyte = bytes[i];
                    out.print(Character.toUpperCase(
                        Character.forDigit((abyte >> 4) & 0xf, 16)));
                    out.print(Character.toUpperCase(
                        Character.forDigit(abyte & 0xf, 16)));
                    }
                }
            finally {
                out.print("'H");
                }
            // The truncation marker goes after 'H, outside the literal.
            if(isTruncated) {
                out.print(" -- truncated --");
                }
            }
        catch(Exception cause) {
            printer.reportError(cause, null, out);
            }
        }

/**
 * The only instance of this class.
 */
    static DataPrinterPrimitive c_primitive = new PrintOctetString();
}
