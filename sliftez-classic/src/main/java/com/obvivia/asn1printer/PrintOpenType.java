package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractOpenType;
import com.obvivia.asn1.DeferredComponent;
import com.obvivia.asn1.OpenType;
import com.obvivia.metadata.TypeInfo;

import java.io.PrintWriter;

/**
 * Class responsible for ASN.1 open type data printing.
 */
class PrintOpenType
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
    PrintOpenType()
        {
        }

/**
 * Checks if this object is a deferred component.
 *
 * @param odt reference to the open type object being checked
 * @return <code>true</code> if this is a deferred component
 *         <br><code>false</code> if this is not a deferred component
 */
    protected boolean isDeferredComponent(
        AbstractOpenType odt)
        {
        // Subclasses override this test. Here only DeferredComponent counts.
        return odt instanceof DeferredComponent;
        }

/**
 * Prints the internal representation of an ASN.1 open type value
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
            AbstractOpenType opentype = (AbstractOpenType) data;
            // A non-null decoded value is printed through its own type. A null value means only
            // the encoding is available.
            AbstractData ad = opentype.getDecodedValue();
            if(ad != null) {
                // The type comes from the decoded value itself. castInfo is never read by this
                // printer.
                TypeInfo ti = ad.getTypeInfo();
                // Values that are not deferred components get a "TypeName : " prefix naming the
                // type held. Deferred components print the bare value.
                if(!isDeferredComponent(opentype)) {
                    out.print(ti.getASN1TypeName());
                    out.print(" : ");
                    }
                // The null field and -1 index print the value as a standalone type.
                printer.printType(ad, ti, null, -1, out);
                }
            else {
                // printEncoded is protected so PrintHugeOpenType can replace the hex dump with a
                // storage summary.
                printEncoded(opentype, printer, out);
                }
            }
        catch(Exception cause) {
            printer.reportError(cause, null, out);
            }
        }

/**
 * Prints the internal value of an open type that has not been decoded.
 *
 * @param out character output stream used for printing
 */
    protected void printEncoded(
        AbstractOpenType odt, DataPrinter printer,
        PrintWriter out)
        {
        OpenType opentype = (OpenType) odt;

        byte[] encoded = opentype.getEncodedValue();
        // A null encoding is treated as zero bytes, so the literal has no digits.
        int length = ((encoded == null) ? 0 : encoded.length);
        // The truncation rule matches PrintOctetString: a limit of 0 or less prints every byte.
        int truncationLimit = printer.getTruncationLimit();
        boolean isTruncated = false;
        if(truncationLimit > 0 && length > truncationLimit) {
            isTruncated = true;
            length = truncationLimit;
            }
        out.print("-- OCTET STRING : '");
        try {
            for(int i = 0; i < length; i++) {
                // abyte >> 4 sign-extends negative bytes, but the 0xf mask keeps only the high
                // nibble. For example, byte 0xF0 prints as F0.
                byte abyte = encoded[i];
                out.print(Character.toUpperCase(
                    Character.forDigit((abyte >> 4) & 0xf, 16)));
                out.print(Character.toUpperCase(
                    Character.forDigit(abyte & 0xf, 16)));
                }
            }
        finally {
            // The finally closes both the literal and the comment even on failure. The truncation
            // marker is written after them as a separate comment.
            out.print("'H --");
            }
        if(isTruncated) {
            out.print(" -- truncated --");
            }
        }

/**
 * The only instance of this class.
 */
    static DataPrinterPrimitive c_primitive = new PrintOpenType();
}
