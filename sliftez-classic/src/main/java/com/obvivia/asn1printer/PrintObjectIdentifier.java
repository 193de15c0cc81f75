package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractObjectIdentifier;
import com.obvivia.asn1.RelativeObjectIdentifier;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ASN1ObjidFormat;

import java.io.PrintWriter;

/**
 * Class responsible for ASN.1 OBJID data printing.
 */
final class PrintObjectIdentifier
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
    PrintObjectIdentifier()
        {
        }

/**
 * Prints the internal representation of an ASN.1 OBJECT IDENTIFIER value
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
            // Any AbstractObjectIdentifier is accepted. The text is built from its byte value, not
            // from separately stored arcs.
            AbstractObjectIdentifier oid = (AbstractObjectIdentifier) data;
            // One formatter serves both kinds of identifier. The instanceof test is the only thing
            // that tells it whether the bytes are a RELATIVE-OID.
            out.print(ASN1ObjidFormat.formatOID(
                oid.byteArrayValue(), 
                (oid instanceof RelativeObjectIdentifier)));
            }
        catch(Exception cause) {
            printer.reportError(cause, null, out);
            }
        }

/**
 * The only instance of this class.
 */
    static
        DataPrinterPrimitive c_primitive = new PrintObjectIdentifier();
}
