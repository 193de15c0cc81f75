package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractCollection;
import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.CollectionInfo;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.TypeInfo;

import java.io.PrintWriter;

/**
 * Class responsible for ASN.1 SEQUENCE data printing.
 */
final class PrintSequence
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
    PrintSequence()
        {
        }

/**
 * Prints the internal representation of an ASN.1 SEQUENCE value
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
            AbstractCollection ac = (AbstractCollection) data;

            // castInfo must be CollectionInfo. The order of its field list sets the output order.
            CollectionInfo ci = (CollectionInfo) castInfo;
            Fields fields = ci.getFields();
            int fieldCount = fields.count();
            int componentsPrinted = 0;
            // lastFieldId is set on every path that prints a component, so the stale value left by
            // a removed field is never used.
            int lastFieldId = -1;

            out.print('{');
            // Each indent is paired with the undent in the finally, so a failure partway through
            // does not leave later output indented.
            printer.indent();
            try {
                /*
                 * for each field in the field list
                 */
                
                for(int i = 0; i < fieldCount; i++) {
                    FieldInfo fieldInfo;
                    boolean componentIsPresent = true;
                
                    fieldInfo = fields.getFieldInfo(i);

                    /*
                     * If this is an optional field or an
                     * extension addition,
                     * get the field id and see if it is present
                     */
                    
                    if(fieldInfo.isOptional() || fieldInfo.isExtension()) {                      			
                       // A removed field is skipped without asking the collection, so its id is
                       // never looked up.
                       if (fieldInfo.isRemoved()) {
                            componentIsPresent = false;
                            }
                          else {
                            lastFieldId = fieldInfo.getFieldId();
                            // Presence is checked only for optional and extension fields.
                            // Mandatory fields are always printed.
                            componentIsPresent = ac.componentIsPresent(lastFieldId);
                            }
                        }
                    else {
                        // A mandatory field keeps componentIsPresent true and only needs its id
                        // recorded.
                        lastFieldId = fieldInfo.getFieldId();
                        }
                    if (componentIsPresent == true){
                         /*
                          * Now print the component name
                          */
                        if(componentsPrinted > 0) {
                            // A comma goes before every component except the first, so there is
                            // never a trailing comma.
                            out.print(',');
                            }
                        // Each component starts on its own line at the current indent.
                        printer.newLine(out);

                        out.print(fieldInfo.getFieldName());

                        /*
                         * then print the component value
                         */
                        out.print(' ');
                        // The field metadata goes with the value. The index is -1 because sequence
                        // components are not choice alternatives.
                        printer.
                            printType(ac.getComponent(lastFieldId),
                                      fieldInfo.getTypeInfo(),
                                      fieldInfo,
                                      -1,
                                      out);
                        // This counter drives both the comma placement and the final newline.
                        componentsPrinted++;
                        }
                    }
                }
            finally {
                printer.undent();
                // A sequence with no present components prints as "{}". Otherwise the closing
                // brace goes on its own line.
                if(componentsPrinted > 0) {
                    printer.newLine(out);
                    }
                out.print('}');
                }
            }
        catch(Exception cause) {
            printer.reportError(cause, null, out);
            }
        }

/**
 * The only instance of this class.
 */
    static DataPrinterPrimitive c_primitive = new PrintSequence();
}
