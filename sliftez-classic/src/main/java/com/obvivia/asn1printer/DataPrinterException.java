package com.obvivia.asn1printer;

import com.obvivia.asn1.VisitorException;
import com.obvivia.util.ExceptionDescriptor;

/**
 * The exception thrown by the DataPrinter when a value cannot be printed.
 */
public class DataPrinterException extends VisitorException
    {
    // ---------------------------------------------------------------------
    // protected constructor
    // ---------------------------------------------------------------------

    protected DataPrinterException(ExceptionDescriptor descriptor, String context, String detail)
        {
        // The context may be null; the wrapping constructor passes null and the caller fills it in
        // later.
        super("P", descriptor, detail) ;
        fillInContextTrace(context) ;
        }

    // ---------------------------------------------------------------------
    // public constructors used for wrapping, any other exception
    // ---------------------------------------------------------------------

    public DataPrinterException(Exception x)
        { 
        // Any exception is wrapped as _other_error, with its message, possibly null, as the detail
        // and the original recorded as the back trace.
        this(ExceptionDescriptor._other_error, null, x.getMessage()) ;
        fillInBackTrace(x) ;
        }
    }
