/*
 * Base class of every value printer: DataPrinter picks a shared instance for each data type and
 * calls print, passing itself as context.
 */
package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.TypeInfo;

import java.io.PrintWriter;

abstract
class DataPrinterPrimitive
    {
    abstract
    void print(com.obvivia.asn1printer.DataPrinter context, AbstractData data, TypeInfo typeInfo, PrintWriter writer) 
       throws com.obvivia.asn1printer.DataPrinterException ;
    }
