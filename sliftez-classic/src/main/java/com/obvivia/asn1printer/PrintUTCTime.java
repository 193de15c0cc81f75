/*
 * Prints a UTCTime value as its formatted text wrapped in double quotes.
 */
package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.UTCTime;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ASN1TimeFormat;

import java.io.PrintWriter;

final class PrintUTCTime extends DataPrinterPrimitive {
	static DataPrinterPrimitive getInstance() {
		return c_primitive;
	}

	void print(DataPrinter dp, AbstractData data, TypeInfo td, PrintWriter stream) 
        throws DataPrinterException {
			 try {
                   // Formatting happens before any output, so a failed cast or format writes
                   // nothing and goes straight to the printer's error report.
                   String text = ASN1TimeFormat.formatUTCTime((UTCTime)data);
                   stream.print('"');
                   stream.print(text);
                   stream.print('"');
	    }
		catch (Exception e) {
			dp.reportError(e, null, stream);
		}
	}

	static DataPrinterPrimitive c_primitive = new PrintUTCTime();

}
