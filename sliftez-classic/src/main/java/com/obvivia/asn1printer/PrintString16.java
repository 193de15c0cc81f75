/*
 * Prints a 16-bit string value as one quoted string, cut to the printer's truncation limit.
 */
package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractString16;
import com.obvivia.metadata.TypeInfo;

import java.io.PrintWriter;

final class PrintString16 extends PrintString {
	static DataPrinterPrimitive getInstance() {
		return c_primitive;
	}

    void print(DataPrinter dp, AbstractData data, TypeInfo td, PrintWriter stream) 
        throws DataPrinterException {
		try {

			AbstractString16 cdata = (AbstractString16)data;
			boolean truncated = false;
			int max, n;
			n = cdata.getSize();
			max = dp.getTruncationLimit();
			// A limit of zero or less means no limit; with limit 5, a 12-character string prints
			// its first 5 characters and then the truncation marker.
			if (max > 0 && n > max) {
				n = max;
				truncated = true;
			}
			printCstring(cdata, stream, 0, n);
			if (truncated) stream.print(" -- truncated --");
		}
		catch (Exception e) {
			dp.reportError(e, null, stream);
		}
	}

	static DataPrinterPrimitive c_primitive = new PrintString16();
}
