package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.Choice;
import com.obvivia.metadata.ChoiceInfo;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.PrintWriter;

/**
 * Class responsible for ASN.1 CHOICE data printing.
 */
final class PrintChoice
    extends DataPrinterPrimitive
{
/**
 * Retrieves the only instance of this class.
 */
    static DataPrinterPrimitive getInstance()
        {
        // The same instance is returned on every call; print keeps no per-call state in fields, so
        // sharing it is enough.
        return c_primitive;
        }

/**
 * Creates an instance of this class.
 */
    PrintChoice()
        {
        }

/**
 * Prints the internal representation of an ASN.1 CHOICE value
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
            // castInfo must be the ChoiceInfo for this value. Null or other metadata fails here,
            // and the catch below passes the failure to reportError.
            Choice choice = (Choice) data;
            ChoiceInfo choiceInfo = (ChoiceInfo) castInfo;

            Fields fields = choiceInfo.getFields();
            int count = fields.count();

            // The chosen flag is 1-based: flag 1 selects field 0 of the metadata list.
            int index = choice.getChosenFlag();

            // An unknown extension is handled before the range test, so its flag is never checked
            // against the field count.
            if(choice.hasUnknownExtension()) {
                 out.print("-- unknown selection --");
                 return;
            }

            // Only flags from 1 to count name a field. A flag of 0 or one past count is reported
            // as a bad choice.
            if(index < 1 || index > count) {
                throw new DataPrinterException(ExceptionDescriptor._bad_choice,
                    null, "index = " + index);
                }
            FieldInfo fieldInfo = fields.getFieldInfo(index - 1);
            // A field removed from the metadata cannot be selected, so it is reported like an
            // out-of-range flag.
            if(fieldInfo.isRemoved()) {
                throw(
                    new DataPrinterException(
                        ExceptionDescriptor._bad_choice,
                        null,
                        "index = " + index));
                }

            AbstractData selectedValue = choice.getTrueChosenValue();
            TypeInfo selectedType = fieldInfo.getTypeInfo();

            out.print(fieldInfo.getFieldName());
            out.print(" : ");

            // Unlike the other printers, this call passes the field metadata and the 1-based flag
            // on with the chosen value.
            printer.printType(
                selectedValue,
                selectedType,
                fieldInfo,
                index,
                out);
            }
        catch(Exception cause) {
            printer.reportError(cause, null, out);
            }
        }

/**
 * The only instance of this class.
 */
    static DataPrinterPrimitive c_primitive = new PrintChoice();
}
