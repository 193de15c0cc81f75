package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractReal;
import com.obvivia.asn1.DecimalReal;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;
import com.obvivia.util.NRxReal;

import java.io.PrintWriter;

/**
 * Class responsible for ASN.1 REAL data printing in decimal format.
 */
final class PrintDecimalReal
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
    PrintDecimalReal()
        {
        }

/**
 * Prints the internal representation of an ASN.1 REAL
 * (decimal format) value in text format.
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
            // Any AbstractReal is accepted, not only DecimalReal. Its decimal text drives all of
            // the output below.
            String decimalString = ((AbstractReal)data).decimalValue();

            // Infinities are matched against the text of the DecimalReal constants before the text
            // is parsed as a number.
            if(decimalString.equals(DecimalReal.PLUS_INFINITY.decimalValue())) {
                out.print("PLUS-INFINITY");
                return;
                }
            if(decimalString.equals(DecimalReal.MINUS_INFINITY.decimalValue())) {
                out.print("MINUS-INFINITY");
                return;
                }

            // The parsed form is used to validate the text and to split it into mantissa and
            // exponent.
            NRxReal value = new NRxReal(decimalString);

            /* check for inappropriate data */
            if(!value.hasDigits()) {
                // Text without mantissa digits is reported as an error rather than printed.
                throw new DataPrinterException(
                    ExceptionDescriptor._no_dec_dig, null, null);
                }

            // An exponent marker with no digits after it is also reported as an error.
            if(value.hasExponent() && !value.hasExpDigits()) {
                throw(
                    new DataPrinterException(ExceptionDescriptor._no_exp_dig,
                    null, null));
                }

            // Zero always prints as a bare 0, never as a mantissa/exponent triple.
            if(value.isZero()) {
                out.print("0");
                }
            else {
                out.print("{");
                // The finally closes the brace even if getMantissa or getScaledExponent throws, so
                // the error report follows a balanced "{ ... }".
                try {
                    out.print(" mantissa ");
                    out.print(value.getMantissa());
                    out.print(", base 10");
                    out.print(", exponent ");
                    out.print(value.getScaledExponent());
                    }
                finally {
                    out.print(" }");
                    }
                }
            }
        catch(Exception cause) {
            printer.reportError(cause, null, out);
            }
        }

/**
 * The only instance of this class.
 */
    static DataPrinterPrimitive c_primitive = new PrintDecimalReal();
}
