package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractOpenType;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.HugeDeferredComponent;
import com.obvivia.asn1.HugeOpenType;

import java.io.PrintWriter;

/**
 * Class responsible for ASN.1 open type (large value) data printing.
 */
final class PrintHugeOpenType
    extends PrintOpenType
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
    PrintHugeOpenType()
        {
        }

/**
 * Checks if this object is a huge deferred component.
 *
 * @param odt reference to the open type object being checked
 * @return <code>true</code> if this is a deferred component
 *         <br><code>false</code> if this is not a deferred component
 */
    protected boolean isDeferredComponent(
        AbstractOpenType odt)
        {
        // Only HugeDeferredComponent counts here. The inherited print therefore omits the
        // "TypeName : " prefix just for those values.
        return odt instanceof HugeDeferredComponent;
        }

/**
 * Prints the internal value of a (huge) open type that has not been decoded.
 *
 * @param out character output stream used for printing
 */
    protected void printEncoded(
        AbstractOpenType odt, DataPrinter printer,
        PrintWriter out)
        {
        // This method has no try of its own. A failed cast or toString goes to the catch in the
        // inherited print.
        HugeOpenType opentype = 
            (HugeOpenType) odt;

        // The encoding is summarised by the storage's toString, not dumped as hex. The truncation
        // limit is not applied here.
        ByteStorage bs = opentype.getEncodedValue();
        out.print("-- OCTET STRING : ");
        // The finally closes the comment even if toString throws.
        try {
            if(bs != null) {
                out.print(bs.toString());
                }
            else {
                out.print("");
                }
            }
        finally {
            out.print(" --");
            }
        }

/**
 * The only instance of this class.
 */
    static DataPrinterPrimitive c_primitive =
        new PrintHugeOpenType();
}
